/*
 * Maps the SeneoUserinfos model to an SQLite table through DBFlow's ModelAdapter. Static Property
 * objects name each column for query building, and the adapter methods copy model fields into
 * insert, update and delete statements and read them back from a cursor. The id column is an
 * autoincrement primary key. The insert binds leave it out so SQLite assigns it, and the
 * AutoIncrementModelSaver stores the assigned key through updateAutoIncrement. Each bind method
 * fills placeholders by position, so its order must match the column order of the SQL string it
 * pairs with.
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
 * This is generated code. Please do not modify
 */
public final class SeneoUserinfos_Table extends ModelAdapter<SeneoUserinfos> {

  /**
   * The primary-key column: getPrimaryConditionClause builds its WHERE id = ? condition from this
   * property, and exists, update and delete all rely on that clause.
   */
  public static final Property<Long> id = new Property<>(SeneoUserinfos.class, "id");

  public static final Property<Long> host_id = new Property<>(SeneoUserinfos.class, "host_id");

  public static final Property<Long> user_id = new Property<>(SeneoUserinfos.class, "user_id");

  /**
   * Declared Boolean for queries, but the table stores it as INTEGER, so the bind methods write 1
   * or 0 and loadFromCursor reads it back.
   */
  public static final Property<Boolean> isHost = new Property<>(SeneoUserinfos.class, "isHost");

  public static final Property<String> nickName = new Property<>(SeneoUserinfos.class, "nickName");

  public static final Property<Integer> height = new Property<>(SeneoUserinfos.class, "height");

  public static final Property<Integer> sex = new Property<>(SeneoUserinfos.class, "sex");

  public static final Property<Integer> impedance = new Property<>(SeneoUserinfos.class, "impedance");

  public static final Property<Integer> athlete = new Property<>(SeneoUserinfos.class, "athlete");

  public static final Property<String> birthday = new Property<>(SeneoUserinfos.class, "birthday");

  public static final Property<String> email = new Property<>(SeneoUserinfos.class, "email");

  public static final Property<Float> currentWeight = new Property<>(SeneoUserinfos.class, "currentWeight");

  public static final Property<Float> targetWeight = new Property<>(SeneoUserinfos.class, "targetWeight");

  /**
   * Same thirteen columns in the same order as the CREATE TABLE statement returned by
   * getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, host_id, user_id, isHost, nickName, height, sex, impedance, athlete, birthday, email, currentWeight, targetWeight};

  public SeneoUserinfos_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SeneoUserinfos> getModelClass() {
    return SeneoUserinfos.class;
  }

  @Override
  public final SeneoUserinfos newInstance() {
    return new SeneoUserinfos();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when a name has none, so the plain name "height" and the quoted
    // "`height`" both reach the "`height`" case. Any name that matches no column throws instead of
    // returning null.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;
      case "`host_id`":
        return host_id;
      case "`user_id`":
        return user_id;
      case "`isHost`":
        return isHost;
      case "`nickName`":
        return nickName;
      case "`height`":
        return height;
      case "`sex`":
        return sex;
      case "`impedance`":
        return impedance;
      case "`athlete`":
        return athlete;
      case "`birthday`":
        return birthday;
      case "`email`":
        return email;
      case "`currentWeight`":
        return currentWeight;
      case "`targetWeight`":
        return targetWeight;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(SeneoUserinfos model, Number id) {
    // The saver reports the new key as a generic Number, and longValue narrows it to the long
    // stored in the model.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(SeneoUserinfos model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<SeneoUserinfos> createSingleModelSaver() {
    // Save, insert and update go through this saver, which uses the autoincrement column reported
    // by the two methods above.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getTableName() {
    return "`SeneoUserinfos`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SeneoUserinfos model) {
    // id is left out so SQLite picks the key. isHost is turned into 1 or 0 to fit its INTEGER
    // column.
    values.put("`host_id`", model.host_id);
    values.put("`user_id`", model.user_id);
    values.put("`isHost`", model.isHost ? 1 : 0);
    values.put("`nickName`", model.nickName);
    values.put("`height`", model.height);
    values.put("`sex`", model.sex);
    values.put("`impedance`", model.impedance);
    values.put("`athlete`", model.athlete);
    values.put("`birthday`", model.birthday);
    values.put("`email`", model.email);
    values.put("`currentWeight`", model.currentWeight);
    values.put("`targetWeight`", model.targetWeight);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SeneoUserinfos model) {
    // Same values as an insert plus the explicit id, for writes that must keep an existing key.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SeneoUserinfos model, int start) {
    // Positions are offset by start. With start 0 they fill the 12 placeholders of
    // getInsertStatementQuery, so host_id goes to slot 1. With start 1, passed by bindToStatement,
    // host_id lands in slot 2 of getCompiledStatementQuery, after id.
    statement.bindLong(1 + start, model.host_id);
    statement.bindLong(2 + start, model.user_id);
    statement.bindLong(3 + start, model.isHost ? 1 : 0);
    statement.bindStringOrNull(4 + start, model.nickName);
    statement.bindLong(5 + start, model.height);
    statement.bindLong(6 + start, model.sex);
    statement.bindLong(7 + start, model.impedance);
    statement.bindLong(8 + start, model.athlete);
    statement.bindStringOrNull(9 + start, model.birthday);
    statement.bindStringOrNull(10 + start, model.email);
    // The float weights are widened to double because the statement only binds doubles, matching
    // the REAL columns.
    statement.bindDouble(11 + start, model.currentWeight);
    statement.bindDouble(12 + start, model.targetWeight);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SeneoUserinfos model) {
    // Slot 1 is id. The shifted insert binding then fills slots 2 to 13 of the 13-column compiled
    // insert.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SeneoUserinfos model) {
    // Slots 1 to 13 follow the SET list of getUpdateStatementQuery, id included, in table column
    // order.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.host_id);
    statement.bindLong(3, model.user_id);
    statement.bindLong(4, model.isHost ? 1 : 0);
    statement.bindStringOrNull(5, model.nickName);
    statement.bindLong(6, model.height);
    statement.bindLong(7, model.sex);
    statement.bindLong(8, model.impedance);
    statement.bindLong(9, model.athlete);
    statement.bindStringOrNull(10, model.birthday);
    statement.bindStringOrNull(11, model.email);
    statement.bindDouble(12, model.currentWeight);
    statement.bindDouble(13, model.targetWeight);

    // Slot 14 is the WHERE id, so the row whose key equals model.id is the one rewritten.
    statement.bindLong(14, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SeneoUserinfos model) {
    // The only placeholder in getDeleteStatementQuery is the id.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SeneoUserinfos model) {
    // The OrDefault getters fall back to a default when the column is absent from the cursor or
    // holds NULL, so a partial projection still loads.
    model.id = cursor.getLongOrDefault("id");
    model.host_id = cursor.getLongOrDefault("host_id");
    model.user_id = cursor.getLongOrDefault("user_id");
    // isHost gets the same handling by hand: an index of -1 (column not selected) or an SQL NULL
    // both give false.
    int index_isHost = cursor.getColumnIndex("isHost");
    if (index_isHost != -1 && !cursor.isNull(index_isHost)) {
      model.isHost = cursor.getBoolean(index_isHost);
    } else {
      model.isHost = false;
    }
    model.nickName = cursor.getStringOrDefault("nickName");
    model.height = cursor.getIntOrDefault("height");
    model.sex = cursor.getIntOrDefault("sex");
    model.impedance = cursor.getIntOrDefault("impedance");
    model.athlete = cursor.getIntOrDefault("athlete");
    model.birthday = cursor.getStringOrDefault("birthday");
    model.email = cursor.getStringOrDefault("email");
    model.currentWeight = cursor.getFloatOrDefault("currentWeight");
    model.targetWeight = cursor.getFloatOrDefault("targetWeight");
  }

  @Override
  public final boolean exists(SeneoUserinfos model, DatabaseWrapper wrapper) {
    // A model with id 0 or below counts as never saved and skips the COUNT query. Otherwise the
    // row must exist under that id.
    return model.id > 0 && SQLite.selectCountOf()
    .from(SeneoUserinfos.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SeneoUserinfos model) {
    // The primary key is the single column id, so the clause has one condition.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this statement run again on an existing database without error. isHost is
    // INTEGER, and the weights are REAL.
    return "CREATE TABLE IF NOT EXISTS `SeneoUserinfos`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `host_id` INTEGER, `user_id` INTEGER, `isHost` INTEGER, `nickName` TEXT, `height` INTEGER, `sex` INTEGER, `impedance` INTEGER, `athlete` INTEGER, `birthday` TEXT, `email` TEXT, `currentWeight` REAL, `targetWeight` REAL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // 12 placeholders, no id: used for new rows, with bindToInsertStatement at start 0.
    return "INSERT INTO `SeneoUserinfos`(`host_id`,`user_id`,`isHost`,`nickName`,`height`,`sex`,`impedance`,`athlete`,`birthday`,`email`,`currentWeight`,`targetWeight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // 13 placeholders with id first, bound by bindToStatement.
    return "INSERT INTO `SeneoUserinfos`(`id`,`host_id`,`user_id`,`isHost`,`nickName`,`height`,`sex`,`impedance`,`athlete`,`birthday`,`email`,`currentWeight`,`targetWeight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 14 placeholders: 13 in SET plus the WHERE id, bound by bindToUpdateStatement.
    return "UPDATE `SeneoUserinfos` SET `id`=?,`host_id`=?,`user_id`=?,`isHost`=?,`nickName`=?,`height`=?,`sex`=?,`impedance`=?,`athlete`=?,`birthday`=?,`email`=?,`currentWeight`=?,`targetWeight`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // One placeholder, bound by bindToDeleteStatement.
    return "DELETE FROM `SeneoUserinfos` WHERE `id`=?";
  }
}
