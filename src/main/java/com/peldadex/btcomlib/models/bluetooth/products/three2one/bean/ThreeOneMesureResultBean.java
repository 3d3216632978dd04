/*
 * DBFlow table in SeneoDatabase storing one reading from the three-in-one meter, with its time
 * kept both as a long and as text.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one.bean;

import com.peldadex.btcomlib.models.db.products.seneo.SeneoDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  三合一测量结果 product 1 血糖 2 尿酸 3 胆固醇
 */
@Table(database = SeneoDatabase.class)
public class ThreeOneMesureResultBean extends BaseModel {
    @PrimaryKey(autoincrement = true)
    public long id;
    @Column
    public String authKey;
    @Column
    public int product;
    @Column
    public int type;
    @Column
    public float mesureValue;
    @Column
    public long mesureTimeLong;
    @Column
    public String mesureTimeStr;

    public ThreeOneMesureResultBean() {
    }

    /**
     * Leaves type, authKey and mesureTimeStr unset; callers fill them before saving.
     */
    public ThreeOneMesureResultBean(int product, float mesureValue, long mesureTimeLong) {
        this.product = product;
        this.mesureValue = mesureValue;
        this.mesureTimeLong = mesureTimeLong;
    }
}
