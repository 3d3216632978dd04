/*
 * Maps TMesureResult objects to a SQLite table for DBFlow. Five static Property columns describe
 * the schema, and the adapter methods copy model fields into ContentValues or statement parameters
 * and read them back from cursors. The SQL strings and the bind methods must agree on column
 * order, because parameters are bound by position. The id column is an autoincrement key: plain
 * inserts leave it out and let SQLite assign it, and updateAutoIncrement stores the new key back
 * in the model. Update, delete and exists all select the row by that id.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature.bean;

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

public final class TMesureResult_Table extends ModelAdapter<TMesureResult> {

    public static final Property<Long> id = new Property<>(TMesureResult.class, "id");

    public static final Property<Long> userID = new Property<>(TMesureResult.class, "userID");

    public static final Property<String> authKey = new Property<>(TMesureResult.class, "authKey");

    public static final Property<Float> mesureValue = new Property<>(TMesureResult.class, "mesureValue");

    public static final Property<String> testTime = new Property<>(TMesureResult.class, "testTime");

    /**
     * Order matches the column order of the creation query, and getAllColumnProperties returns
     * this same array, not a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userID, authKey, mesureValue, testTime};

    public TMesureResult_Table(DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final Class<TMesureResult> getModelClass() {
        return TMesureResult.class;
    }

    @Override
    public final TMesureResult newInstance() {
        return new TMesureResult();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the same
        // case; a column name from any other table falls to the default and throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`userID`": {
                return userID;
            }
            case "`authKey`": {
                return authKey;
            }
            case "`mesureValue`": {
                return mesureValue;
            }
            case "`testTime`": {
                return testTime;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(TMesureResult model, Number id) {
        // Stores the generated key so that later update, delete and exists calls on this model
        // target the new row.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(TMesureResult model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TMesureResult model) {
        // Omits id so that an insert through ContentValues lets SQLite assign the key.
        values.put("`userID`", model.userID);
        values.put("`authKey`", model.authKey);
        values.put("`mesureValue`", model.mesureValue);
        values.put("`testTime`", model.testTime);
    }

    @Override
    public final void bindToContentValues(ContentValues values, TMesureResult model) {
        // Puts id first and then reuses the insert values, which gives the full row for writes
        // that keep an existing key.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TMesureResult model, int start) {
        // Positions are offset by start: 0 for getInsertStatementQuery, whose four placeholders
        // begin at 1, and 1 when bindToStatement has already bound id at position 1. mesureValue
        // is widened from float to double for binding.
        statement.bindLong(1 + start, model.userID);
        statement.bindStringOrNull(2 + start, model.authKey);
        statement.bindDouble(3 + start, model.mesureValue);
        statement.bindStringOrNull(4 + start, model.testTime);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TMesureResult model) {
        statement.bindLong(1, model.id);
        // Offset 1 shifts userID to testTime to positions 2 through 5, matching the five-column
        // order of getCompiledStatementQuery.
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TMesureResult model) {
        // Positions 1 to 5 fill the SET list of getUpdateStatementQuery and position 6 is its
        // WHERE id, so the same id is bound twice and the row keeps its key.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.userID);
        statement.bindStringOrNull(3, model.authKey);
        statement.bindDouble(4, model.mesureValue);
        statement.bindStringOrNull(5, model.testTime);
        statement.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TMesureResult model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TMesureResult model) {
        // Each getter falls back to a default when the column is missing from the cursor or holds
        // NULL: a NULL userID loads as 0 and a NULL authKey loads as null.
        model.id = cursor.getLongOrDefault("id");
        model.userID = cursor.getLongOrDefault("userID");
        model.authKey = cursor.getStringOrDefault("authKey");
        model.mesureValue = cursor.getFloatOrDefault("mesureValue");
        model.testTime = cursor.getStringOrDefault("testTime");
    }

    @Override
    public final boolean exists(TMesureResult model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model has no row yet, so the check short-circuits to false
        // without running the SELECT COUNT query.
        return model.id > 0
                && SQLite.selectCountOf()
                .from(TMesureResult.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TMesureResult model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. The column types match
        // the bind methods: INTEGER for the longs, REAL for the float and TEXT for the strings.
        return "CREATE TABLE IF NOT EXISTS `TMesureResult`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userID` INTEGER, `authKey` TEXT, `mesureValue` REAL, `testTime` TEXT)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `TMesureResult` SET `id`=?,`userID`=?,`authKey`=?,`mesureValue`=?,`testTime`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Insert form for new rows; id is absent so that the autoincrement key is generated.
        return "INSERT INTO `TMesureResult`(`userID`,`authKey`,`mesureValue`,`testTime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TMesureResult`(`id`,`userID`,`authKey`,`mesureValue`,`testTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TMesureResult` WHERE `id`=?";
    }

    @Override
    public final ModelSaver<TMesureResult> createSingleModelSaver() {
        // AutoIncrementModelSaver inserts through the id-less statement and then writes the
        // returned key back through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getTableName() {
        return "`TMesureResult`";
    }
}
