/*
 * Maps TemMesureResult2 objects to and from the SQLite table TemMesureResult2 through DBFlow's
 * ModelAdapter contract. It follows the same pattern as TemMesureResult2His_Table but has six
 * columns and no currentNum or totalNum. Static Property fields name the columns for queries.
 * Column order must stay identical across ALL_COLUMN_PROPERTIES, the SQL strings and every bind
 * method, because placeholders are filled by position. The auto-incremented id is left out of
 * plain inserts and written back into the model afterwards.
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
 * Stateless apart from the superclass definition; the column descriptors are static and shared.
 */
public final class TemMesureResult2_Table extends ModelAdapter<TemMesureResult2> {
  public static final Property<Long> id = new Property<>(TemMesureResult2.class, "id");
  public static final Property<Long> measureTime = new Property<>(TemMesureResult2.class, "measureTime");
  public static final Property<String> measureTimeStr = new Property<>(TemMesureResult2.class, "measureTimeStr");
  public static final Property<String> authKey = new Property<>(TemMesureResult2.class, "authKey");
  // Column "com"; the field carries a suffix because "com" clashes with the package root
  public static final Property<Integer> com_2 = new Property<>(TemMesureResult2.class, "com");
  public static final Property<Float> temperature = new Property<>(TemMesureResult2.class, "temperature");
  /**
   * Same order as the table definition; returned directly by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {TemMesureResult2_Table.id,
      TemMesureResult2_Table.measureTime, TemMesureResult2_Table.measureTimeStr, TemMesureResult2_Table.authKey,
      TemMesureResult2_Table.com_2, TemMesureResult2_Table.temperature};

  public TemMesureResult2_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final TemMesureResult2 newInstance() {
    return new TemMesureResult2();
  }

  @Override
  public final ModelSaver<TemMesureResult2> createSingleModelSaver() {
    // Works with the AUTOINCREMENT id by passing the generated key to updateAutoIncrement after
    // insert.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TemMesureResult2 model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id)); // id
    return clause;
  }

  @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
        TemMesureResult2 model, int start) {
        statement.bindLong(start + 1, model.measureTime);
        statement.bindStringOrNull(start + 2, model.measureTimeStr);
        statement.bindStringOrNull(start + 3, model.authKey);
        statement.bindLong(start + 4, model.com_2);
        statement.bindDouble(start + 5, model.temperature);
    }

  @Override
    public final void bindToStatement(DatabaseStatement statement,
        TemMesureResult2 model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

  @Override
    public final void bindToContentValues(ContentValues values,
        TemMesureResult2 model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

  @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
        TemMesureResult2 model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.measureTime);
        statement.bindStringOrNull(3, model.measureTimeStr);
        statement.bindStringOrNull(4, model.authKey);
        statement.bindLong(5, model.com_2);
        statement.bindDouble(6, model.temperature);
        statement.bindLong(7, model.id);
    }

  @Override
  public final void bindToInsertValues(ContentValues values,
      TemMesureResult2 model) {
    values.put("`measureTime`", model.measureTime);
    values.put("`measureTimeStr`", model.measureTimeStr);
    values.put("`authKey`", model.authKey);
    values.put("`com`", model.com_2);
    values.put("`temperature`", model.temperature);
  }

  @Override
    public final void bindToDeleteStatement(DatabaseStatement statement,
        TemMesureResult2 model) {
        statement.bindLong(1, model.id);
    }

  @Override
  public final void updateAutoIncrement(TemMesureResult2 model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(TemMesureResult2 model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
    public final void loadFromCursor(FlowCursor cursor, TemMesureResult2 model) {
        model.id = cursor.getLongOrDefault("id");
        model.measureTime = cursor.getLongOrDefault("measureTime");
        model.measureTimeStr = cursor.getStringOrDefault("measureTimeStr");
        model.authKey = cursor.getStringOrDefault("authKey");
        model.com_2 = cursor.getIntOrDefault("com");
        model.temperature = cursor.getFloatOrDefault("temperature");
    }

  @Override
  public final boolean exists(TemMesureResult2 model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
        .from(TemMesureResult2.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<TemMesureResult2> getModelClass() {
    return TemMesureResult2.class;
  }

  @Override
  public final String getTableName() {
    return "`TemMesureResult2`";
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
            case "`temperature`": {
                return temperature;
            }
            default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-row insert with six placeholders, paired with bindToStatement.
    return "INSERT INTO `TemMesureResult2`(`id`,`measureTime`,`measureTimeStr`,`authKey`,`com`,`temperature`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Safe to run repeatedly thanks to IF NOT EXISTS; AUTOINCREMENT keeps ids of deleted rows from
    // being handed out again.
    return "CREATE TABLE IF NOT EXISTS `TemMesureResult2`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `measureTime` INTEGER, `measureTimeStr` TEXT, `authKey` TEXT, `com` INTEGER, `temperature` REAL)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TemMesureResult2` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // No id column, so SQLite picks the key; five placeholders, filled by bindToInsertStatement
    // with start 0.
    return "INSERT INTO `TemMesureResult2`(`measureTime`,`measureTimeStr`,`authKey`,`com`,`temperature`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The WHERE id and the first SET id both come from the model, so an update never moves a row
    // to a new key.
    return "UPDATE `TemMesureResult2` SET `id`=?,`measureTime`=?,`measureTimeStr`=?,`authKey`=?,`com`=?,`temperature`=? WHERE `id`=?";
  }
}
