/*
 * Maps TemMesureResult2His objects to and from the SQLite table TemMesureResult2His through
 * DBFlow's ModelAdapter contract. Static Property fields name each column for query building. The
 * same eight columns appear in one fixed order in ALL_COLUMN_PROPERTIES, in the SQL strings and in
 * the bind methods, so adding or reordering a column means changing all of them together. Writes
 * bind model fields to the placeholders of the statement strings at the end, and reads copy cursor
 * columns back into fields. The id column is an auto-incremented key that the saver writes back
 * into the model after an insert.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean;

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
 * Holds no per-instance state beyond the definition handed to the superclass; all column metadata
 * lives in static fields shared by every instance.
 */
public final class TemMesureResult2His_Table extends ModelAdapter<TemMesureResult2His> {
  public static final Property<Long> id = new Property<>(TemMesureResult2His.class, "id");
  public static final Property<Long> measureTime = new Property<>(TemMesureResult2His.class, "measureTime");
  public static final Property<String> measureTimeStr = new Property<>(TemMesureResult2His.class, "measureTimeStr");
  public static final Property<String> authKey = new Property<>(TemMesureResult2His.class, "authKey");
  // Column "com"; the field carries a suffix because "com" clashes with the package root
  public static final Property<Integer> com_2 = new Property<>(TemMesureResult2His.class, "com");
  public static final Property<Integer> currentNum = new Property<>(TemMesureResult2His.class, "currentNum");
  public static final Property<Integer> totalNum = new Property<>(TemMesureResult2His.class, "totalNum");
  public static final Property<Float> temperature = new Property<>(TemMesureResult2His.class, "temperature");
  /**
   * Order matches getCreationQuery and getCompiledStatementQuery; getAllColumnProperties hands out
   * this same array rather than a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {TemMesureResult2His_Table.id,
      TemMesureResult2His_Table.measureTime, TemMesureResult2His_Table.measureTimeStr,
      TemMesureResult2His_Table.authKey, TemMesureResult2His_Table.com_2, TemMesureResult2His_Table.currentNum,
      TemMesureResult2His_Table.totalNum, TemMesureResult2His_Table.temperature};

  public TemMesureResult2His_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final TemMesureResult2His newInstance() {
    return new TemMesureResult2His();
  }

  @Override
  public final ModelSaver<TemMesureResult2His> createSingleModelSaver() {
    // Fits the AUTOINCREMENT id: the saver reports the generated row id back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TemMesureResult2His model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id)); // id
    return clause;
  }

  @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
        TemMesureResult2His model, int start) {
        statement.bindLong(start + 1, model.measureTime);
        statement.bindStringOrNull(start + 2, model.measureTimeStr);
        statement.bindStringOrNull(start + 3, model.authKey);
        statement.bindLong(start + 4, model.com_2);
        statement.bindLong(start + 5, model.currentNum);
        statement.bindLong(start + 6, model.totalNum);
        statement.bindDouble(start + 7, model.temperature);
    }

  @Override
    public final void bindToStatement(DatabaseStatement statement,
        TemMesureResult2His model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

  @Override
    public final void bindToContentValues(ContentValues values,
        TemMesureResult2His model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

  @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
        TemMesureResult2His model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.measureTime);
        statement.bindStringOrNull(3, model.measureTimeStr);
        statement.bindStringOrNull(4, model.authKey);
        statement.bindLong(5, model.com_2);
        statement.bindLong(6, model.currentNum);
        statement.bindLong(7, model.totalNum);
        statement.bindDouble(8, model.temperature);
        statement.bindLong(9, model.id);
    }

  @Override
  public final void bindToInsertValues(ContentValues values,
      TemMesureResult2His model) {
    values.put("`measureTime`", model.measureTime);
    values.put("`measureTimeStr`", model.measureTimeStr);
    values.put("`authKey`", model.authKey);
    values.put("`com`", model.com_2);
    values.put("`currentNum`", model.currentNum);
    values.put("`totalNum`", model.totalNum);
    values.put("`temperature`", model.temperature);
  }

  @Override
    public final void bindToDeleteStatement(DatabaseStatement statement,
        TemMesureResult2His model) {
        statement.bindLong(1, model.id);
    }

  @Override
  public final void updateAutoIncrement(TemMesureResult2His model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(TemMesureResult2His model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
    public final void loadFromCursor(FlowCursor cursor, TemMesureResult2His model) {
        model.id = cursor.getLongOrDefault("id");
        model.measureTime = cursor.getLongOrDefault("measureTime");
        model.measureTimeStr = cursor.getStringOrDefault("measureTimeStr");
        model.authKey = cursor.getStringOrDefault("authKey");
        model.com_2 = cursor.getIntOrDefault("com");
        model.currentNum = cursor.getIntOrDefault("currentNum");
        model.totalNum = cursor.getIntOrDefault("totalNum");
        model.temperature = cursor.getFloatOrDefault("temperature");
    }

  @Override
  public final boolean exists(TemMesureResult2His model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without touching the database; otherwise a count query with
    // the primary clause decides.
    return model.id > 0 && SQLite.selectCountOf()
        .from(TemMesureResult2His.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<TemMesureResult2His> getModelClass() {
    return TemMesureResult2His.class;
  }

  @Override
  public final String getTableName() {
    return "`TemMesureResult2His`";
  }

  @Override
    public final Property getProperty(String name) {
      name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
            case "`id`": {
                return id;
            }
            case "`measureTime`": {
                return measureTime;
            }
            case "`measureTimeStr`": {
                return measureTimeStr;
            }
            case "`authKey`": {
                return authKey;
            }
            case "`com`": {
                return com_2;
            }
            case "`currentNum`": {
                return currentNum;
            }
            case "`totalNum`": {
                return totalNum;
            }
            case "`temperature`": {
                return temperature;
            }
            default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id, so it has eight placeholders, which bindToStatement fills.
    return "INSERT INTO `TemMesureResult2His`(`id`,`measureTime`,`measureTimeStr`,`authKey`,`com`,`currentNum`,`totalNum`,`temperature`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run again without failing on an existing table; AUTOINCREMENT stops
    // SQLite from reusing the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `TemMesureResult2His`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `measureTime` INTEGER, `measureTimeStr` TEXT, `authKey` TEXT, `com` INTEGER, `currentNum` INTEGER, `totalNum` INTEGER, `temperature` REAL)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TemMesureResult2His` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite assigns it; bindToInsertStatement with start 0 fills the seven
    // placeholders.
    return "INSERT INTO `TemMesureResult2His`(`measureTime`,`measureTimeStr`,`authKey`,`com`,`currentNum`,`totalNum`,`temperature`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TemMesureResult2His` SET `id`=?,`measureTime`=?,`measureTimeStr`=?,`authKey`=?,`com`=?,`currentNum`=?,`totalNum`=?,`temperature`=? WHERE `id`=?";
  }
}
