/*
 * Maps HRScaleMeasureResult objects to and from a SQLite table of 21 columns: an autoincrementing
 * id plus 20 measurement, user and unit fields. The static Property fields name each column for
 * building type-checked queries, and getProperty resolves a column name back to one of them. The
 * bind methods fill prepared statements in exactly the column order of the SQL strings returned by
 * the query getters, so a column added in one place must be added in all of them. Inserts leave id
 * out so SQLite assigns it, and updateAutoIncrement writes the new key back into the model.
 * loadFromCursor rebuilds a model from a row, and exists and getPrimaryConditionClause locate a
 * row by id alone.
 */
package com.peldadex.btcomlib.models.bluetooth.products.hrscale.bean;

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
 * DBFlow adapter for HRScaleMeasureResult; every method reads or writes the model's fields
 * directly, so the model must expose them to this package.
 */
public final class HRScaleMeasureResult_Table extends ModelAdapter<HRScaleMeasureResult> {
	/**
	 * Primary Key
	 */
	public static final Property<Long> id = new Property<Long>(HRScaleMeasureResult.class, "id");

	/**
	 * Each Property pairs the model class with an unquoted column name, so it can appear in where
	 * clauses such as id.eq(value) used below.
	 */
	public static final Property<String> btId = new Property<String>(HRScaleMeasureResult.class, "btId");

	public static final Property<String> authKey = new Property<String>(HRScaleMeasureResult.class, "authKey");

	public static final Property<Integer> age = new Property<Integer>(HRScaleMeasureResult.class, "age");

	public static final Property<Integer> sex = new Property<Integer>(HRScaleMeasureResult.class, "sex");

	public static final Property<String> measureTime = new Property<String>(HRScaleMeasureResult.class, "measureTime");

	public static final Property<Float> resistance = new Property<Float>(HRScaleMeasureResult.class, "resistance");

	public static final Property<Float> fat = new Property<Float>(HRScaleMeasureResult.class, "fat");

	public static final Property<Float> weight = new Property<Float>(HRScaleMeasureResult.class, "weight");

	public static final Property<Float> waterRate = new Property<Float>(HRScaleMeasureResult.class, "waterRate");

	public static final Property<Float> bmr = new Property<Float>(HRScaleMeasureResult.class, "bmr");

	public static final Property<Float> visceralFat = new Property<Float>(HRScaleMeasureResult.class, "visceralFat");

	public static final Property<Float> muscleVolume = new Property<Float>(HRScaleMeasureResult.class, "muscleVolume");

	public static final Property<Float> skeletalMuscle = new Property<Float>(HRScaleMeasureResult.class, "skeletalMuscle");

	public static final Property<Float> boneVolume = new Property<Float>(HRScaleMeasureResult.class, "boneVolume");

	public static final Property<Float> bmi = new Property<Float>(HRScaleMeasureResult.class, "bmi");

	public static final Property<Float> protein = new Property<Float>(HRScaleMeasureResult.class, "protein");

	public static final Property<Float> bodyScore = new Property<Float>(HRScaleMeasureResult.class, "bodyScore");

	public static final Property<Float> bodyAge = new Property<Float>(HRScaleMeasureResult.class, "bodyAge");

	public static final Property<String> weightUnit = new Property<String>(HRScaleMeasureResult.class, "weightUnit");

	public static final Property<String> fatUnit = new Property<String>(HRScaleMeasureResult.class, "fatUnit");

	/**
	 * Same order as the columns in getCreationQuery and getCompiledStatementQuery;
	 * getAllColumnProperties returns this one shared array rather than building a new one per
	 * call.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = {HRScaleMeasureResult_Table.id,HRScaleMeasureResult_Table.btId,HRScaleMeasureResult_Table.authKey,HRScaleMeasureResult_Table.age,HRScaleMeasureResult_Table.sex,HRScaleMeasureResult_Table.measureTime,HRScaleMeasureResult_Table.resistance,HRScaleMeasureResult_Table.fat,HRScaleMeasureResult_Table.weight,HRScaleMeasureResult_Table.waterRate,HRScaleMeasureResult_Table.bmr,HRScaleMeasureResult_Table.visceralFat,HRScaleMeasureResult_Table.muscleVolume,HRScaleMeasureResult_Table.skeletalMuscle,HRScaleMeasureResult_Table.boneVolume,HRScaleMeasureResult_Table.bmi,HRScaleMeasureResult_Table.protein,HRScaleMeasureResult_Table.bodyScore,HRScaleMeasureResult_Table.bodyAge,HRScaleMeasureResult_Table.weightUnit,HRScaleMeasureResult_Table.fatUnit};

	public HRScaleMeasureResult_Table(DatabaseDefinition database) {
		super(database);
	}

	@Override
	public final Class<HRScaleMeasureResult> getModelClass() {
		return HRScaleMeasureResult.class;
	}

	@Override
	public final HRScaleMeasureResult newInstance() {
		return new HRScaleMeasureResult();
	}

	@Override
	public final Property getProperty(String columnName) {
		// Normalises the name so both quoted and bare forms hit the backticked cases, e.g.
		// "weight" becomes "`weight`" and returns the weight property; an unknown name falls
		// through to the IllegalArgumentException.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`id`": {
				return id;
			}
			case "`btId`": {
				return btId;
			}
			case "`authKey`": {
				return authKey;
			}
			case "`age`": {
				return age;
			}
			case "`sex`": {
				return sex;
			}
			case "`measureTime`": {
				return measureTime;
			}
			case "`resistance`": {
				return resistance;
			}
			case "`fat`": {
				return fat;
			}
			case "`weight`": {
				return weight;
			}
			case "`waterRate`": {
				return waterRate;
			}
			case "`bmr`": {
				return bmr;
			}
			case "`visceralFat`": {
				return visceralFat;
			}
			case "`muscleVolume`": {
				return muscleVolume;
			}
			case "`skeletalMuscle`": {
				return skeletalMuscle;
			}
			case "`boneVolume`": {
				return boneVolume;
			}
			case "`bmi`": {
				return bmi;
			}
			case "`protein`": {
				return protein;
			}
			case "`bodyScore`": {
				return bodyScore;
			}
			case "`bodyAge`": {
				return bodyAge;
			}
			case "`weightUnit`": {
				return weightUnit;
			}
			case "`fatUnit`": {
				return fatUnit;
			}
			default: {
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
			}
		}
	}

	@Override
	public final void updateAutoIncrement(HRScaleMeasureResult model, Number id) {
		// Called with the key SQLite generated on insert; longValue() converts whatever Number
		// type the caller passes into the long id field.
		model.id = id.longValue();
	}

	@Override
	public final Number getAutoIncrementingId(HRScaleMeasureResult model) {
		// A value of 0 or less means the model has not been stored yet, which is how exists
		// decides to skip its query.
		return model.id;
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		// Unquoted, unlike the backticked names used in the bind and query strings.
		return "id";
	}

	@Override
	public final ModelSaver<HRScaleMeasureResult> createSingleModelSaver() {
		// This saver uses getAutoIncrementingId and updateAutoIncrement to move the generated key
		// between the model and the database.
		return new AutoIncrementModelSaver<HRScaleMeasureResult>();
	}

	@Override
	public final String getTableName() {
		return "`HRScaleMeasureResult`";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void bindToInsertValues(ContentValues values, HRScaleMeasureResult model) {

		// id is deliberately absent so the AUTOINCREMENT column gets its value from SQLite; keys
		// are backticked to match the column names in the SQL strings.
		values.put("`btId`", model.btId);
		values.put("`authKey`", model.authKey);
		values.put("`age`", model.age);
		values.put("`sex`", model.sex);
		values.put("`measureTime`", model.measureTime);
		values.put("`resistance`", model.resistance);
		values.put("`fat`", model.fat);
		values.put("`weight`", model.weight);
		values.put("`waterRate`", model.waterRate);
		values.put("`bmr`", model.bmr);
		values.put("`visceralFat`", model.visceralFat);
		values.put("`muscleVolume`", model.muscleVolume);
		values.put("`skeletalMuscle`", model.skeletalMuscle);
		values.put("`boneVolume`", model.boneVolume);
		values.put("`bmi`", model.bmi);
		values.put("`protein`", model.protein);
		values.put("`bodyScore`", model.bodyScore);
		values.put("`bodyAge`", model.bodyAge);
		values.put("`weightUnit`", model.weightUnit);
		values.put("`fatUnit`", model.fatUnit);
	}

	@Override
	public final void bindToContentValues(ContentValues values, HRScaleMeasureResult model) {
		// Adds the key first and then reuses the insert mapping, so the full set holds all 21
		// columns.
		values.put("`id`", model.id);
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, HRScaleMeasureResult model, int start) {
		// Position is the column's offset plus start: with start 0 this fills placeholders 1 to 20
		// of getInsertStatementQuery; with start 1 from bindToStatement it fills 2 to 21 after id.
		// Strings go through bindStringOrNull so a null field is stored as SQL NULL.
		statement.bindStringOrNull(1 + start, model.btId);
		statement.bindStringOrNull(2 + start, model.authKey);
		statement.bindLong(3 + start, model.age);
		statement.bindLong(4 + start, model.sex);
		statement.bindStringOrNull(5 + start, model.measureTime);
		// Float fields are bound as doubles, matching the REAL columns in the creation query.
		statement.bindDouble(6 + start, model.resistance);
		statement.bindDouble(7 + start, model.fat);
		statement.bindDouble(8 + start, model.weight);
		statement.bindDouble(9 + start, model.waterRate);
		statement.bindDouble(10 + start, model.bmr);
		statement.bindDouble(11 + start, model.visceralFat);
		statement.bindDouble(12 + start, model.muscleVolume);
		statement.bindDouble(13 + start, model.skeletalMuscle);
		statement.bindDouble(14 + start, model.boneVolume);
		statement.bindDouble(15 + start, model.bmi);
		statement.bindDouble(16 + start, model.protein);
		statement.bindDouble(17 + start, model.bodyScore);
		statement.bindDouble(18 + start, model.bodyAge);
		statement.bindStringOrNull(19 + start, model.weightUnit);
		statement.bindStringOrNull(20 + start, model.fatUnit);
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, HRScaleMeasureResult model) {
		// id takes placeholder 1 of getCompiledStatementQuery, then the shared insert binding
		// shifts every other column up by one, giving 21 bound values.
		statement.bindLong(1, model.id);
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, HRScaleMeasureResult model) {
		// Positions 1 to 21 fill the SET list of getUpdateStatementQuery in column order,
		// including id itself.
		statement.bindLong(1, model.id);
		statement.bindStringOrNull(2, model.btId);
		statement.bindStringOrNull(3, model.authKey);
		statement.bindLong(4, model.age);
		statement.bindLong(5, model.sex);
		statement.bindStringOrNull(6, model.measureTime);
		statement.bindDouble(7, model.resistance);
		statement.bindDouble(8, model.fat);
		statement.bindDouble(9, model.weight);
		statement.bindDouble(10, model.waterRate);
		statement.bindDouble(11, model.bmr);
		statement.bindDouble(12, model.visceralFat);
		statement.bindDouble(13, model.muscleVolume);
		statement.bindDouble(14, model.skeletalMuscle);
		statement.bindDouble(15, model.boneVolume);
		statement.bindDouble(16, model.bmi);
		statement.bindDouble(17, model.protein);
		statement.bindDouble(18, model.bodyScore);
		statement.bindDouble(19, model.bodyAge);
		statement.bindStringOrNull(20, model.weightUnit);
		statement.bindStringOrNull(21, model.fatUnit);
		// Binds id a second time for the WHERE clause, so the row whose id matches is the one
		// rewritten.
		statement.bindLong(22, model.id);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, HRScaleMeasureResult model) {
		// The only placeholder in getDeleteStatementQuery is the id in its WHERE clause.
		statement.bindLong(1, model.id);
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, HRScaleMeasureResult model) {
		// Values are looked up by column name, so the cursor's column order does not matter; the
		// OrDefault getters fall back to a default instead of failing when a column is missing or
		// NULL.
		model.id = cursor.getLongOrDefault("id");
		model.btId = cursor.getStringOrDefault("btId");
		model.authKey = cursor.getStringOrDefault("authKey");
		model.age = cursor.getIntOrDefault("age");
		model.sex = cursor.getIntOrDefault("sex");
		model.measureTime = cursor.getStringOrDefault("measureTime");
		model.resistance = cursor.getFloatOrDefault("resistance");
		model.fat = cursor.getFloatOrDefault("fat");
		model.weight = cursor.getFloatOrDefault("weight");
		model.waterRate = cursor.getFloatOrDefault("waterRate");
		model.bmr = cursor.getFloatOrDefault("bmr");
		model.visceralFat = cursor.getFloatOrDefault("visceralFat");
		model.muscleVolume = cursor.getFloatOrDefault("muscleVolume");
		model.skeletalMuscle = cursor.getFloatOrDefault("skeletalMuscle");
		model.boneVolume = cursor.getFloatOrDefault("boneVolume");
		model.bmi = cursor.getFloatOrDefault("bmi");
		model.protein = cursor.getFloatOrDefault("protein");
		model.bodyScore = cursor.getFloatOrDefault("bodyScore");
		model.bodyAge = cursor.getFloatOrDefault("bodyAge");
		model.weightUnit = cursor.getStringOrDefault("weightUnit");
		model.fatUnit = cursor.getStringOrDefault("fatUnit");
	}

	@Override
	public final boolean exists(HRScaleMeasureResult model, DatabaseWrapper wrapper) {
		// The id check short-circuits, so a model that was never inserted (id 0) reports false
		// without touching the database; otherwise it counts rows with this id.
		return model.id > 0 && SQLite.selectCountOf()
				.from(HRScaleMeasureResult.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(HRScaleMeasureResult model) {
		// The primary key is the single id column, so one equality term identifies the row.
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(id.eq(model.id));
		return clause;
	}

	@Override
	public final String getCreationQuery() {
		// Column types follow the field kinds: TEXT for strings, INTEGER for the key, age and sex,
		// REAL for floats; IF NOT EXISTS makes repeating this on an existing database harmless.
		return "CREATE TABLE IF NOT EXISTS `HRScaleMeasureResult`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `btId` TEXT, `authKey` TEXT, `age` INTEGER, `sex` INTEGER, `measureTime` TEXT, `resistance` REAL, `fat` REAL, `weight` REAL, `waterRate` REAL, `bmr` REAL, `visceralFat` REAL, `muscleVolume` REAL, `skeletalMuscle` REAL, `boneVolume` REAL, `bmi` REAL, `protein` REAL, `bodyScore` REAL, `bodyAge` REAL, `weightUnit` TEXT, `fatUnit` TEXT)";
	}

	@Override
	public final String getInsertStatementQuery() {
		// 20 placeholders without id, filled by bindToInsertStatement with start 0.
		return "INSERT INTO `HRScaleMeasureResult`(`btId`,`authKey`,`age`,`sex`,`measureTime`,`resistance`,`fat`,`weight`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`bodyScore`,`bodyAge`,`weightUnit`,`fatUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// 21 placeholders with id first, filled by bindToStatement.
		return "INSERT INTO `HRScaleMeasureResult`(`id`,`btId`,`authKey`,`age`,`sex`,`measureTime`,`resistance`,`fat`,`weight`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`bodyScore`,`bodyAge`,`weightUnit`,`fatUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// 22 placeholders: 21 in SET plus the trailing id in WHERE, matching bindToUpdateStatement
		// position for position.
		return "UPDATE `HRScaleMeasureResult` SET `id`=?,`btId`=?,`authKey`=?,`age`=?,`sex`=?,`measureTime`=?,`resistance`=?,`fat`=?,`weight`=?,`waterRate`=?,`bmr`=?,`visceralFat`=?,`muscleVolume`=?,`skeletalMuscle`=?,`boneVolume`=?,`bmi`=?,`protein`=?,`bodyScore`=?,`bodyAge`=?,`weightUnit`=?,`fatUnit`=? WHERE `id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		// Deletes at most one row, since id is the primary key.
		return "DELETE FROM `HRScaleMeasureResult` WHERE `id`=?";
	}
}
