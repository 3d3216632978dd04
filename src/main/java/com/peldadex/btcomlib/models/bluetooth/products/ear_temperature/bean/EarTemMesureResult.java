/*
 * One ear-temperature reading stored by DBFlow in SeneoDatabase under an auto-incremented id.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean;

import com.peldadex.btcomlib.models.db.products.seneo.SeneoDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  耳温测量结果
 */
@Table(database = SeneoDatabase.class)
public class EarTemMesureResult extends BaseModel {
    @PrimaryKey(autoincrement = true)
    public long id;
    /**
     * The same time is kept as a number here and as text in measureTimeStr; they agree only if
     * callers set both.
     */
    @Column
    public long measureTime;
    @Column
    public String authKey;
    @Column
    public String measureTimeStr;
    @Column
    public int number;
    @Column
    public float temperature;//温度 °C

    /**
     * DBFlow needs the empty constructor to create the rows it loads.
     */
    public EarTemMesureResult() {
    }

    /**
     * authKey and measureTimeStr stay null until set.
     */
    public EarTemMesureResult(long measureTime, int number, float temperature) {
        this.measureTime = measureTime;
        this.number = number;
        this.temperature = temperature;
    }
}
