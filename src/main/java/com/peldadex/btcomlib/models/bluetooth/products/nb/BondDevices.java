/*
 * One device binding of the current user, stored by DBFlow in SeneoDatabase; _id is the server's
 * id and is not auto-incremented.
 */
package com.peldadex.btcomlib.models.bluetooth.products.nb;

import com.peldadex.btcomlib.models.db.products.seneo.SeneoDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  当前用户绑定的设备
 */
@Table(database = SeneoDatabase.class)
public class BondDevices extends BaseModel {
    /**
     * Every save uses this value as is: two new objects left at 0 land in the same row, the second
     * overwriting the first.
     */
    @PrimaryKey
    public int _id;//服务器上绑定关系的id
    @Column
    public String user_id;//用户id
    @Column
    public String device_id;//设备IMEI
    @Column
    public String sn;//设备序列号
    @Column
    public int type;//0 血压计  1 体脂秤
    @Column
    public String create_time;//绑定时间

    @Override
    public String toString() {
        return "BondDevices{" +
                "_id=" + _id +
                ", user_id='" + user_id + '\'' +
                ", device_id='" + device_id + '\'' +
                ", sn='" + sn + '\'' +
                ", type=" + type +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
