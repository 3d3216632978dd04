/*
 * DBFlow table in SeneoDatabase storing one temperature reading with a user id, a key and the test
 * time as text.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature.bean;

import com.peldadex.btcomlib.models.db.products.seneo.SeneoDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  体温测量结果
 */
@Table(database = SeneoDatabase.class)
public class TMesureResult extends BaseModel {
    /**
     * Assigned by the database on insert.
     */
    @PrimaryKey(autoincrement = true)
    public long id;
    @Column
    public long userID;
    @Column
    public String authKey;
    @Column
    public float mesureValue;
    @Column
    public String testTime;
}
