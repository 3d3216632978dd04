/*
 * Maps ThreeOneMesureResultBean objects to rows of a SQLite table through DBFlow's ModelAdapter
 * contract. It keeps one typed Property per column and the SQL for create, insert, update and
 * delete, and its binders copy bean fields into statement slots or ContentValues and read them
 * back from a cursor. The SQL strings and the binders must agree on column order. The plain insert
 * leaves out id so SQLite assigns it, and the auto-increment saver then writes the new key back
 * through updateAutoIncrement. Existence checks and primary-key clauses both match on id alone.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one.bean;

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
 * Holds no fields of its own besides the static Property constants, so every query built against
 * this table shares the same column objects.
 */
public final class ThreeOneMesureResultBean_Table extends ModelAdapter<ThreeOneMesureResultBean> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(ThreeOneMesureResultBean.class, "id");

  public static final Property<String> authKey = new Property<String>(ThreeOneMesureResultBean.class, "authKey");

  public static final Property<Integer> product = new Property<Integer>(ThreeOneMesureResultBean.class, "product");

  public static final Property<Integer> type = new Property<Integer>(ThreeOneMesureResultBean.class, "type");

  public static final Property<Float> mesureValue = new Property<Float>(ThreeOneMesureResultBean.class, "mesureValue");

  public static final Property<Long> mesureTimeLong = new Property<Long>(ThreeOneMesureResultBean.class, "mesureTimeLong");

  public static final Property<String> mesureTimeStr = new Property<String>(ThreeOneMesureResultBean.class, "mesureTimeStr");

  /**
   * The order here matches the column order of the creation and compiled-insert SQL, so code that
   * walks all columns sees id first and mesureTimeStr last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,authKey,product,type,mesureValue,mesureTimeLong,mesureTimeStr};

  public ThreeOneMesureResultBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ThreeOneMesureResultBean> getModelClass() {
    return ThreeOneMesureResultBean.class;
  }

  @Override
  public final String getTableName() {
    return "`ThreeOneMesureResultBean`";
  }

  @Override
  public final ThreeOneMesureResultBean newInstance() {
    return new ThreeOneMesureResultBean();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Only id is auto-incremented, which is why getInsertStatementQuery leaves it out.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(ThreeOneMesureResultBean threeOneMesureResultBean) {
    return threeOneMesureResultBean.id;
  }

  @Override
  public final void updateAutoIncrement(ThreeOneMesureResultBean threeOneMesureResultBean, Number number) {
    // number is the row id produced by the insert; longValue keeps it exact because SQLite row ids
    // are 64-bit integers.
    threeOneMesureResultBean.id = number.longValue();
  }

  @Override
  public final ModelSaver<ThreeOneMesureResultBean> createSingleModelSaver() {
    // Pairs with the id-less insert: the saver inserts the row, then passes the generated key to
    // updateAutoIncrement so the in-memory bean learns its id.
    return new AutoIncrementModelSaver<ThreeOneMesureResultBean>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run again without failing once the table is present, and
    // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `ThreeOneMesureResultBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `authKey` TEXT, `product` INTEGER, `type` INTEGER, `mesureValue` REAL, `mesureTimeLong` INTEGER, `mesureTimeStr` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has six placeholders, which bindToInsertStatement fills at offset 0: authKey goes in slot 1
    // and mesureTimeStr in slot 6.
    return "INSERT INTO `ThreeOneMesureResultBean`(`authKey`,`product`,`type`,`mesureValue`,`mesureTimeLong`,`mesureTimeStr`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has seven placeholders including id, which bindToStatement fills: id goes in slot 1, then
    // bindToInsertStatement at offset 1 moves the other six to slots 2 through 7.
    return "INSERT INTO `ThreeOneMesureResultBean`(`id`,`authKey`,`product`,`type`,`mesureValue`,`mesureTimeLong`,`mesureTimeStr`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears in both SET and WHERE, so bindToUpdateStatement fills eight slots for seven
    // columns.
    return "UPDATE `ThreeOneMesureResultBean` SET `id`=?,`authKey`=?,`product`=?,`type`=?,`mesureValue`=?,`mesureTimeLong`=?,`mesureTimeStr`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ThreeOneMesureResultBean` WHERE `id`=?";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      ThreeOneMesureResultBean threeOneMesureResultBean) {
    // The keys carry backticks to match the quoted column names in the SQL strings.
    contentValues.put("`authKey`", threeOneMesureResultBean.authKey);
    contentValues.put("`product`", threeOneMesureResultBean.product);
    contentValues.put("`type`", threeOneMesureResultBean.type);
    contentValues.put("`mesureValue`", threeOneMesureResultBean.mesureValue);
    contentValues.put("`mesureTimeLong`", threeOneMesureResultBean.mesureTimeLong);
    contentValues.put("`mesureTimeStr`", threeOneMesureResultBean.mesureTimeStr);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      ThreeOneMesureResultBean threeOneMesureResultBean) {
    // Puts id in first and takes the other six columns from bindToInsertValues, so the two methods
    // stay in step on the non-key columns.
    contentValues.put("`id`", threeOneMesureResultBean.id);
    bindToInsertValues(contentValues, threeOneMesureResultBean);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      ThreeOneMesureResultBean threeOneMesureResultBean, int start) {
    // Uses slots start+1 through start+6: with start 0 authKey lands in slot 1, and with start 1
    // it lands in slot 2. bindStringOrNull binds SQL NULL when the string is null.
    databaseStatement.bindStringOrNull(start + 1, threeOneMesureResultBean.authKey);
    databaseStatement.bindLong(start + 2, threeOneMesureResultBean.product);
    databaseStatement.bindLong(start + 3, threeOneMesureResultBean.type);
    // The REAL column is bound through bindDouble, so the value widens to double on the way in,
    // and getFloatOrDefault narrows it back to float on the way out.
    databaseStatement.bindDouble(start + 4, threeOneMesureResultBean.mesureValue);
    databaseStatement.bindLong(start + 5, threeOneMesureResultBean.mesureTimeLong);
    databaseStatement.bindStringOrNull(start + 6, threeOneMesureResultBean.mesureTimeStr);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      ThreeOneMesureResultBean threeOneMesureResultBean) {
    // id takes slot 1 before the call with start 1, which keeps the six shifted slots from
    // overlapping it.
    databaseStatement.bindLong(1 , threeOneMesureResultBean.id);
    bindToInsertStatement(databaseStatement, threeOneMesureResultBean, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      ThreeOneMesureResultBean threeOneMesureResultBean) {
    databaseStatement.bindLong(1 , threeOneMesureResultBean.id);
    databaseStatement.bindStringOrNull(2 , threeOneMesureResultBean.authKey);
    databaseStatement.bindLong(3 , threeOneMesureResultBean.product);
    databaseStatement.bindLong(4 , threeOneMesureResultBean.type);
    databaseStatement.bindDouble(5 , threeOneMesureResultBean.mesureValue);
    databaseStatement.bindLong(6 , threeOneMesureResultBean.mesureTimeLong);
    databaseStatement.bindStringOrNull(7 , threeOneMesureResultBean.mesureTimeStr);
    // Slot 8 is the WHERE `id`=? placeholder, and it repeats the value bound to slot 1.
    databaseStatement.bindLong(8 , threeOneMesureResultBean.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      ThreeOneMesureResultBean threeOneMesureResultBean) {
    databaseStatement.bindLong(1, threeOneMesureResultBean.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor,
      ThreeOneMesureResultBean threeOneMesureResultBean) {
    // Each getXOrDefault call finds the column by name. A column missing from the cursor or
    // holding NULL gives 0 for numbers and null for strings, so a partial projection leaves the
    // unselected fields at those defaults.
    threeOneMesureResultBean.id = flowCursor.getLongOrDefault("id");
    threeOneMesureResultBean.authKey = flowCursor.getStringOrDefault("authKey");
    threeOneMesureResultBean.product = flowCursor.getIntOrDefault("product");
    threeOneMesureResultBean.type = flowCursor.getIntOrDefault("type");
    threeOneMesureResultBean.mesureValue = flowCursor.getFloatOrDefault("mesureValue");
    threeOneMesureResultBean.mesureTimeLong = flowCursor.getLongOrDefault("mesureTimeLong");
    threeOneMesureResultBean.mesureTimeStr = flowCursor.getStringOrDefault("mesureTimeStr");
  }

  @Override
  public final boolean exists(ThreeOneMesureResultBean threeOneMesureResultBean,
      DatabaseWrapper databaseWrapper) {
    // An id of 0 or less, as on a bean that was never saved, returns false without touching the
    // database. Otherwise a COUNT query filtered by the id clause decides.
    return threeOneMesureResultBean.id > 0 && SQLite.selectCountOf()
    .from(ThreeOneMesureResultBean.class).where(getPrimaryConditionClause(threeOneMesureResultBean)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      ThreeOneMesureResultBean threeOneMesureResultBean) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds the single condition id = bean.id, the same key the update and delete SQL
    // use in their WHERE.
    clause.and(id.eq(threeOneMesureResultBean.id));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "type" and "`type`" reach the same case.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`authKey`":{
        return authKey;
      }
      case "`product`":{
        return product;
      }
      case "`type`":{
        return type;
      }
      case "`mesureValue`":{
        return mesureValue;
      }
      case "`mesureTimeLong`":{
        return mesureTimeLong;
      }
      case "`mesureTimeStr`":{
        return mesureTimeStr;
      }
      default:{
        // Any name that is not one of the seven columns, including a column of another table, ends
        // here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
