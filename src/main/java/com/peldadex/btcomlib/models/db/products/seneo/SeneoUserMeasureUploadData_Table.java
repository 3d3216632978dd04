/*
 * Maps SeneoUserMeasureUploadData objects to and from one SQLite table for the DBFlow library. The
 * static Property columns serve typed queries and name lookups. The bind methods copy model fields
 * into ContentValues or compiled statements, and loadFromCursor copies a row back into a model.
 * Column order is shared across ALL_COLUMN_PROPERTIES, the CREATE and INSERT/UPDATE strings and
 * the bind index numbers, so adding or moving a column means changing all of them together. Saving
 * goes through AutoIncrementModelSaver, which uses the auto-increment hooks here to read and store
 * the generated id.
 */
package com.peldadex.btcomlib.models.db.products.seneo;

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

public final class SeneoUserMeasureUploadData_Table extends ModelAdapter<SeneoUserMeasureUploadData> {
  /**
   * Primary-key column; getPrimaryConditionClause and the WHERE parts of the update and delete
   * queries match on it alone.
   */
  public static final Property<Long> id = new Property<Long>(SeneoUserMeasureUploadData.class, "id");

  public static final Property<Long> host_id = new Property<Long>(SeneoUserMeasureUploadData.class, "host_id");

  public static final Property<Long> user_id = new Property<Long>(SeneoUserMeasureUploadData.class, "user_id");

  public static final Property<String> measureTime = new Property<String>(SeneoUserMeasureUploadData.class, "measureTime");

  public static final Property<Float> weight = new Property<Float>(SeneoUserMeasureUploadData.class, "weight");

  public static final Property<Float> fat = new Property<Float>(SeneoUserMeasureUploadData.class, "fat");

  public static final Property<Float> waterRate = new Property<Float>(SeneoUserMeasureUploadData.class, "waterRate");

  public static final Property<Float> bmr = new Property<Float>(SeneoUserMeasureUploadData.class, "bmr");

  public static final Property<Float> visceralFat = new Property<Float>(SeneoUserMeasureUploadData.class, "visceralFat");

  public static final Property<Float> muscleVolume = new Property<Float>(SeneoUserMeasureUploadData.class, "muscleVolume");

  public static final Property<Float> skeletalMuscle = new Property<Float>(SeneoUserMeasureUploadData.class, "skeletalMuscle");

  public static final Property<Float> boneVolume = new Property<Float>(SeneoUserMeasureUploadData.class, "boneVolume");

  public static final Property<Float> bmi = new Property<Float>(SeneoUserMeasureUploadData.class, "bmi");

  public static final Property<Float> protein = new Property<Float>(SeneoUserMeasureUploadData.class, "protein");

  public static final Property<Integer> bodyScore = new Property<Integer>(SeneoUserMeasureUploadData.class, "bodyScore");

  public static final Property<Integer> bodyAge = new Property<Integer>(SeneoUserMeasureUploadData.class, "bodyAge");

  public static final Property<Float> tofatWeight = new Property<Float>(SeneoUserMeasureUploadData.class, "tofatWeight");

  public static final Property<Float> weightControl = new Property<Float>(SeneoUserMeasureUploadData.class, "weightControl");

  public static final Property<Integer> size = new Property<Integer>(SeneoUserMeasureUploadData.class, "size");

  /**
   * Same column order as the CREATE and compiled INSERT strings. getAllColumnProperties returns
   * this same array object, so a caller that writes into it changes it for every user.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,host_id,user_id,measureTime,weight,fat,waterRate,bmr,visceralFat,muscleVolume,skeletalMuscle,boneVolume,bmi,protein,bodyScore,bodyAge,tofatWeight,weightControl,size};

  public SeneoUserMeasureUploadData_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SeneoUserMeasureUploadData> getModelClass() {
    return SeneoUserMeasureUploadData.class;
  }

  @Override
  public final SeneoUserMeasureUploadData newInstance() {
    return new SeneoUserMeasureUploadData();
  }

  @Override
  public final Property getProperty(String name) {
    // QueryBuilder.quoteIfNeeded adds backticks when they are missing, so "weight" and "`weight`"
    // both reach the same case label.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":  {
        return id;
      }
      case "`host_id`":  {
        return host_id;
      }
      case "`user_id`":  {
        return user_id;
      }
      case "`measureTime`":  {
        return measureTime;
      }
      case "`weight`":  {
        return weight;
      }
      case "`fat`":  {
        return fat;
      }
      case "`waterRate`":  {
        return waterRate;
      }
      case "`bmr`":  {
        return bmr;
      }
      case "`visceralFat`":  {
        return visceralFat;
      }
      case "`muscleVolume`":  {
        return muscleVolume;
      }
      case "`skeletalMuscle`":  {
        return skeletalMuscle;
      }
      case "`boneVolume`":  {
        return boneVolume;
      }
      case "`bmi`":  {
        return bmi;
      }
      case "`protein`":  {
        return protein;
      }
      case "`bodyScore`":  {
        return bodyScore;
      }
      case "`bodyAge`":  {
        return bodyAge;
      }
      case "`tofatWeight`":  {
        return tofatWeight;
      }
      case "`weightControl`":  {
        return weightControl;
      }
      case "`size`":  {
        return size;
      }
      // Any name that is not a column of this table ends here, including a column name that
      // belongs to another table.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Called after an insert with the row id SQLite generated; longValue() narrows any Number type
   * to the long stored in the model.
   */
  @Override
  public final void updateAutoIncrement(SeneoUserMeasureUploadData model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(SeneoUserMeasureUploadData model) {
    return model.id;
  }

  /**
   * Must name the same column as the AUTOINCREMENT key in getCreationQuery.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Column types follow the model fields: longs, ints and the boolean-free counters map to
   * INTEGER, floats to REAL and the time string to TEXT. Because of AUTOINCREMENT, SQLite does not
   * reuse ids of deleted rows.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SeneoUserMeasureUploadData`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `host_id` INTEGER, `user_id` INTEGER, `measureTime` TEXT, `weight` REAL, `fat` REAL, `waterRate` REAL, `bmr` REAL, `visceralFat` REAL, `muscleVolume` REAL, `skeletalMuscle` REAL, `boneVolume` REAL, `bmi` REAL, `protein` REAL, `bodyScore` INTEGER, `bodyAge` INTEGER, `tofatWeight` REAL, `weightControl` REAL, `size` INTEGER)";
  }

  /**
   * The id is put first and then the 18 other columns are added through bindToInsertValues. This
   * gives the full row for updates, while plain insert values leave id out so SQLite assigns one.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, SeneoUserMeasureUploadData model) {
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SeneoUserMeasureUploadData model) {
    values.put("`host_id`", model.host_id);
    values.put("`user_id`", model.user_id);
    values.put("`measureTime`", model.measureTime);
    values.put("`weight`", model.weight);
    values.put("`fat`", model.fat);
    values.put("`waterRate`", model.waterRate);
    values.put("`bmr`", model.bmr);
    values.put("`visceralFat`", model.visceralFat);
    values.put("`muscleVolume`", model.muscleVolume);
    values.put("`skeletalMuscle`", model.skeletalMuscle);
    values.put("`boneVolume`", model.boneVolume);
    values.put("`bmi`", model.bmi);
    values.put("`protein`", model.protein);
    values.put("`bodyScore`", model.bodyScore);
    values.put("`bodyAge`", model.bodyAge);
    values.put("`tofatWeight`", model.tofatWeight);
    values.put("`weightControl`", model.weightControl);
    values.put("`size`", model.size);
  }

  /**
   * Pairs with getCompiledStatementQuery. The id takes index 1 and start=1 shifts every other
   * column up by one, so host_id lands at 1+1=2 and size at 18+1=19, which fills all 19
   * placeholders.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, SeneoUserMeasureUploadData model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Indices run from 1+start to 18+start. With start=0 they fill the 18 placeholders of
   * getInsertStatementQuery, which has no id column.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
                                          SeneoUserMeasureUploadData model, int start) {
    statement.bindLong(1 + start, model.host_id);
    statement.bindLong(2 + start, model.user_id);
    statement.bindStringOrNull(3 + start, model.measureTime);
    statement.bindDouble(4 + start, model.weight);
    statement.bindDouble(5 + start, model.fat);
    statement.bindDouble(6 + start, model.waterRate);
    statement.bindDouble(7 + start, model.bmr);
    statement.bindDouble(8 + start, model.visceralFat);
    statement.bindDouble(9 + start, model.muscleVolume);
    statement.bindDouble(10 + start, model.skeletalMuscle);
    statement.bindDouble(11 + start, model.boneVolume);
    statement.bindDouble(12 + start, model.bmi);
    statement.bindDouble(13 + start, model.protein);
    statement.bindLong(14 + start, model.bodyScore);
    statement.bindLong(15 + start, model.bodyAge);
    statement.bindDouble(16 + start, model.tofatWeight);
    statement.bindDouble(17 + start, model.weightControl);
    statement.bindLong(18 + start, model.size);
  }

  /**
   * Fills the single placeholder of getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
                                          SeneoUserMeasureUploadData model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Needs 20 bindings: indices 1 to 19 follow the SET list, which includes id itself, and index 20
   * repeats id for the WHERE clause. If a column is added to SET, every index after it moves and
   * the WHERE id must stay last.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
                                          SeneoUserMeasureUploadData model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.host_id);
    statement.bindLong(3, model.user_id);
    statement.bindStringOrNull(4, model.measureTime);
    statement.bindDouble(5, model.weight);
    statement.bindDouble(6, model.fat);
    statement.bindDouble(7, model.waterRate);
    statement.bindDouble(8, model.bmr);
    statement.bindDouble(9, model.visceralFat);
    statement.bindDouble(10, model.muscleVolume);
    statement.bindDouble(11, model.skeletalMuscle);
    statement.bindDouble(12, model.boneVolume);
    statement.bindDouble(13, model.bmi);
    statement.bindDouble(14, model.protein);
    statement.bindLong(15, model.bodyScore);
    statement.bindLong(16, model.bodyAge);
    statement.bindDouble(17, model.tofatWeight);
    statement.bindDouble(18, model.weightControl);
    statement.bindLong(19, model.size);
    statement.bindLong(20, model.id);
  }

  /**
   * Columns are read by name, so their order in the cursor does not matter. A column that is
   * missing or NULL gives the type's default, such as 0 or null, and does not throw.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, SeneoUserMeasureUploadData model) {
    model.id = cursor.getLongOrDefault("id");
    model.host_id = cursor.getLongOrDefault("host_id");
    model.user_id = cursor.getLongOrDefault("user_id");
    model.measureTime = cursor.getStringOrDefault("measureTime");
    model.weight = cursor.getFloatOrDefault("weight");
    model.fat = cursor.getFloatOrDefault("fat");
    model.waterRate = cursor.getFloatOrDefault("waterRate");
    model.bmr = cursor.getFloatOrDefault("bmr");
    model.visceralFat = cursor.getFloatOrDefault("visceralFat");
    model.muscleVolume = cursor.getFloatOrDefault("muscleVolume");
    model.skeletalMuscle = cursor.getFloatOrDefault("skeletalMuscle");
    model.boneVolume = cursor.getFloatOrDefault("boneVolume");
    model.bmi = cursor.getFloatOrDefault("bmi");
    model.protein = cursor.getFloatOrDefault("protein");
    model.bodyScore = cursor.getIntOrDefault("bodyScore");
    model.bodyAge = cursor.getIntOrDefault("bodyAge");
    model.tofatWeight = cursor.getFloatOrDefault("tofatWeight");
    model.weightControl = cursor.getFloatOrDefault("weightControl");
    model.size = cursor.getIntOrDefault("size");
  }

  /**
   * A model with id 0 or less is reported as absent without any query. SQLite auto-increment ids
   * start at 1, so such a model has never been inserted. Otherwise a row count on the id decides.
   */
  @Override
  public final boolean exists(SeneoUserMeasureUploadData model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(SeneoUserMeasureUploadData.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Only the id is matched, so two models with equal ids count as the same row whatever their
   * other fields are.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(SeneoUserMeasureUploadData model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * The id column is left out so that SQLite generates it; bindToInsertStatement with start 0
   * fills these 18 placeholders.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SeneoUserMeasureUploadData`(`host_id`,`user_id`,`measureTime`,`weight`,`fat`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`bodyScore`,`bodyAge`,`tofatWeight`,`weightControl`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The order of this SET list must match the index numbers in bindToUpdateStatement exactly.
    return "UPDATE `SeneoUserMeasureUploadData` SET `id`=?,`host_id`=?,`user_id`=?,`measureTime`=?,`weight`=?,`fat`=?,`waterRate`=?,`bmr`=?,`visceralFat`=?,`muscleVolume`=?,`skeletalMuscle`=?,`boneVolume`=?,`bmi`=?,`protein`=?,`bodyScore`=?,`bodyAge`=?,`tofatWeight`=?,`weightControl`=?,`size`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SeneoUserMeasureUploadData` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`SeneoUserMeasureUploadData`";
  }

  /**
   * Unlike getInsertStatementQuery, this insert includes id and is filled by bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SeneoUserMeasureUploadData`(`id`,`host_id`,`user_id`,`measureTime`,`weight`,`fat`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`bodyScore`,`bodyAge`,`tofatWeight`,`weightControl`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The saver inserts the row and then passes the generated key to updateAutoIncrement, so the
   * model's id is current after a save.
   */
  @Override
  public final ModelSaver<SeneoUserMeasureUploadData> createSingleModelSaver() {
    return new AutoIncrementModelSaver<SeneoUserMeasureUploadData>();
  }
}
