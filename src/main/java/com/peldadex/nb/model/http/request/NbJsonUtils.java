/*
 * Builds the JSON request bodies for the server by hand. Each builder, directly or through
 * getPageJS, first puts its operation fields into a HashMap and renders them with getMapRJ into an
 * inner JSON object. It then clears the same map, refills it with the envelope keys bizId, funcId,
 * version and authKey plus that inner text under data, and renders it with getMapRJ2. The
 * bizId/funcId/version triple selects the server operation. authKey is an empty string in the
 * login, registration, phone-code and password builders.
 */
package com.peldadex.nb.model.http.request;

import android.text.TextUtils;

import com.peldadex.btcomlib.utils.MD5Utils;
import com.peldadex.btcomlib.utils.NumUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NbJsonUtils {
    private static final String BIZID = "bizId";
    private static final String FUNID = "funcId";
    private static final String VERSION = "version";
    private static final String AUTHKEY = "authKey";
    private static final String DATA = "data";

    // 转义JSON字符串值中的反斜杠和引号
    private String escapeJson(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Renders a flat map as one JSON object in HashMap iteration order, so field order is not
     * fixed. String values are quoted and escaped, and Integer, Float and Long values are written
     * with toString. A comma follows every entry and the last one is removed afterwards, so a
     * non-null map must hold at least one entry: with none, lastIndexOf returns -1 and
     * deleteCharAt throws. A null map yields {}.
     */
    private String getMapRJ(Map<String, Serializable> datas) {
        StringBuilder json = new StringBuilder();
        json.append("{");
        if (datas != null) {
            for (String key : datas.keySet()) {
                json.append("\"");
                json.append(key);
                json.append("\":");
                Serializable object = datas.get(key);
                if (object instanceof String) {
                    json.append("\"");
                    json.append(escapeJson((String) object));
                    json.append("\"");
                } else if (object instanceof Integer) {
                    json.append(object);
                } else if (object instanceof Float) {
                    json.append(object);
                } else if (object instanceof Long) {
                    json.append(object);
                }
                json.append(",");
            }
            json.deleteCharAt(json.lastIndexOf(","));
        }
        json.append("}");
        return json.toString();
    }

    // data字段的值已是JSON, 原样拼接
    private String getMapRJ2(Map<String, Serializable> datas) {
        StringBuilder json = new StringBuilder();
        json.append("{");
        if (datas != null) {
            for (String key : datas.keySet()) {
                json.append("\"");
                json.append(key);
                json.append("\":");
                Serializable object = datas.get(key);
                if (object instanceof String) {
                    if (DATA.equals(key)) {
                        json.append((String) object);
                    } else {
                        json.append("\"");
                        json.append(escapeJson((String) object));
                        json.append("\"");
                    }

                } else if (object instanceof Integer) {
                    json.append(object);
                } else if (object instanceof Float) {
                    json.append(object);
                } else if (object instanceof Long) {
                    json.append(object);
                }
                json.append(",");
            }
            json.deleteCharAt(json.lastIndexOf(","));

        }
        json.append("}");
        return json.toString();
    }


    // 注册用户登录
    protected String getLoginJs(String nameOrPhone, String psw) {
        Map<String, Serializable> loginDatas = new HashMap();
        loginDatas.put("loginName", nameOrPhone);
        loginDatas.put("pwd", psw);
        String datas = getMapRJ(loginDatas);
        // The map is reused; clearing it drops the credential keys, so only the envelope fields
        // and the rendered data are written in the second pass.
        loginDatas.clear();
        loginDatas.put(BIZID, "01");
        loginDatas.put(FUNID, "05");
        loginDatas.put(VERSION, "05");
        loginDatas.put(AUTHKEY, "");
        loginDatas.put(DATA, datas);
        return getMapRJ2(loginDatas);
    }

//  用户绑定一个设备信息
    protected String userBandDeviceJs(String authKey, String sn, String userId, int type) {
        Map<String, Serializable> map = new HashMap();
        map.put("sn",sn);
        map.put("user_id",userId);
        map.put("type",type);  // 设备类型
        map.put("channel",0);		// 通道

        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "02");
        map.put(FUNID, "03");
        map.put(VERSION, "01");
        map.put(AUTHKEY, authKey);
        map.put(DATA, datas);
        return getMapRJ2(map);
    }

//    获取某个账户下的所有绑定设备
    protected String getUserBandDevicesJs(String authKey,String userId){
        Map<String, Serializable> map = new HashMap();
        map.put("user_id",userId);
        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "02");
        map.put(FUNID, "04");
        map.put(VERSION, "01");
        map.put(AUTHKEY, authKey);
        map.put(DATA, datas);
        return getMapRJ2(map);
    }

//     解除绑定设备
    protected String userUnBandDeviceJs(String authKey, int user_device_id) {
        Map<String, Serializable> map = new HashMap();

        map.put("device_id",user_device_id);

        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "02");
        map.put(FUNID, "05");
        map.put(VERSION, "01");
        map.put(AUTHKEY, authKey);
        map.put(DATA, datas);
        return getMapRJ2(map);
    }


    // 用户注册
    public String getRegisterJs(String phone, String name, String deviceSN, String sex, String hight, String weight, int profession, String birthday, String dtype, String password, String checkcode) {
        Map<String, Serializable> map = new HashMap();
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }

        if (!TextUtils.isEmpty(birthday)) {
            map.put("birthday", birthday);
        }

        if (!TextUtils.isEmpty(hight)) {
            map.put("height", hight);
        }

        if (!TextUtils.isEmpty(weight)) {
            map.put("weight", weight);
        }

        if (profession >= 0) {
            map.put("profession", profession);
        }
        map.put("pwd", MD5Utils.getMd5(password));
        map.put("phone", phone);
        if (!TextUtils.isEmpty(deviceSN)) {
            map.put("sn", deviceSN);
        }
        map.put("dtype", dtype);
        map.put("checkCode", checkcode);

        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "01");
        map.put(FUNID, "05");
        map.put(VERSION, "07");
        map.put(AUTHKEY, "");
        map.put(DATA, datas);
        return getMapRJ2(map);
    }

    // 血压上传
    public String getUploadBpmJs(String authKey, String userType, int identification, int ano, String deviceId, String time, int systolic, int diastolic, int pulse) {
        Map<String, Serializable> map = new HashMap();
        map.put("systolic", systolic);
        map.put("diastolic", diastolic);
        map.put("pulse", pulse);
        map.put("identification", identification);
        map.put("deviceId", deviceId);
        map.put("ano", ano);
        map.put("time", time);
        map.put("userType", userType);
        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "19");
        map.put(FUNID, "05");
        map.put(VERSION, "06");
        map.put(AUTHKEY, authKey);
        map.put(DATA, datas);
        return getMapRJ2(map);

    }

    // 体脂上传
    public String getUploadScaleJs(String authKey, String deviceId, String time, float muscle, String microNo, float adiposerate, int visceralfat, float moisture, float bone, float thermal, float basalmetabolism, float metabolism, float bmi, float impedance, float weight, float protein, int hart, float skeletalmuscle, int physicalage, int bodyscore) {

        Map<String, Serializable> map = new HashMap();
        map.put("muscle", NumUtils.numBaoLiuWei1(muscle));
        map.put("adiposerate", NumUtils.numBaoLiuWei1(adiposerate));
        map.put("visceralfat", visceralfat);
        map.put("moisture", NumUtils.numBaoLiuWei1(moisture));
        map.put("bone", NumUtils.numBaoLiuWei1(bone));
        map.put("thermal", NumUtils.numBaoLiuWei1(thermal));
        map.put("basalMetabolism", NumUtils.numBaoLiuWei1(basalmetabolism));
        map.put("metabolism", NumUtils.numBaoLiuWei1(metabolism));
        map.put("bmi", NumUtils.numBaoLiuWei1(bmi));
        map.put("impedance", NumUtils.numBaoLiuWei1(impedance));
        map.put("deviceId", deviceId);
        map.put("weight", NumUtils.numBaoLiuWei1(weight));
        map.put("protein", protein);
        map.put("hart", hart);
        map.put("skeletalMuscle", NumUtils.numBaoLiuWei1(skeletalmuscle));
        map.put("physicalAge", physicalage);
        map.put("bodyScore", bodyscore);
        map.put("time", time);
        String datas = getMapRJ(map);
        map.clear();

        map.put(BIZID, "19");
        map.put(FUNID, "05");
        map.put(VERSION, "10");
        map.put(AUTHKEY, authKey);
        map.put(DATA, datas);
        return getMapRJ2(map);
    }

    // 血压趋势数据
    public String getBpmTrendDatasJs(String authKey, int dateType, String param) {
        Map<String, Serializable> map = new HashMap();
        map.put("dateType", dateType);
        map.put("param", param);

        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "19");
        map.put(FUNID, "05");
        map.put(VERSION, "07");
        map.put(AUTHKEY, authKey);
        map.put(DATA, datas);
        return getMapRJ2(map);


    }

//    发送手机验证码

    public String getrequestPhoneCodeJs(String phone) {
        Map<String, Serializable> map = new HashMap();
        map.put("phone", phone);

        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "01");
        map.put(FUNID, "05");
        map.put(VERSION, "08");
        map.put(AUTHKEY, "");
        map.put(DATA, datas);
        return getMapRJ2(map);


    }

    //    修改用户资料
    public String getUpdateUserInfo(String authKey, String name, int sex, String birthday, int hight, float weight, int profession, String dtype) {
        Map<String, Serializable> map = new HashMap();
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (sex >= 0) {
            map.put("sex", sex);
        }
        if (!TextUtils.isEmpty(birthday)) {
            map.put("birthday", birthday);
        }
        if (hight > 0) {
            map.put("height", hight);
        }
        if (weight > 0) {
            map.put("weight", weight);
        }
        if (profession >= 0) {
            map.put("profession", profession);
        }
        map.put("dtype", dtype);

        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "19");
        map.put(FUNID, "05");
        map.put(VERSION, "11");
        map.put(AUTHKEY, authKey);
        map.put(DATA, datas);
        return getMapRJ2(map);
    }

    //    趋势数据
    public String getTrendData(String authKey, int dateType, String param, String userType, String measureType) {
        Map<String, Serializable> map = new HashMap();
        map.put("dateType", dateType);
        map.put("param", param);
        map.put("userType", userType);
        map.put("measureType", measureType);

        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "19");
        map.put(FUNID, "05");
        map.put(VERSION, "07");
        map.put(AUTHKEY, authKey);
        map.put(DATA, datas);
        return getMapRJ2(map);
    }

    //    血压分页列表
    String getBloodPressurePageJS(String auToken, int page, int PageSize, String userType) {
        return getPageJS("19", "05", "12", auToken, page, PageSize, userType);
    }

    //    体成分分页列表
    String getBodyCompositionPageJS(String auToken, int page, int PageSize, String userType) {
        return getPageJS("19", "05", "13", auToken, page, PageSize, userType);
    }

    /**
     * For example, page 2, size 20 and userType "1" give data
     * {"pageNo":2,"pageSize":20,"userType":"1"}, in whatever order the HashMap yields.
     */
    private String getPageJS(String bizId, String funcId, String version, String auToken, int page, int PageSize, String userType) {
        Map<String, Serializable> map = new HashMap();
        map.put("pageNo", page);
        map.put("pageSize", PageSize);
        map.put("userType", userType);

        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, bizId);
        map.put(FUNID, funcId);
        map.put(VERSION, version);
        map.put(AUTHKEY, auToken);
        map.put(DATA, datas);
        return getMapRJ2(map);
    }

    // 修改密码
    public String getModifyPswJs(String phone, String psw, String smsCode) {
        Map<String, Serializable> map = new HashMap();
        map.put("phone", phone);
        map.put("newPassword", MD5Utils.getMd5(psw));
        map.put("checkCode", smsCode);

        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "01");
        map.put(FUNID, "05");
        map.put(VERSION, "09");
        map.put(AUTHKEY, "");
        map.put(DATA, datas);
        return getMapRJ2(map);
    }

    // 发送用户信息到秤的方法
    public String getSendUserInfo2Scale2(String authKey, String deviceId, String userId, String dtype, int gender, String birthday, int height, float weight, int profession) {
        Map<String, Serializable> map = new HashMap();
        map.put("deviceId", deviceId);
        map.put("userId", userId);
        map.put("sex", gender);
        map.put("height", height);//整型
        map.put("weight", weight);
        map.put("birthday", birthday);
        map.put("profession", profession);
        String datas = getMapRJ(map);
        map.clear();
        map.put(BIZID, "02");
        map.put(FUNID, "07");
        map.put(VERSION, "01");
        map.put(AUTHKEY, authKey);
        map.put(DATA, datas);

        return getMapRJ2(map);
    }

}
