/*
 * Reply bean for the bound-device query: a status code, a message, and one DataBean per bound
 * device.
 */
package com.peldadex.nb.model.http.response;

import java.util.List;

/**
 * 获取绑定设备的接口返回实体类
 */
public class BandDeviceListResponse {

    public int status;

    public List<DataBean> data;

    public String msg;

    public static class DataBean {
        public int id;
        public String user_id;
        public String device_id;
        public String sn_number;
        public int type;
        public String create_time;
    }
}
