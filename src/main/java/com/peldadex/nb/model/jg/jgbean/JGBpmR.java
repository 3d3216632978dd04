/*
 * Holds a push message made of the inherited deviceType and a nested DeviceInfoBean. The nested
 * bean extends WillLoadDataBean and adds the public string fields ano, dia, pul, imei, time, sys
 * and user. The outer toString embeds the nested bean's toString.
 */
package com.peldadex.nb.model.jg.jgbean;

import com.peldadex.nb.beans.uploadbeans.WillLoadDataBean;

public class JGBpmR extends JGBaseResponse{
    public DeviceInfoBean deviceInfo;

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String toString() {
        return "JGBpmR{" +
            "deviceType=" + deviceType +
            ", deviceInfo=" + deviceInfo +
            '}';
    }

    /**
     * Each value is kept as the String it arrived as, with no parsing here. mesureDataTyle, uuid,
     * authKey and the other upload fields printed below are inherited from WillLoadDataBean.
     */
    public static class DeviceInfoBean extends WillLoadDataBean {

             public String ano;
             public String dia;
             public String pul;
             public String imei;
             public String time;
             public String sys;
             public String user;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public String toString() {
            // Prints the inherited upload fields first, then this bean's own fields, in an order
            // that differs from their declaration order.
            return "DeviceInfoBean{" +
                "mesureDataTyle=" + mesureDataTyle +
                ", uuid='" + uuid + '\'' +
                ", repeatUploadMaxCount=" + repeatUploadMaxCount +
                ", currentUploadCount=" + currentUploadCount +
                ", authKey='" + authKey + '\'' +
                ", ano='" + ano + '\'' +
                ", productTime='" + productTime + '\'' +
                ", pul='" + pul + '\'' +
                ", imei='" + imei + '\'' +
                ", time='" + time + '\'' +
                ", sys='" + sys + '\'' +
                ", dia='" + dia + '\'' +
                ", user='" + user + '\'' +
                '}';
        }
    }
}
