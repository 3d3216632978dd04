/*
 * DBFlow table in SeneoDatabase storing one current reading from the second thermometer, with its
 * time kept both as a long and as text.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean;

import com.peldadex.btcomlib.models.db.products.seneo.SeneoDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  体温计2 当前测量结果
 */
@Table(database = SeneoDatabase.class)
public class TemMesureResult2 extends BaseModel {
    @PrimaryKey(autoincrement = true)
    public long id;
    @Column
    public long measureTime;
    @Column
    public String measureTimeStr;
    @Column
    public String authKey;
    /**
     * The Java field is com_2, but its table column is named com.
     */
    @Column(name = "com")
    public int com_2;
    @Column
    public float temperature;//温度 °C

    public TemMesureResult2() {
    }

    /**
     * Sets only time and temperature; measureTimeStr, authKey and com_2 stay null or 0 until
     * assigned.
     */
    public TemMesureResult2(long measureTime, float temperature) {
        this.measureTime = measureTime;
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        // Leaves out measureTimeStr and authKey.
        return "TemMesureResult2{" +
                "id=" + id +
                ", measureTime=" + measureTime +
                ", com=" + com_2 +
                ", temperature=" + temperature +
                '}';
    }
}
