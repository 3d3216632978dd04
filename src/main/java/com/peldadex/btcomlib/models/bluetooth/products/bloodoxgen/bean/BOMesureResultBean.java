/*
 * One blood-oxygen reading stored by DBFlow in SeneoDatabase; id auto-increments, so an object
 * saved with id 0 is inserted as a new row.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean;

import com.peldadex.btcomlib.models.db.products.seneo.SeneoDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  血氧测量结果
 */
@Table(database = SeneoDatabase.class)
public class BOMesureResultBean extends BaseModel {
    @PrimaryKey(autoincrement = true)
    public long id;
    @Column
    public int bloodOxygen;//血氧
    @Column
    public String authKey;
    @Column
    public int pulse;//脉搏
    @Column
    public long mesureTimeLong;
    @Column
    public String mesureTimeStr;

    /**
     * DBFlow needs the empty constructor to create the rows it loads.
     */
    public BOMesureResultBean() {
    }

    /**
     * authKey and mesureTimeStr stay null until set.
     */
    public BOMesureResultBean(int bloodOxygen, int pulse, long mesureTimeLong) {
        this.bloodOxygen = bloodOxygen;
        this.pulse = pulse;
        this.mesureTimeLong = mesureTimeLong;
    }
}
