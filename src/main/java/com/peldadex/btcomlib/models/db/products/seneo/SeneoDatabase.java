/*
 * Declares the DBFlow database that the @Table classes reference. NAME and VERSION feed the
 * annotation, so both must remain compile-time constants.
 */
package com.peldadex.btcomlib.models.db.products.seneo;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * description :  本地数据库, 所有的表都在这里
 */
@Database(name = SeneoDatabase.NAME, version = SeneoDatabase.VERSION)
public class SeneoDatabase {
    public static final String NAME = "SeneoDatabase";
    public static final int VERSION = 1;
}
