/*
 * One blood-pressure reading as a DBFlow row in SeneoDatabase, with an auto-incremented id and the
 * user id and authKey stored next to the figures.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bpm.bean;

import com.peldadex.btcomlib.models.db.products.seneo.SeneoDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  血压测量结果, 上传失败时缓存在数据库
 */
@Table(database = SeneoDatabase.class)
public class BpmMesureResult extends BaseModel {
    /**
     * 0 on a new object; DBFlow assigns the row id when it is inserted.
     */
    @PrimaryKey(autoincrement = true)
    public long id;
    @Column
    public long userID;
    @Column
    public String authKey;
    @Column
    public int mesureUnit;//单位
    @Column
    public int mesureStation;//测量状态
    @Column
    public int systolicPressure;//收缩压
    @Column
    public int diastolicPressure;//舒张压
    @Column
    public int pulse;//脉搏
    /**
     * Kept as text; in this fixed-width form string order is also time order.
     */
    @Column
    public String testTime;//测量时间 yyyy-MM-dd HH:mm:ss

    @Override
    public String toString() {
        // Leaves out authKey.
        return "BpmMesureResult{" +
                "id=" + id +
                ", userID=" + userID +
                ", mesureUnit=" + mesureUnit +
                ", mesureStation=" + mesureStation +
                ", systolicPressure=" + systolicPressure +
                ", diastolicPressure=" + diastolicPressure +
                ", pulse=" + pulse +
                ", testTime='" + testTime + '\'' +
                '}';
    }
}
