/*
 * DBFlow adapter that maps BraDb objects to rows of the BraDb table. It supplies column properties
 * for building queries, SQL text for create, insert, update and delete, and bind methods that copy
 * model fields into statements or ContentValues and read them back from cursors. The id column is
 * AUTOINCREMENT: insert statements leave it out so SQLite assigns it, and updateAutoIncrement then
 * writes the generated value back into the model. Every bind position depends on the column order
 * written in the SQL strings.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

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
 * Adding or changing a column means editing its Property, ALL_COLUMN_PROPERTIES, getProperty, the
 * creation, insert and update SQL, and every bind and load method together. If any one of them is
 * left out, the placeholders and bound values stop lining up.
 */
public final class BraDb_Table extends ModelAdapter<BraDb> {

    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<>(BraDb.class, "id");

    /**
     * Holds a long value stored in an INTEGER column and bound with bindLong, whatever its name
     * suggests.
     */
    public static final Property<Long> timeStr = new Property<>(BraDb.class, "timeStr");

    public static final Property<Long> dateType = new Property<>(BraDb.class, "dateType");

    public static final Property<String> affiliationDate = new Property<>(BraDb.class, "affiliationDate");

    public static final Property<Integer> step = new Property<>(BraDb.class, "step");

    public static final Property<Integer> heart = new Property<>(BraDb.class, "heart");

    public static final Property<Integer> heart1 = new Property<>(BraDb.class, "heart1");

    public static final Property<Integer> heart2 = new Property<>(BraDb.class, "heart2");

    public static final Property<Integer> heart3 = new Property<>(BraDb.class, "heart3");

    /**
     * Lists the columns in the same order as the table definition in getCreationQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,timeStr,dateType,affiliationDate,step,heart,heart1,heart2,heart3};

    public BraDb_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BraDb> getModelClass() {
        return BraDb.class;
    }

    @Override
    public final BraDb newInstance() {
        return new BraDb();
    }

    @Override
    public final Property getProperty(String s) {
        // quoteIfNeeded wraps the name in backticks, which is why the cases carry backticks. Both
        // "id" and "`id`" therefore resolve to the id property. Any other name throws
        // IllegalArgumentException.
        String columnName = QueryBuilder.quoteIfNeeded(s);
        switch (columnName) {
            case "`id`":  {
                return id;
            }
            case "`timeStr`":  {
                return timeStr;
            }
            case "`dateType`":  {
                return dateType;
            }
            case "`affiliationDate`":  {
                return affiliationDate;
            }
            case "`step`":  {
                return step;
            }
            case "`heart`":  {
                return heart;
            }
            case "`heart1`":  {
                return heart1;
            }
            case "`heart2`":  {
                return heart2;
            }
            case "`heart3`":  {
                return heart3;
            }
            default:  {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(BraDb model, Number number) {
        // Receives the row id generated by an insert so that the in-memory model matches its
        // stored row.
        model.id = number.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(BraDb model) {
        // Gives the saver the current id; a model that has never been saved still holds the
        // default 0.
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<BraDb> createSingleModelSaver() {
        // Selects the saver that handles a database-generated key, which depends on the three
        // auto-increment methods above.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `BraDb`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timeStr` INTEGER, `dateType` INTEGER, `affiliationDate` TEXT, `step` INTEGER, `heart` INTEGER, `heart1` INTEGER, `heart2` INTEGER, `heart3` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id so SQLite picks the next AUTOINCREMENT value. Its eight placeholders are filled
        // in order by bindToInsertStatement.
        return "INSERT INTO `BraDb`(`timeStr`,`dateType`,`affiliationDate`,`step`,`heart`,`heart1`,`heart2`,`heart3`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id, so nine placeholders are needed. bindToStatement fills id first and then
        // the other eight.
        return "INSERT INTO `BraDb`(`id`,`timeStr`,`dateType`,`affiliationDate`,`step`,`heart`,`heart1`,`heart2`,`heart3`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`BraDb`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has ten placeholders: nine SET values, then id again for the WHERE clause.
        return "UPDATE `BraDb` SET `id`=?,`timeStr`=?,`dateType`=?,`affiliationDate`=?,`step`=?,`heart`=?,`heart1`=?,`heart2`=?,`heart3`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BraDb` WHERE `id`=?";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BraDb model) {
        // Keys are the backtick-quoted column names, matching the quoting used in getProperty.
        values.put("`timeStr`", model.timeStr);
        values.put("`dateType`", model.dateType);
        values.put("`affiliationDate`", model.affiliationDate);
        values.put("`step`", model.step);
        values.put("`heart`", model.heart);
        values.put("`heart1`", model.heart1);
        values.put("`heart2`", model.heart2);
        values.put("`heart3`", model.heart3);
    }

    @Override
    public final void bindToContentValues(ContentValues values, BraDb model) {
        values.put("`id`", model.id);
        // Adds id first, then reuses the insert binding for the remaining eight columns.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BraDb model, int start) {
        // start shifts every position. With start 0, timeStr takes slot 1. bindToStatement passes
        // start 1 after binding id to slot 1, so timeStr moves to slot 2 and heart3 to slot 9.
        statement.bindLong(1 + start, model.timeStr);
        statement.bindLong(2 + start, model.dateType);
        // affiliationDate is the only object-typed field here. bindStringOrNull stores SQL NULL
        // when it is null instead of failing.
        statement.bindStringOrNull(3 + start, model.affiliationDate);
        statement.bindLong(4 + start, model.step);
        statement.bindLong(5 + start, model.heart);
        statement.bindLong(6 + start, model.heart1);
        statement.bindLong(7 + start, model.heart2);
        statement.bindLong(8 + start, model.heart3);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, BraDb model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BraDb model) {
        // id is bound twice: slot 1 sets the column and slot 10 selects the row to update.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.timeStr);
        statement.bindLong(3, model.dateType);
        statement.bindStringOrNull(4, model.affiliationDate);
        statement.bindLong(5, model.step);
        statement.bindLong(6, model.heart);
        statement.bindLong(7, model.heart1);
        statement.bindLong(8, model.heart2);
        statement.bindLong(9, model.heart3);
        statement.bindLong(10, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BraDb model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BraDb model) {
        // Each OrDefault getter yields the type's default when the column is NULL, so a NULL
        // affiliationDate comes back as null and a NULL step as 0.
        model.id = cursor.getLongOrDefault("id");
        model.timeStr = cursor.getLongOrDefault("timeStr");
        model.dateType = cursor.getLongOrDefault("dateType");
        model.affiliationDate = cursor.getStringOrDefault("affiliationDate");
        model.step = cursor.getIntOrDefault("step");
        model.heart = cursor.getIntOrDefault("heart");
        model.heart1 = cursor.getIntOrDefault("heart1");
        model.heart2 = cursor.getIntOrDefault("heart2");
        model.heart3 = cursor.getIntOrDefault("heart3");
    }

    @Override
    public final boolean exists(BraDb model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model was never inserted, so it is treated as absent
        // without running a count query.
        return model.id > 0
                && SQLite.selectCountOf()
                        .from(BraDb.class).where(getPrimaryConditionClause(model))
                        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BraDb model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Identifies a row by id alone; exists and the update and delete statements all key on
        // this one column.
        clause.and(id.eq(model.id));
        return clause;
    }
}
