/*
 * Read-only model of a bound-device list reply, with getters and no setters. Each list element
 * carries the binding's server id, a type code, the device IMEI, a creation time and an sn, all
 * returned as stored.
 */
package com.peldadex.nb.model.http;

import java.util.List;

/**
 * 获取绑定设备列表的返回实体类 {resultCode, resultMessage, resultData:[...]}
 */
public class BandDeviceListResponse2 {

    private int resultCode;
    /**
     * Null unless populated; the getter returns this list itself rather than a copy.
     */
    private List<ResultDataBean> resultData;

    public int getResultCode() {
        return resultCode;
    }

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private int id;//绑定关系在服务器上的id
        /**
         * The type code is a String, so compare it as text, not as a number.
         */
        private String type;//0 血压计 1 体脂秤
        private String deviceId;//设备IMEI
        private String createTime;
        private String sn;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSn() {
            return sn;
        }
    }
}
