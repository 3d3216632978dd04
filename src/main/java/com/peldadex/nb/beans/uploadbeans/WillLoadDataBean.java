/*
 * Holds one pending upload: the data source, time, user, device, key and a retry counter that
 * starts at 1 and is capped at 3.
 */
package com.peldadex.nb.beans.uploadbeans;

public class WillLoadDataBean {
    //采集设备类型
    public int mesureDataTyle;
    //时间
    public String productTime;
    //现用户uuid
    public String uuid;
    //设备编号
    public String deviceId;
    public String authKey;
    //用户类型
    public String userType;
    //下次充重传重試次数
    public int repeatUploadMaxCount=3;
    //默認为一
    public int currentUploadCount=1;
}
