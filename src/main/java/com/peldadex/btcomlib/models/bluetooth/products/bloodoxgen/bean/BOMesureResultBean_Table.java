/*
 * Maps BOMesureResultBean objects to and from the BOMesureResultBean SQLite table for DBFlow. It
 * supplies the table's SQL strings, binds model fields to statement placeholders and
 * ContentValues, and fills models back from cursor rows. Each binding method must keep the same
 * column order as its matching SQL string, because placeholders are bound by position. The insert
 * variants leave out id so the database's AUTOINCREMENT assigns it, and updateAutoIncrement writes
 * that new id back into the model. exists, delete, update and getPrimaryConditionClause all locate
 * a row by id alone.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean;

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

public final class BOMesureResultBean_Table extends ModelAdapter<BOMesureResultBean> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(BOMesureResultBean.class, "id");

  public static final Property<Integer> bloodOxygen = new Property<Integer>(BOMesureResultBean.class, "bloodOxygen");

  public static final Property<String> authKey = new Property<String>(BOMesureResultBean.class, "authKey");

  public static final Property<Integer> pulse = new Property<Integer>(BOMesureResultBean.class, "pulse");

  public static final Property<Long> mesureTimeLong = new Property<Long>(BOMesureResultBean.class, "mesureTimeLong");

  public static final Property<String> mesureTimeStr = new Property<String>(BOMesureResultBean.class, "mesureTimeStr");

  /**
   * Column order here matches the creation and compiled-insert statements, and
   * getAllColumnProperties hands out this same array instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,bloodOxygen,authKey,pulse,mesureTimeLong,mesureTimeStr};

  public BOMesureResultBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BOMesureResultBean> getModelClass() {
    return BOMesureResultBean.class;
  }

  @Override
  public final BOMesureResultBean newInstance() {
    return new BOMesureResultBean();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "pulse" and "`pulse`" reach the same
    // case. Any name that is not one of the six columns throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`":
        return id;
      case "`bloodOxygen`":
        return bloodOxygen;
      case "`authKey`":
        return authKey;
      case "`pulse`":
        return pulse;
      case "`mesureTimeLong`":
        return mesureTimeLong;
      case "`mesureTimeStr`":
        return mesureTimeStr;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(BOMesureResultBean model, Number id) {
    // Called after an insert with the row id the database generated; longValue narrows whatever
    // Number type arrives into the long id field.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(BOMesureResultBean model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery, this names id explicitly, so it has six placeholders, which
    // bindToStatement fills.
    return "INSERT INTO `BOMesureResultBean`(`id`,`bloodOxygen`,`authKey`,`pulse`,`mesureTimeLong`,`mesureTimeStr`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `BOMesureResultBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bloodOxygen` INTEGER, `authKey` TEXT, `pulse` INTEGER, `mesureTimeLong` INTEGER, `mesureTimeStr` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BOMesureResultBean` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so SQLite picks the next AUTOINCREMENT value. The five placeholders are
    // filled by bindToInsertStatement with start 0.
    return "INSERT INTO `BOMesureResultBean`(`bloodOxygen`,`authKey`,`pulse`,`mesureTimeLong`,`mesureTimeStr`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`BOMesureResultBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seven placeholders: the six columns, then id again for the WHERE clause, matching
    // bindToUpdateStatement.
    return "UPDATE `BOMesureResultBean` SET `id`=?,`bloodOxygen`=?,`authKey`=?,`pulse`=?,`mesureTimeLong`=?,`mesureTimeStr`=? WHERE `id`=?";
  }

  @Override
  public final ModelSaver<BOMesureResultBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<BOMesureResultBean>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BOMesureResultBean model) {
    // Keys carry the same backtick quoting as the SQL strings. id is not put here, so an insert
    // through ContentValues lets the database choose it.
    values.put("`bloodOxygen`", model.bloodOxygen);
    values.put("`authKey`", model.authKey);
    values.put("`pulse`", model.pulse);
    values.put("`mesureTimeLong`", model.mesureTimeLong);
    values.put("`mesureTimeStr`", model.mesureTimeStr);
  }

  @Override
  public final void bindToContentValues(ContentValues values, BOMesureResultBean model) {
    // Full-row form: id first, then the five insert columns.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BOMesureResultBean model,
      int start) {
    // start shifts every index. With start 0 the values land on placeholders 1 to 5 of the insert
    // query; with start 1 (from bindToStatement) they land on 2 to 6, after id.
    statement.bindLong(1 + start, model.bloodOxygen);
    statement.bindStringOrNull(2 + start, model.authKey);
    statement.bindLong(3 + start, model.pulse);
    statement.bindLong(4 + start, model.mesureTimeLong);
    statement.bindStringOrNull(5 + start, model.mesureTimeStr);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BOMesureResultBean model) {
    // id takes placeholder 1, so the other columns are bound from start 1, filling placeholders 2
    // to 6 of the six-placeholder compiled statement.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BOMesureResultBean model) {
    // id is bound twice: at 1 as the SET value and at 7 for WHERE `id`=?, so the row keeps its
    // key.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.bloodOxygen);
    statement.bindStringOrNull(3, model.authKey);
    statement.bindLong(4, model.pulse);
    statement.bindLong(5, model.mesureTimeLong);
    statement.bindStringOrNull(6, model.mesureTimeStr);
    statement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BOMesureResultBean model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BOMesureResultBean model) {
    // Each getter looks the column up by name and falls back to the type's default (0 or null)
    // when the column is absent or NULL. A partial projection therefore sets the unselected fields
    // to those defaults.
    model.id = cursor.getLongOrDefault("id");
    model.bloodOxygen = cursor.getIntOrDefault("bloodOxygen");
    model.authKey = cursor.getStringOrDefault("authKey");
    model.pulse = cursor.getIntOrDefault("pulse");
    model.mesureTimeLong = cursor.getLongOrDefault("mesureTimeLong");
    model.mesureTimeStr = cursor.getStringOrDefault("mesureTimeStr");
  }

  @Override
  public final boolean exists(BOMesureResultBean model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or less is treated as unsaved and reported missing without querying.
    // Otherwise a COUNT on the primary key decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(BOMesureResultBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BOMesureResultBean model) {
    // Only id forms the key, matching the WHERE clauses of the delete and update statements.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
