/*
 * DBFlow adapter turning BondDevices into table rows and back: it supplies the create, insert,
 * update and delete SQL and binds a model's fields to their placeholders. Every binder, the
 * property array and the SQL list the columns in one order, _id, user_id, device_id, sn, type,
 * create_time, and placeholders match by position, so a column change has to be made in each of
 * them together.
 */
package com.peldadex.btcomlib.models.bluetooth.products.nb;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps BondDevices to its table. The key `_id` is the server's id of the binding, so it is not
 * auto-incremented: every insert carries it, and saving a device already stored updates its row.
 */
public final class BondDevices_Table extends ModelAdapter<BondDevices> {

    /**
     * Primary Key
     */
    public static final Property<Integer> _id = new Property<>(BondDevices.class, "_id");

    /**
     * Each Property names a column for typed queries, as in user_id.eq(value).
     */
    public static final Property<String> user_id = new Property<>(BondDevices.class, "user_id");

    public static final Property<String> device_id = new Property<>(BondDevices.class, "device_id");

    public static final Property<String> sn = new Property<>(BondDevices.class, "sn");

    public static final Property<Integer> type = new Property<>(BondDevices.class, "type");

    public static final Property<String> create_time = new Property<>(BondDevices.class, "create_time");

    /**
     * Listed in the same order as the table's columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id, user_id, device_id, sn, type, create_time};

    /**
     * DBFlow builds the adapter with the definition of the database holding the table.
     */
    public BondDevices_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BondDevices> getModelClass() {
        return BondDevices.class;
    }

    @Override
    public final BondDevices newInstance() {
        return new BondDevices();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Names are compared in backtick-quoted form, so "sn" and "`sn`" both find sn; any other
        // name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`_id`":
                return _id;
            case "`user_id`":
                return user_id;
            case "`device_id`":
                return device_id;
            case "`sn`":
                return sn;
            case "`type`":
                return type;
            case "`create_time`":
                return create_time;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // Backticks quote the name for SQLite.
        return "`BondDevices`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BondDevices model) {
        // _id goes in as a plain value, since the column is not auto-incremented.
        values.put("`_id`", model._id);
        values.put("`user_id`", model.user_id);
        values.put("`device_id`", model.device_id);
        values.put("`sn`", model.sn);
        values.put("`type`", model.type);
        values.put("`create_time`", model.create_time);
    }

    @Override
    public final void bindToContentValues(ContentValues values, BondDevices model) {
        // The key is one of the insert values here, so both sets are the same.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BondDevices model, int start) {
        // start shifts every slot: with start 0 the columns take placeholders 1 to 6 of the insert
        // query.
        statement.bindLong(1 + start, model._id);
        // A null string binds SQL NULL.
        statement.bindStringOrNull(2 + start, model.user_id);
        statement.bindStringOrNull(3 + start, model.device_id);
        statement.bindStringOrNull(4 + start, model.sn);
        statement.bindLong(5 + start, model.type);
        statement.bindStringOrNull(6 + start, model.create_time);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, BondDevices model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BondDevices model) {
        // Slot 1 writes _id back to its own value, so an update never changes the key.
        statement.bindLong(1, model._id);
        statement.bindStringOrNull(2, model.user_id);
        statement.bindStringOrNull(3, model.device_id);
        statement.bindStringOrNull(4, model.sn);
        statement.bindLong(5, model.type);
        statement.bindStringOrNull(6, model.create_time);
        // The 7th placeholder is the WHERE `_id`=? condition.
        statement.bindLong(7, model._id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BondDevices model) {
        // The one placeholder of the delete query.
        statement.bindLong(1, model._id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BondDevices model) {
        // A column that is missing or NULL gives 0 for ints and null for strings.
        model._id = cursor.getIntOrDefault("_id");
        model.user_id = cursor.getStringOrDefault("user_id");
        model.device_id = cursor.getStringOrDefault("device_id");
        model.sn = cursor.getStringOrDefault("sn");
        model.type = cursor.getIntOrDefault("type");
        model.create_time = cursor.getStringOrDefault("create_time");
    }

    /**
     * DBFlow's save updates when this finds a row and inserts otherwise.
     */
    @Override
    public final boolean exists(BondDevices model, DatabaseWrapper wrapper) {
        // The server's id may be any value, so the row is always looked up.
        return SQLite.selectCountOf()
                .from(BondDevices.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BondDevices model) {
        // Only _id identifies a row; the other columns play no part in matching.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(_id.eq(model._id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS keeps any table already there as it is; a single INTEGER primary key makes
        // _id the SQLite rowid.
        return "CREATE TABLE IF NOT EXISTS `BondDevices`(`_id` INTEGER, `user_id` TEXT, `device_id` TEXT, `sn` TEXT, `type` INTEGER, `create_time` TEXT, PRIMARY KEY(`_id`))";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Six placeholders in the column order bindToInsertStatement fills.
        return "INSERT INTO `BondDevices`(`_id`,`user_id`,`device_id`,`sn`,`type`,`create_time`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // A plain INSERT: a second row with a stored _id breaks the primary key, which save avoids
        // through exists.
        return getInsertStatementQuery();
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sets all six columns, _id included, for the row matched by its key.
        return "UPDATE `BondDevices` SET `_id`=?,`user_id`=?,`device_id`=?,`sn`=?,`type`=?,`create_time`=? WHERE `_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes at most one row, since _id is unique.
        return "DELETE FROM `BondDevices` WHERE `_id`=?";
    }
}
