/*
 * Maps ScaleMeasureResult objects to and from the ScaleMeasureResult table through the DBFlow
 * ModelAdapter contract. The static Property constants name each column for typed queries and for
 * getProperty lookups. The bind methods copy model fields into ContentValues or into positional
 * statement parameters, and loadFromCursor copies a row back into the model. The SQL strings at
 * the end define the statements those binds fill, so the column order in the property array, the
 * binds and the SQL must stay identical.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ScaleMeasureResult_Table extends ModelAdapter<ScaleMeasureResult> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(ScaleMeasureResult.class, "id");

  /**
   * 蓝牙id
   */
  public static final Property<String> btId = new Property<String>(ScaleMeasureResult.class, "btId");

  /**
   * Each Property ties a column name to ScaleMeasureResult. The properties are returned by
   * getProperty and used to build conditions such as id.eq in getPrimaryConditionClause.
   */
  public static final Property<String> authKey = new Property<String>(ScaleMeasureResult.class, "authKey");

  public static final Property<Integer> age = new Property<Integer>(ScaleMeasureResult.class, "age");

  public static final Property<Integer> sex = new Property<Integer>(ScaleMeasureResult.class, "sex");

  public static final Property<Integer> height = new Property<Integer>(ScaleMeasureResult.class, "height");

  public static final Property<Integer> roleType = new Property<Integer>(ScaleMeasureResult.class, "roleType");

  /**
   * 测量时间
   */
  public static final Property<String> measureTime = new Property<String>(ScaleMeasureResult.class, "measureTime");

  public static final Property<Float> resistance = new Property<Float>(ScaleMeasureResult.class, "resistance");

  public static final Property<Float> fat = new Property<Float>(ScaleMeasureResult.class, "fat");

  public static final Property<Float> weight = new Property<Float>(ScaleMeasureResult.class, "weight");

  public static final Property<Float> waterRate = new Property<Float>(ScaleMeasureResult.class, "waterRate");

  public static final Property<Float> bmr = new Property<Float>(ScaleMeasureResult.class, "bmr");

  public static final Property<Float> visceralFat = new Property<Float>(ScaleMeasureResult.class, "visceralFat");

  public static final Property<Float> muscleVolume = new Property<Float>(ScaleMeasureResult.class, "muscleVolume");

  public static final Property<Float> skeletalMuscle = new Property<Float>(ScaleMeasureResult.class, "skeletalMuscle");

  public static final Property<Float> boneVolume = new Property<Float>(ScaleMeasureResult.class, "boneVolume");

  public static final Property<Float> bmi = new Property<Float>(ScaleMeasureResult.class, "bmi");

  public static final Property<Float> protein = new Property<Float>(ScaleMeasureResult.class, "protein");

  public static final Property<Float> weightControl = new Property<Float>(ScaleMeasureResult.class, "weightControl");

  public static final Property<Float> bodyScore = new Property<Float>(ScaleMeasureResult.class, "bodyScore");

  public static final Property<Float> bodyAge = new Property<Float>(ScaleMeasureResult.class, "bodyAge");

  public static final Property<String> weightUnit = new Property<String>(ScaleMeasureResult.class, "weightUnit");

  public static final Property<String> fatUnit = new Property<String>(ScaleMeasureResult.class, "fatUnit");

  /**
   * Lists the 24 columns in the same order as the creation, insert and update SQL and the bind
   * indices. A new column must be added here, in getProperty, in every bind method, in
   * loadFromCursor and in each SQL string.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,btId,authKey,age,sex,height,roleType,measureTime,resistance,fat,weight,waterRate,bmr,visceralFat,muscleVolume,skeletalMuscle,boneVolume,bmi,protein,weightControl,bodyScore,bodyAge,weightUnit,fatUnit};

  /**
   * The database definition is passed to the base adapter, which uses it to reach the owning
   * database.
   */
  public ScaleMeasureResult_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Tells the base adapter which model type this adapter serves.
   */
  @Override
  public final Class<ScaleMeasureResult> getModelClass() {
    return ScaleMeasureResult.class;
  }

  /**
   * Supplies the empty model that loadFromCursor fills when rows are read.
   */
  @Override
  public final ScaleMeasureResult newInstance() {
    return new ScaleMeasureResult();
  }

  /**
   * Resolves a column name to its Property. Both bare and back-quoted names work because the name
   * is quoted first.
   */
  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded turns id into `id`, so the switch only needs the quoted spellings below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`btId`":{
        return btId;
      }
      case "`authKey`":{
        return authKey;
      }
      case "`age`":{
        return age;
      }
      case "`sex`":{
        return sex;
      }
      case "`height`":{
        return height;
      }
      case "`roleType`":{
        return roleType;
      }
      case "`measureTime`":{
        return measureTime;
      }
      case "`resistance`":{
        return resistance;
      }
      case "`fat`":{
        return fat;
      }
      case "`weight`":{
        return weight;
      }
      case "`waterRate`":{
        return waterRate;
      }
      case "`bmr`":{
        return bmr;
      }
      case "`visceralFat`":{
        return visceralFat;
      }
      case "`muscleVolume`":{
        return muscleVolume;
      }
      case "`skeletalMuscle`":{
        return skeletalMuscle;
      }
      case "`boneVolume`":{
        return boneVolume;
      }
      case "`bmi`":{
        return bmi;
      }
      case "`protein`":{
        return protein;
      }
      case "`weightControl`":{
        return weightControl;
      }
      case "`bodyScore`":{
        return bodyScore;
      }
      case "`bodyAge`":{
        return bodyAge;
      }
      case "`weightUnit`":{
        return weightUnit;
      }
      case "`fatUnit`":{
        return fatUnit;
      }
      // Any name outside the 24 columns, including a misspelled one, fails at once instead of
      // returning null.
      default:{
      	throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Called after an insert with the generated key, so the in-memory model learns the id the
   * database assigned.
   */
  @Override
  public final void updateAutoIncrement(ScaleMeasureResult model, Number id) {
    model.id = id.longValue();
  }

  /**
   * Returns the current id, which exists() treats as unsaved while it is not positive.
   */
  @Override
  public final Number getAutoIncrementingId(ScaleMeasureResult model) {
    return model.id;
  }

  /**
   * The saver creates inserts that leave id out, then writes the generated key back through
   * updateAutoIncrement.
   */
  @Override
  public final ModelSaver<ScaleMeasureResult> createSingleModelSaver() {
    return new AutoIncrementModelSaver<ScaleMeasureResult>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Writes every column except id, so an insert lets the AUTOINCREMENT key be assigned by the
   * database.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ScaleMeasureResult model) {
    values.put("`btId`", model.btId);
    values.put("`authKey`", model.authKey);
    values.put("`age`", model.age);
    values.put("`sex`", model.sex);
    values.put("`height`", model.height);
    values.put("`roleType`", model.roleType);
    values.put("`measureTime`", model.measureTime);
    values.put("`resistance`", model.resistance);
    values.put("`fat`", model.fat);
    values.put("`weight`", model.weight);
    values.put("`waterRate`", model.waterRate);
    values.put("`bmr`", model.bmr);
    values.put("`visceralFat`", model.visceralFat);
    values.put("`muscleVolume`", model.muscleVolume);
    values.put("`skeletalMuscle`", model.skeletalMuscle);
    values.put("`boneVolume`", model.boneVolume);
    values.put("`bmi`", model.bmi);
    values.put("`protein`", model.protein);
    values.put("`weightControl`", model.weightControl);
    values.put("`bodyScore`", model.bodyScore);
    values.put("`bodyAge`", model.bodyAge);
    values.put("`weightUnit`", model.weightUnit);
    values.put("`fatUnit`", model.fatUnit);
  }

  /**
   * Adds id first and then reuses the insert values, so a full set of values also identifies the
   * existing row.
   */
  @Override
  public final void bindToContentValues(ContentValues values, ScaleMeasureResult model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the 23 non-id columns at positions start+1 to start+23. With start 0 this fills
   * getInsertStatementQuery; with start 1 it fills the positions after id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ScaleMeasureResult model, int start) {
    // Positions follow the column order of the insert SQL, and a wrong index silently stores a
    // value in the wrong column. Strings go through bindStringOrNull so a null field becomes SQL
    // NULL.
    statement.bindStringOrNull(1 + start, model.btId);
    statement.bindStringOrNull(2 + start, model.authKey);
    statement.bindLong(3 + start, model.age);
    statement.bindLong(4 + start, model.sex);
    statement.bindLong(5 + start, model.height);
    statement.bindLong(6 + start, model.roleType);
    statement.bindStringOrNull(7 + start, model.measureTime);
    statement.bindDouble(8 + start, model.resistance);
    statement.bindDouble(9 + start, model.fat);
    statement.bindDouble(10 + start, model.weight);
    statement.bindDouble(11 + start, model.waterRate);
    statement.bindDouble(12 + start, model.bmr);
    statement.bindDouble(13 + start, model.visceralFat);
    statement.bindDouble(14 + start, model.muscleVolume);
    statement.bindDouble(15 + start, model.skeletalMuscle);
    statement.bindDouble(16 + start, model.boneVolume);
    statement.bindDouble(17 + start, model.bmi);
    statement.bindDouble(18 + start, model.protein);
    statement.bindDouble(19 + start, model.weightControl);
    statement.bindDouble(20 + start, model.bodyScore);
    statement.bindDouble(21 + start, model.bodyAge);
    statement.bindStringOrNull(22 + start, model.weightUnit);
    statement.bindStringOrNull(23 + start, model.fatUnit);
  }

  /**
   * Fills getCompiledStatementQuery, whose first placeholder is id. The other columns follow at
   * positions 2 to 24 via the shared insert binding with start 1.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, ScaleMeasureResult model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds the 24 SET values at positions 1 to 24 in the order of getUpdateStatementQuery. The
   * numeric fields are bound as long or double by their column type.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ScaleMeasureResult model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.btId);
    statement.bindStringOrNull(3, model.authKey);
    statement.bindLong(4, model.age);
    statement.bindLong(5, model.sex);
    statement.bindLong(6, model.height);
    statement.bindLong(7, model.roleType);
    statement.bindStringOrNull(8, model.measureTime);
    statement.bindDouble(9, model.resistance);
    statement.bindDouble(10, model.fat);
    statement.bindDouble(11, model.weight);
    statement.bindDouble(12, model.waterRate);
    statement.bindDouble(13, model.bmr);
    statement.bindDouble(14, model.visceralFat);
    statement.bindDouble(15, model.muscleVolume);
    statement.bindDouble(16, model.skeletalMuscle);
    statement.bindDouble(17, model.boneVolume);
    statement.bindDouble(18, model.bmi);
    statement.bindDouble(19, model.protein);
    statement.bindDouble(20, model.weightControl);
    statement.bindDouble(21, model.bodyScore);
    statement.bindDouble(22, model.bodyAge);
    statement.bindStringOrNull(23, model.weightUnit);
    statement.bindStringOrNull(24, model.fatUnit);
    // The id is bound again at position 25 for the WHERE clause, so the update targets the row
    // with the model's own id.
    statement.bindLong(25, model.id);
  }

  /**
   * Fills the single placeholder of getDeleteStatementQuery with the model's id.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ScaleMeasureResult model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Reads each column by name rather than by position, so the cursor's column order does not
   * matter. The OrDefault getters supply the cursor's default value when a column is null or
   * absent.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ScaleMeasureResult model) {
    model.id = cursor.getLongOrDefault("id");
    model.btId = cursor.getStringOrDefault("btId");
    model.authKey = cursor.getStringOrDefault("authKey");
    model.age = cursor.getIntOrDefault("age");
    model.sex = cursor.getIntOrDefault("sex");
    model.height = cursor.getIntOrDefault("height");
    model.roleType = cursor.getIntOrDefault("roleType");
    model.measureTime = cursor.getStringOrDefault("measureTime");
    model.resistance = cursor.getFloatOrDefault("resistance");
    model.fat = cursor.getFloatOrDefault("fat");
    model.weight = cursor.getFloatOrDefault("weight");
    model.waterRate = cursor.getFloatOrDefault("waterRate");
    model.bmr = cursor.getFloatOrDefault("bmr");
    model.visceralFat = cursor.getFloatOrDefault("visceralFat");
    model.muscleVolume = cursor.getFloatOrDefault("muscleVolume");
    model.skeletalMuscle = cursor.getFloatOrDefault("skeletalMuscle");
    model.boneVolume = cursor.getFloatOrDefault("boneVolume");
    model.bmi = cursor.getFloatOrDefault("bmi");
    model.protein = cursor.getFloatOrDefault("protein");
    model.weightControl = cursor.getFloatOrDefault("weightControl");
    model.bodyScore = cursor.getFloatOrDefault("bodyScore");
    model.bodyAge = cursor.getFloatOrDefault("bodyAge");
    model.weightUnit = cursor.getStringOrDefault("weightUnit");
    model.fatUnit = cursor.getStringOrDefault("fatUnit");
  }

  @Override
  public final boolean exists(ScaleMeasureResult model, DatabaseWrapper wrapper) {
    // An id of zero or below short-circuits to false without a query. Otherwise a count query on
    // the primary key decides whether the row is present.
    return model.id > 0 && SQLite.selectCountOf()
    .from(ScaleMeasureResult.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The primary key is only id, so this clause matches at most one row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(ScaleMeasureResult model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * Names the column whose generated value updateAutoIncrement receives after an insert.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Insert SQL that includes id, with 24 placeholders matching bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ScaleMeasureResult`(`id`,`btId`,`authKey`,`age`,`sex`,`height`,`roleType`,`measureTime`,`resistance`,`fat`,`weight`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`weightControl`,`bodyScore`,`bodyAge`,`weightUnit`,`fatUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Creates the table on first use and does nothing if it already exists. Column types follow the
   * field types: ints as INTEGER, floats as REAL, strings as TEXT.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ScaleMeasureResult`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `btId` TEXT, `authKey` TEXT, `age` INTEGER, `sex` INTEGER, `height` INTEGER, `roleType` INTEGER, `measureTime` TEXT, `resistance` REAL, `fat` REAL, `weight` REAL, `waterRate` REAL, `bmr` REAL, `visceralFat` REAL, `muscleVolume` REAL, `skeletalMuscle` REAL, `boneVolume` REAL, `bmi` REAL, `protein` REAL, `weightControl` REAL, `bodyScore` REAL, `bodyAge` REAL, `weightUnit` TEXT, `fatUnit` TEXT)";
  }

  /**
   * Removes the single row whose id is bound by bindToDeleteStatement.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ScaleMeasureResult` WHERE `id`=?";
  }

  /**
   * Insert SQL without id and with 23 placeholders, matching bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ScaleMeasureResult`(`btId`,`authKey`,`age`,`sex`,`height`,`roleType`,`measureTime`,`resistance`,`fat`,`weight`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`weightControl`,`bodyScore`,`bodyAge`,`weightUnit`,`fatUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The name is returned already back-quoted, the same form used throughout the SQL strings above.
   */
  @Override
  public final String getTableName() {
    return "`ScaleMeasureResult`";
  }

  /**
   * Sets every column, id included, and filters on id, which gives 25 placeholders in total, as
   * bound by bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ScaleMeasureResult` SET `id`=?,`btId`=?,`authKey`=?,`age`=?,`sex`=?,`height`=?,`roleType`=?,`measureTime`=?,`resistance`=?,`fat`=?,`weight`=?,`waterRate`=?,`bmr`=?,`visceralFat`=?,`muscleVolume`=?,`skeletalMuscle`=?,`boneVolume`=?,`bmi`=?,`protein`=?,`weightControl`=?,`bodyScore`=?,`bodyAge`=?,`weightUnit`=?,`fatUnit`=? WHERE `id`=?";
  }
}
