/*
 * Maps SeneoUserCurrentMeasureRecord objects to an 18-column SQLite table through DBFlow's
 * ModelAdapter contract. It holds typed Property constants for building queries, fixed SQL strings
 * for table creation and row changes, and binders that move record fields into prepared-statement
 * slots, ContentValues, or back out of a cursor. Every binder walks the columns in the same order
 * as the SQL strings. The plain insert leaves out id and relies on the auto-increment saver to
 * write the generated key back into the record. Row identity, for existence checks as well as
 * update and delete, rests on id alone.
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

/**
 * Holds no state beyond the static Property constants, so every query against this table shares
 * those column objects.
 */
public final class SeneoUserCurrentMeasureRecord_Table extends ModelAdapter<SeneoUserCurrentMeasureRecord> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(SeneoUserCurrentMeasureRecord.class, "id");

  /**
   * host_id and user_id are Long properties stored as INTEGER columns and bound with bindLong; no
   * foreign-key constraint is declared on them in the creation SQL.
   */
  public static final Property<Long> host_id = new Property<Long>(SeneoUserCurrentMeasureRecord.class, "host_id");

  public static final Property<Long> user_id = new Property<Long>(SeneoUserCurrentMeasureRecord.class, "user_id");

  /**
   * Stored as TEXT, so ORDER BY or a range comparison on this column compares strings character by
   * character.
   */
  public static final Property<String> measureTime = new Property<String>(SeneoUserCurrentMeasureRecord.class, "measureTime");

  /**
   * Every column from weight through weightControl is a Float property backed by a REAL column,
   * which gives thirteen floating-point columns in total.
   */
  public static final Property<Float> weight = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "weight");

  public static final Property<Float> fat = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "fat");

  public static final Property<Float> waterRate = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "waterRate");

  public static final Property<Float> bmr = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "bmr");

  public static final Property<Float> visceralFat = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "visceralFat");

  public static final Property<Float> muscleVolume = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "muscleVolume");

  public static final Property<Float> skeletalMuscle = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "skeletalMuscle");

  public static final Property<Float> boneVolume = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "boneVolume");

  public static final Property<Float> bmi = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "bmi");

  public static final Property<Float> protein = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "protein");

  public static final Property<Float> bodyScore = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "bodyScore");

  public static final Property<Float> bodyAge = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "bodyAge");

  public static final Property<Float> weightControl = new Property<Float>(SeneoUserCurrentMeasureRecord.class, "weightControl");

  /**
   * size is the only Integer property; the other integer columns are Long.
   */
  public static final Property<Integer> size = new Property<Integer>(SeneoUserCurrentMeasureRecord.class, "size");

  /**
   * These 18 entries follow the order of the creation and compiled-insert SQL, from id first to
   * size last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,host_id,user_id,measureTime,weight,fat,waterRate,bmr,visceralFat,muscleVolume,skeletalMuscle,boneVolume,bmi,protein,bodyScore,bodyAge,weightControl,size};

  public SeneoUserCurrentMeasureRecord_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SeneoUserCurrentMeasureRecord> getModelClass() {
    return SeneoUserCurrentMeasureRecord.class;
  }

  @Override
  public final String getTableName() {
    return "`SeneoUserCurrentMeasureRecord`";
  }

  @Override
  public final SeneoUserCurrentMeasureRecord newInstance() {
    return new SeneoUserCurrentMeasureRecord();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Only id is auto-incremented, which is why the plain insert omits it.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord) {
    return seneoUserCurrentMeasureRecord.id;
  }

  @Override
  public final void updateAutoIncrement(SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord,
      Number number) {
    // number is the row id SQLite assigned on insert; converting it with longValue keeps 64-bit
    // ids exact.
    seneoUserCurrentMeasureRecord.id = number.longValue();
  }

  @Override
  public final ModelSaver<SeneoUserCurrentMeasureRecord> createSingleModelSaver() {
    // The saver runs the id-less insert and then calls updateAutoIncrement, so the record holds
    // its new id after save returns.
    return new AutoIncrementModelSaver<SeneoUserCurrentMeasureRecord>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated runs harmless once the table exists, and AUTOINCREMENT stops
    // SQLite from handing a deleted row's id to a new row.
    return "CREATE TABLE IF NOT EXISTS `SeneoUserCurrentMeasureRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `host_id` INTEGER, `user_id` INTEGER, `measureTime` TEXT, `weight` REAL, `fat` REAL, `waterRate` REAL, `bmr` REAL, `visceralFat` REAL, `muscleVolume` REAL, `skeletalMuscle` REAL, `boneVolume` REAL, `bmi` REAL, `protein` REAL, `bodyScore` REAL, `bodyAge` REAL, `weightControl` REAL, `size` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has 17 placeholders, one per non-key column, which bindToInsertStatement fills at offset 0:
    // host_id goes in slot 1 and size in slot 17.
    return "INSERT INTO `SeneoUserCurrentMeasureRecord`(`host_id`,`user_id`,`measureTime`,`weight`,`fat`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`bodyScore`,`bodyAge`,`weightControl`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has 18 placeholders: bindToStatement puts id in slot 1 and calls bindToInsertStatement with
    // start 1, so host_id moves to slot 2 and size to slot 18.
    return "INSERT INTO `SeneoUserCurrentMeasureRecord`(`id`,`host_id`,`user_id`,`measureTime`,`weight`,`fat`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`bodyScore`,`bodyAge`,`weightControl`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 19 placeholders, because id is both set and used in WHERE; bindToUpdateStatement writes
    // it to slots 1 and 19.
    return "UPDATE `SeneoUserCurrentMeasureRecord` SET `id`=?,`host_id`=?,`user_id`=?,`measureTime`=?,`weight`=?,`fat`=?,`waterRate`=?,`bmr`=?,`visceralFat`=?,`muscleVolume`=?,`skeletalMuscle`=?,`boneVolume`=?,`bmi`=?,`protein`=?,`bodyScore`=?,`bodyAge`=?,`weightControl`=?,`size`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Only id identifies the row to delete, so bindToDeleteStatement binds a single slot.
    return "DELETE FROM `SeneoUserCurrentMeasureRecord` WHERE `id`=?";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord) {
    // Keys are backtick-quoted to match the quoted column names in the SQL. A new column must be
    // added here, in bindToInsertStatement, in bindToUpdateStatement and in the SQL strings, all
    // at the same position.
    contentValues.put("`host_id`", seneoUserCurrentMeasureRecord.host_id);
    contentValues.put("`user_id`", seneoUserCurrentMeasureRecord.user_id);
    contentValues.put("`measureTime`", seneoUserCurrentMeasureRecord.measureTime);
    contentValues.put("`weight`", seneoUserCurrentMeasureRecord.weight);
    contentValues.put("`fat`", seneoUserCurrentMeasureRecord.fat);
    contentValues.put("`waterRate`", seneoUserCurrentMeasureRecord.waterRate);
    contentValues.put("`bmr`", seneoUserCurrentMeasureRecord.bmr);
    contentValues.put("`visceralFat`", seneoUserCurrentMeasureRecord.visceralFat);
    contentValues.put("`muscleVolume`", seneoUserCurrentMeasureRecord.muscleVolume);
    contentValues.put("`skeletalMuscle`", seneoUserCurrentMeasureRecord.skeletalMuscle);
    contentValues.put("`boneVolume`", seneoUserCurrentMeasureRecord.boneVolume);
    contentValues.put("`bmi`", seneoUserCurrentMeasureRecord.bmi);
    contentValues.put("`protein`", seneoUserCurrentMeasureRecord.protein);
    contentValues.put("`bodyScore`", seneoUserCurrentMeasureRecord.bodyScore);
    contentValues.put("`bodyAge`", seneoUserCurrentMeasureRecord.bodyAge);
    contentValues.put("`weightControl`", seneoUserCurrentMeasureRecord.weightControl);
    contentValues.put("`size`", seneoUserCurrentMeasureRecord.size);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord) {
    // Adds id first and takes the other 17 columns from bindToInsertValues, so the two methods
    // always agree on the non-key columns.
    contentValues.put("`id`", seneoUserCurrentMeasureRecord.id);
    bindToInsertValues(contentValues, seneoUserCurrentMeasureRecord);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord, int start) {
    // Slot numbers are start+1 through start+17, so the offset chooses between the 17-slot insert
    // (start 0) and the 18-slot compiled insert (start 1).
    databaseStatement.bindLong(start + 1, seneoUserCurrentMeasureRecord.host_id);
    databaseStatement.bindLong(start + 2, seneoUserCurrentMeasureRecord.user_id);
    // measureTime is the only string column, and bindStringOrNull binds SQL NULL when it is null.
    databaseStatement.bindStringOrNull(start + 3, seneoUserCurrentMeasureRecord.measureTime);
    // Float fields widen to double through bindDouble; reading back with getFloatOrDefault narrows
    // them to float again.
    databaseStatement.bindDouble(start + 4, seneoUserCurrentMeasureRecord.weight);
    databaseStatement.bindDouble(start + 5, seneoUserCurrentMeasureRecord.fat);
    databaseStatement.bindDouble(start + 6, seneoUserCurrentMeasureRecord.waterRate);
    databaseStatement.bindDouble(start + 7, seneoUserCurrentMeasureRecord.bmr);
    databaseStatement.bindDouble(start + 8, seneoUserCurrentMeasureRecord.visceralFat);
    databaseStatement.bindDouble(start + 9, seneoUserCurrentMeasureRecord.muscleVolume);
    databaseStatement.bindDouble(start + 10, seneoUserCurrentMeasureRecord.skeletalMuscle);
    databaseStatement.bindDouble(start + 11, seneoUserCurrentMeasureRecord.boneVolume);
    databaseStatement.bindDouble(start + 12, seneoUserCurrentMeasureRecord.bmi);
    databaseStatement.bindDouble(start + 13, seneoUserCurrentMeasureRecord.protein);
    databaseStatement.bindDouble(start + 14, seneoUserCurrentMeasureRecord.bodyScore);
    databaseStatement.bindDouble(start + 15, seneoUserCurrentMeasureRecord.bodyAge);
    databaseStatement.bindDouble(start + 16, seneoUserCurrentMeasureRecord.weightControl);
    databaseStatement.bindLong(start + 17, seneoUserCurrentMeasureRecord.size);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord) {
    // Binding id to slot 1 before the call with start 1 leaves slot 1 free of the shifted columns,
    // which start at slot 2.
    databaseStatement.bindLong(1 , seneoUserCurrentMeasureRecord.id);
    bindToInsertStatement(databaseStatement, seneoUserCurrentMeasureRecord, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord) {
    // Slots 1 to 18 match the SET list in order; for example weight, the fifth column, takes slot
    // 5.
    databaseStatement.bindLong(1 , seneoUserCurrentMeasureRecord.id);
    databaseStatement.bindLong(2 , seneoUserCurrentMeasureRecord.host_id);
    databaseStatement.bindLong(3 , seneoUserCurrentMeasureRecord.user_id);
    databaseStatement.bindStringOrNull(4 , seneoUserCurrentMeasureRecord.measureTime);
    databaseStatement.bindDouble(5 , seneoUserCurrentMeasureRecord.weight);
    databaseStatement.bindDouble(6 , seneoUserCurrentMeasureRecord.fat);
    databaseStatement.bindDouble(7 , seneoUserCurrentMeasureRecord.waterRate);
    databaseStatement.bindDouble(8 , seneoUserCurrentMeasureRecord.bmr);
    databaseStatement.bindDouble(9 , seneoUserCurrentMeasureRecord.visceralFat);
    databaseStatement.bindDouble(10 , seneoUserCurrentMeasureRecord.muscleVolume);
    databaseStatement.bindDouble(11 , seneoUserCurrentMeasureRecord.skeletalMuscle);
    databaseStatement.bindDouble(12 , seneoUserCurrentMeasureRecord.boneVolume);
    databaseStatement.bindDouble(13 , seneoUserCurrentMeasureRecord.bmi);
    databaseStatement.bindDouble(14 , seneoUserCurrentMeasureRecord.protein);
    databaseStatement.bindDouble(15 , seneoUserCurrentMeasureRecord.bodyScore);
    databaseStatement.bindDouble(16 , seneoUserCurrentMeasureRecord.bodyAge);
    databaseStatement.bindDouble(17 , seneoUserCurrentMeasureRecord.weightControl);
    databaseStatement.bindLong(18 , seneoUserCurrentMeasureRecord.size);
    // Slot 19 is the WHERE `id`=? placeholder and receives the same id already bound to slot 1.
    databaseStatement.bindLong(19 , seneoUserCurrentMeasureRecord.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord) {
    databaseStatement.bindLong(1, seneoUserCurrentMeasureRecord.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor,
      SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord) {
    // Each column is read by name. If a column is absent from the cursor or NULL, the field gets
    // 0, or null for measureTime, so a query selecting only some columns leaves the rest at those
    // defaults.
    seneoUserCurrentMeasureRecord.id = flowCursor.getLongOrDefault("id");
    seneoUserCurrentMeasureRecord.host_id = flowCursor.getLongOrDefault("host_id");
    seneoUserCurrentMeasureRecord.user_id = flowCursor.getLongOrDefault("user_id");
    seneoUserCurrentMeasureRecord.measureTime = flowCursor.getStringOrDefault("measureTime");
    seneoUserCurrentMeasureRecord.weight = flowCursor.getFloatOrDefault("weight");
    seneoUserCurrentMeasureRecord.fat = flowCursor.getFloatOrDefault("fat");
    seneoUserCurrentMeasureRecord.waterRate = flowCursor.getFloatOrDefault("waterRate");
    seneoUserCurrentMeasureRecord.bmr = flowCursor.getFloatOrDefault("bmr");
    seneoUserCurrentMeasureRecord.visceralFat = flowCursor.getFloatOrDefault("visceralFat");
    seneoUserCurrentMeasureRecord.muscleVolume = flowCursor.getFloatOrDefault("muscleVolume");
    seneoUserCurrentMeasureRecord.skeletalMuscle = flowCursor.getFloatOrDefault("skeletalMuscle");
    seneoUserCurrentMeasureRecord.boneVolume = flowCursor.getFloatOrDefault("boneVolume");
    seneoUserCurrentMeasureRecord.bmi = flowCursor.getFloatOrDefault("bmi");
    seneoUserCurrentMeasureRecord.protein = flowCursor.getFloatOrDefault("protein");
    seneoUserCurrentMeasureRecord.bodyScore = flowCursor.getFloatOrDefault("bodyScore");
    seneoUserCurrentMeasureRecord.bodyAge = flowCursor.getFloatOrDefault("bodyAge");
    seneoUserCurrentMeasureRecord.weightControl = flowCursor.getFloatOrDefault("weightControl");
    // An INTEGER size column is read through getIntOrDefault, so any stored value beyond the int
    // range does not survive the read unchanged.
    seneoUserCurrentMeasureRecord.size = flowCursor.getIntOrDefault("size");
  }

  @Override
  public final boolean exists(SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord,
      DatabaseWrapper databaseWrapper) {
    // A record whose id is 0 or negative, such as one not yet saved, returns false at once.
    // Otherwise a COUNT query over the id clause checks the table.
    return seneoUserCurrentMeasureRecord.id > 0 && SQLite.selectCountOf()
    .from(SeneoUserCurrentMeasureRecord.class).where(getPrimaryConditionClause(seneoUserCurrentMeasureRecord)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      SeneoUserCurrentMeasureRecord seneoUserCurrentMeasureRecord) {
    OperatorGroup clause = OperatorGroup.clause();
    // The single condition id = record.id matches the WHERE in the update and delete SQL.
    clause.and(id.eq(seneoUserCurrentMeasureRecord.id));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so both "bmi" and "`bmi`" select the bmi
    // property.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`host_id`":{
        return host_id;
      }
      case "`user_id`":{
        return user_id;
      }
      case "`measureTime`":{
        return measureTime;
      }
      case "`weight`":{
        return weight;
      }
      case "`fat`":{
        return fat;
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
      case "`bodyScore`":{
        return bodyScore;
      }
      case "`bodyAge`":{
        return bodyAge;
      }
      case "`weightControl`":{
        return weightControl;
      }
      case "`size`":{
        return size;
      }
      default:{
        // Reached for any name outside the 18 columns, such as a column of another table or a
        // misspelled name.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
