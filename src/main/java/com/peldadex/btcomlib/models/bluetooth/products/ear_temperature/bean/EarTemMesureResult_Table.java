/*
 * Maps EarTemMesureResult objects to rows of a SQLite table through DBFlow's ModelAdapter. Static
 * Property constants name the six columns, and fixed SQL strings create, insert, update and delete
 * rows. The binding methods copy model fields into statement placeholders or ContentValues, and
 * loadFromCursor copies a row back into a model. The id column is an autoincrement primary key:
 * the plain insert paths leave it out, and the generated value is written back through
 * updateAutoIncrement. Each binder's placeholder order must match the column order in its matching
 * query string.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean;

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

public final class EarTemMesureResult_Table extends ModelAdapter<EarTemMesureResult> {

  public static final Property<Long> id = new Property<Long>(EarTemMesureResult.class, "id");

  public static final Property<Long> measureTime = new Property<Long>(EarTemMesureResult.class, "measureTime");

  public static final Property<String> authKey = new Property<String>(EarTemMesureResult.class, "authKey");

  public static final Property<String> measureTimeStr = new Property<String>(EarTemMesureResult.class, "measureTimeStr");

  public static final Property<Integer> number = new Property<Integer>(EarTemMesureResult.class, "number");

  public static final Property<Float> temperature = new Property<Float>(EarTemMesureResult.class, "temperature");

  /**
   * Kept in the same order as the table's columns in the creation and compiled-insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, measureTime, authKey, measureTimeStr, number, temperature};

  @Override
  public final Class<EarTemMesureResult> getModelClass() {
    return EarTemMesureResult.class;
  }

  @Override
  public final String getTableName() {
    return "`EarTemMesureResult`";
  }

  @Override
  public final EarTemMesureResult newInstance() {
    return new EarTemMesureResult();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the same case;
    // any name outside these six columns throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`measureTime`": {
        return measureTime;
      }
      case "`authKey`": {
        return authKey;
      }
      case "`measureTimeStr`": {
        return measureTimeStr;
      }
      case "`number`": {
        return number;
      }
      case "`temperature`": {
        return temperature;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(EarTemMesureResult model, Number id) {
    // Receives the row id the database generated on insert, so a generated 7 sets model.id to 7.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(EarTemMesureResult model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `EarTemMesureResult`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `measureTime` INTEGER, `authKey` TEXT, `measureTimeStr` TEXT, `number` INTEGER, `temperature` REAL)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EarTemMesureResult model, int start) {
    // Placeholders are offset by start: with start 0 the five fields fill the five slots of
    // getInsertStatementQuery, while bindToStatement passes 1 so they land in slots 2 to 6 after
    // the id.
    statement.bindLong(start + 1, model.measureTime);
    statement.bindStringOrNull(start + 2, model.authKey);
    statement.bindStringOrNull(start + 3, model.measureTimeStr);
    statement.bindLong(start + 4, model.number);
    // The float temperature is widened to double because the statement only binds doubles, and the
    // column is REAL.
    statement.bindDouble(start + 5, model.temperature);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EarTemMesureResult model) {
    values.put("`measureTime`", model.measureTime);
    values.put("`authKey`", model.authKey);
    values.put("`measureTimeStr`", model.measureTimeStr);
    values.put("`number`", model.number);
    values.put("`temperature`", model.temperature);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EarTemMesureResult model) {
    // Slot 1 holds the id, so this binding matches the six placeholders of
    // getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EarTemMesureResult model) {
    // The update query has seven placeholders: six SET values in column order, then the id again
    // for the WHERE clause, so the id is bound twice.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.measureTime);
    statement.bindStringOrNull(3, model.authKey);
    statement.bindStringOrNull(4, model.measureTimeStr);
    statement.bindLong(5, model.number);
    statement.bindDouble(6, model.temperature);
    statement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EarTemMesureResult model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final boolean exists(EarTemMesureResult model, DatabaseWrapper wrapper) {
    // An id of 0 or less is taken to mean the model was never saved, so no query runs; otherwise
    // it counts rows whose id matches.
    return model.id > 0 && SQLite.selectCountOf()
    .from(EarTemMesureResult.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EarTemMesureResult model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EarTemMesureResult model) {
    // The OrDefault readers fall back to 0 or null when a column is missing or holds NULL, so a
    // partial projection still loads without failing.
    model.id = cursor.getLongOrDefault("id");
    model.measureTime = cursor.getLongOrDefault("measureTime");
    model.authKey = cursor.getStringOrDefault("authKey");
    model.measureTimeStr = cursor.getStringOrDefault("measureTimeStr");
    model.number = cursor.getIntOrDefault("number");
    model.temperature = cursor.getFloatOrDefault("temperature");
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the insert query, this one lists the id, so a model can be written with its own
    // primary key.
    return "INSERT INTO `EarTemMesureResult`(`id`,`measureTime`,`authKey`,`measureTimeStr`,`number`,`temperature`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `EarTemMesureResult`(`measureTime`,`authKey`,`measureTimeStr`,`number`,`temperature`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EarTemMesureResult` SET `id`=?,`measureTime`=?,`authKey`=?,`measureTimeStr`=?,`number`=?,`temperature`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EarTemMesureResult` WHERE `id`=?";
  }

  @Override
  public final void bindToContentValues(ContentValues values, EarTemMesureResult model) {
    // Only this path puts the id into ContentValues; bindToInsertValues leaves it out so the
    // database assigns it.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final ModelSaver<EarTemMesureResult> createSingleModelSaver() {
    // The saver inserts without the id when it is unset and stores the generated key back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  /**
   * The adapter is bound to the database definition it is given, which supplies the database its
   * statements run against.
   */
  public EarTemMesureResult_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
