/*
 * Gives a single place for the library's HTTP calls and network checks. Most endpoint methods
 * build a HashMap, turn it into JSON with the shared BaseJsonGenerator's getMapRJ and post it with
 * postJson to a fixed endpoint. Each wraps the caller's HttpResponse in a MyStringCallback typed
 * to the expected response class, so parsing and success or failure reporting happen there.
 * Several measurement requests add the user id stored in UserSpUtil under "USER_ID". Every request
 * carries a caller-chosen tag, so cancelTag can abort all requests that share it; the static
 * network checks use ConnectivityManager and not the singleton.
 */
package com.peldadex.btcomlib.models.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.models.https.responses.GetBloodPressureData1;
import com.peldadex.btcomlib.models.https.responses.GetBloodPressureData2;
import com.peldadex.btcomlib.models.https.responses.GetTempertureData;
import com.peldadex.btcomlib.models.https.responses.GetTempertureData2;
import com.peldadex.btcomlib.models.https.responses.LoginResponse;
import com.peldadex.btcomlib.models.https.responses.RegisterResponse;
import com.peldadex.btcomlib.models.https.responses.getEmailValidateCodeResponse;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.MD5Utils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求单例,所有网络的请求类
 */
public class NetUtils {
    private static final String TAG = "NetUtils";
    private static NetUtils instance;
    /**
     * Shared by all request builders; it is created once in the private constructor.
     */
    private BaseJsonGenerator mBaseJsonGenerator;

    /**
     * Package-visible status messages that MyStringCallback passes to HttpResponse: request and
     * parse succeeded, request succeeded but parsing failed, and request failed.
     */
    static final String R_S_R_S = "请求成功,解析成功";
    static final String R_S_R_F = "请求成功，解析失败";
    static final String R_F = "请求失败";

    /**
     * Return codes of getNetWorkState; a connected network of any other type also maps to
     * NETWORK_NONE.
     */
    public static final int NETWORK_NONE = -1;//没有网络
    public static final int NETWORK_MOBILE = 0;//移动网络
    public static final int NETWORK_WIFI = 1;//WIFI网络


    private NetUtils() {
        mBaseJsonGenerator = new BaseJsonGenerator();
    }

    /**
     * Creates the singleton lazily. The outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both passed the outer test from each creating an
     * instance.
     */
    public static NetUtils getInstance() {
        if (instance == null) {
            synchronized (NetUtils.class) {
                if (instance == null) {
                    instance = new NetUtils();
                }
            }
        }
        return instance;
    }

    public static boolean available() {
        // Uses the library-wide application context, so no Context argument is needed, but
        // CommonLib.APPContext must already be set.
        ConnectivityManager connectivity = (ConnectivityManager) CommonLib.APPContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // Scans every network, not only the active one; the first connected Wi-Fi or
                // mobile network returns true, so a connected Ethernet network on its own gives
                // false.
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        if (anInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        }
                        if (anInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }



    /**
     * get请求
     *  @param tag      标识ID，用于cancelTag
     * @param url      链接地址
     * @param callback 回调接口 StringCallback
     */
    public void get(Object tag, String url, StringCallback callback) {
        // OkGo runs the request and delivers the body string to the callback; the tag links the
        // request to cancelTag.
        OkGo.get(url)
                .tag(tag)
                .execute(callback);
    }

    /**
     * get请求下载文件
     *  @param tag      标识ID，用于cancelTag
     * @param url      链接地址
     * @param callback 回调接口 FileCallback
     */
    public void getFileDownLoad(Object tag, String url, FileCallback callback) {
        OkGo.get(url)
                .tag(tag)
                .execute(callback);
    }

    public void cancelTag(Object tag){
        // Cancels every pending request made with this tag through OkGo, including downloads
        // started by getFileDownLoad.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * post请求不带参数
     *  @param tag      标识ID，用于cancelTag
     * @param url      链接地址
     * @param callback 回调接口 StringCallback
     */
    public void post(Object tag, String url, StringCallback callback) {
        // Delegates with null params, so the post carries no form parameters.
        post(tag, url, null, callback);
    }

    /**
     * post请求带参数
     *  @param tag      标识ID，用于cancelTag
     * @param url      链接地址
     * @param params   参数
     * @param callback 回调接口 StringCallback
     */
    public void post(Object tag, String url, HttpParams params, StringCallback callback) {
        OkGo.post(url)
                .tag(tag)
                .params(params)
                .execute(callback);
    }

    public void postString(Object tag, String url, String params, StringCallback callback) {
        // Sends params as a raw string body through upString, unlike postJson, which uses upJson.
        OkGo.post(url)
                .tag(tag)
                .upString(params)
                .execute(callback);
    }

    public void postJson(Object tag, String url, String json, StringCallback callback) {
        // Used by all the endpoint methods below, each of which passes prebuilt JSON text as the
        // body.
        OkGo.post(url)
                .tag(tag)
                .upJson(json)
                .execute(callback);
    }

    /**
     * 获取验证码
     *  @param tag      标识ID，用于cancelTag
     * @param email    邮箱地址
     * @param type     验证码类型
     * @param response 回调 HttpResponse
     */
    public void getEmailValidateCodeRequest(Object tag, String email, int type, HttpResponse<getEmailValidateCodeResponse> response) {
        // The body comes from getEmailValidateRJ, with AppUtils.getLocalStr() sent as local, and
        // the reply is parsed as getEmailValidateCodeResponse.
        postJson(tag, "http://203.0.113.10:8080/ftbc/user/send/validate/code", mBaseJsonGenerator.getEmailValidateRJ(email, type, AppUtils.getLocalStr()), new MyStringCallback<>(response, getEmailValidateCodeResponse.class));
    }

    /**
     * 获取验证码
     *  @param tag      标识ID，用于cancelTag
     * @param mobilePhone    手机号
     * @param type     验证码类型
     * @param response 回调 HttpResponse
     */
    public void getPhoneValidateCodeRequest(Object tag, String mobilePhone, int type, HttpResponse<getEmailValidateCodeResponse> response) {
        // Same flow as the email variant, with the mobilePhone key and its own endpoint; it also
        // parses into getEmailValidateCodeResponse.
        postJson(tag, "http://203.0.113.10:8080/ftbc/user/send/validate/code2", mBaseJsonGenerator.getPhoneValidateRJ(mobilePhone, type, AppUtils.getLocalStr()), new MyStringCallback<>(response, getEmailValidateCodeResponse.class));
    }

    public void registerUser(Object tag, Map<String, Serializable> DataMap, HttpResponse<RegisterResponse> response) {
        // The map is sent as given, so the caller decides which fields are present and in what
        // form, including the password.
        String json = mBaseJsonGenerator.getMapRJ(DataMap);
        // Only the key set is logged, so field values stay out of the log; a null map logs {} and
        // still posts {}.
        LogUtils.i(TAG, "注册Json字段：" + (DataMap == null ? "{}" : DataMap.keySet()));
        postJson(tag, "http://203.0.113.10:8080/ftbc/user/register", json, new MyStringCallback<>(response, RegisterResponse.class));
    }

    public void registerUser3(Object tag, Map<String, Serializable> DataMap, HttpResponse<RegisterResponse> response) {
        String json = mBaseJsonGenerator.getMapRJ(DataMap);
        LogUtils.i(TAG, "注册Json字段：" + (DataMap == null ? "{}" : DataMap.keySet()));
        // Identical to registerUser except for the register3 endpoint.
        postJson(tag, "http://203.0.113.10:8080/ftbc/user/register3", json, new MyStringCallback<>(response, RegisterResponse.class));
    }

    /**
     * 登录
     *  @param tag          标识ID，用于cancelTag
     * @param nickName     昵称
     * @param password     密码明文，会自动Md5加密
     * @param response     回调 HttpResponse
     */
    public void loginRequest(Object tag, String nickName, String password, HttpResponse<LoginResponse> response) {
        // The body always uses the nickName key, unlike getLoginRJ, which can send email; the
        // password sent is the result of MD5Utils.getMd5, not the argument itself.
        Map<String, Serializable> map = new HashMap<>();
        map.put("nickName", nickName);
        map.put("password", MD5Utils.getMd5(password));
        postJson(tag, "http://203.0.113.10:8080/ftbc/user/login", mBaseJsonGenerator.getMapRJ(map), new MyStringCallback<LoginResponse>(response, LoginResponse.class));
    }

    /*
    邮箱找回密码
     */
    public void findPsw(Object tag, String email, String newPassword, String code, HttpResponse<BaseResponse> response) {
        // Only newPassword goes through MD5Utils.getMd5; the email and code are sent as given.
        Map<String, Serializable> map = new HashMap<>();
        map.put("email", email);
        map.put("newPassword", MD5Utils.getMd5(newPassword));
        map.put("code", code);
        postJson(tag, "http://203.0.113.10:8080/ftbc/user/retrieve/password", mBaseJsonGenerator.getMapRJ(map), new MyStringCallback<>(response, BaseResponse.class));
    }

    /*
  手机找回密码
   */
    public void findPswPhone(Object tag, String mobilePhone, String newPassword, String code, HttpResponse<BaseResponse> response) {
        // Mirrors findPsw, with mobilePhone in place of email and its own endpoint.
        Map<String, Serializable> map = new HashMap<>();
        map.put("mobilePhone", mobilePhone);
        map.put("newPassword", MD5Utils.getMd5(newPassword));
        map.put("code", code);
        postJson(tag, "http://203.0.113.10:8080/ftbc/user/retrieve/password2", mBaseJsonGenerator.getMapRJ(map), new MyStringCallback<>(response, BaseResponse.class));
    }

    /*
    更新用户信息
     */
    public void updateInfo(Object tag, Map<String, Serializable> DataMap, HttpResponse<BaseResponse> response) {
        // The map is sent unchanged, so any userId or processed fields must already be in it.
        postJson(tag, "http://203.0.113.10:8080/ftbc/user/update/info", mBaseJsonGenerator.getMapRJ(DataMap), new MyStringCallback<>(response, BaseResponse.class));
    }

    public void uploadBloodPressureDate(Object tag, int systolic, int diastolic, int pulse, String testDate, HttpResponse<BaseResponse> response) {
        Map<String, Serializable> map = new HashMap<>();
        // userId is whatever UserSpUtil holds under USER_ID, not a parameter; the remaining fields
        // go out as given, for example systolic 120, diastolic 80 and pulse 70 as bare numbers.
        map.put("userId", UserSpUtil.readLong("USER_ID"));
        map.put("systolic", systolic);
        map.put("diastolic", diastolic);
        map.put("pulse", pulse);
        map.put("testDate", testDate);
        postJson(tag, "http://203.0.113.10:8080/ftbc/blood/pressure/upload", mBaseJsonGenerator.getMapRJ(map), new MyStringCallback<>(response, BaseResponse.class));
    }

    public void getTodayBloodPressureData(Object tag, int pageSize, String startTime, String endTime, HttpResponse<GetBloodPressureData1> response) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("userId", UserSpUtil.readLong("USER_ID"));
        // Always asks for the first page: startIndex is fixed at 0, and pageSize and the startTime
        // to endTime window come from the caller.
        map.put("startIndex", 0);
        map.put("pageSize", pageSize);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        String json = mBaseJsonGenerator.getMapRJ(map);
        // Logs the full body, userId included.
        LogUtils.i(TAG, "--getTodayBloodPressureData--json=" + json);
        postJson(tag, "http://203.0.113.10:8080/ftbc/blood/pressure/get/page/data", json, new MyStringCallback<>(response, GetBloodPressureData1.class));
    }

    /**
     * Paging without a time range, sent to the same endpoint as getTodayBloodPressureData.
     */
    public void getBloodPressureData1(Object tag, int startIndex, int pageSize, HttpResponse<GetBloodPressureData1> response) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("userId", UserSpUtil.readLong("USER_ID"));
        map.put("startIndex", startIndex);
        map.put("pageSize", pageSize);
        postJson(tag, "http://203.0.113.10:8080/ftbc/blood/pressure/get/page/data", mBaseJsonGenerator.getMapRJ(map), new MyStringCallback<>(response, GetBloodPressureData1.class));
    }

    /**
     * Overload that sends the caller's map as is; no userId is added here.
     */
    public void getBloodPressureData1(Object tag, Map<String, Serializable> map, HttpResponse<GetBloodPressureData1> response) {
        postJson(tag, "http://203.0.113.10:8080/ftbc/blood/pressure/get/page/data", mBaseJsonGenerator.getMapRJ(map), new MyStringCallback<>(response, GetBloodPressureData1.class));
    }

    /*
   * 获取体温数据1
   */
    public void getTempertureData1(Object tag, Map<String, Serializable> map, HttpResponse<GetTempertureData> response) {
        // Like the map overload above, it sends the map untouched and parses the reply as
        // GetTempertureData.
        postJson(tag, "http://203.0.113.10:8080/ftbc/temperature/get/page/data", mBaseJsonGenerator.getMapRJ(map), new MyStringCallback<>(response, GetTempertureData.class));
    }

    /**
     * Combines paging with a time range against the extended endpoint and parses the reply as
     * GetBloodPressureData2.
     */
    public void getBloodPressureData2(Object tag, int startIndex, int pageSize, String startTime, String endTime, HttpResponse<GetBloodPressureData2> response) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("userId", UserSpUtil.readLong("USER_ID"));
        map.put("startIndex", startIndex);
        map.put("pageSize", pageSize);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        postJson(tag, "http://203.0.113.10:8080/ftbc/blood/pressure/get/page/data/extend", mBaseJsonGenerator.getMapRJ(map), new MyStringCallback<>(response, GetBloodPressureData2.class));
    }

    /**
     * Sends only userId and testDate, and logs the resulting JSON before posting.
     */
    public void getData_T(Object tag, String testDate, HttpResponse<GetTempertureData2> response) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("userId", UserSpUtil.readLong("USER_ID"));
        map.put("testDate", testDate);
        String json = mBaseJsonGenerator.getMapRJ(map);
        LogUtils.i(TAG, "--getData_T--json=" + json);
        postJson(tag, "http://203.0.113.10:8080/ftbc/temperature/get/late/data", json, new MyStringCallback<>(response, GetTempertureData2.class));
    }

    /*
    上传体温值
     */
    public void uploadMesureData_T(Object tag, Map<String, Serializable> map, HttpResponse<BaseResponse> response) {
        // The caller supplies the whole map, including any userId; nothing is added.
        postJson(tag, "http://203.0.113.10:8080/ftbc/temperature/upload", mBaseJsonGenerator.getMapRJ(map), new MyStringCallback<>(response, BaseResponse.class));
    }


    /**
     * Unlike available(), this looks only at the active network and needs a Context from the
     * caller.
     */
    public static int getNetWorkState(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo;
        // A missing ConnectivityManager is treated the same as having no active network.
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }

        // A connected Wi-Fi network gives 1 and a connected mobile network gives 0. Any other
        // connected type falls past this block to the final return, so Ethernet reports
        // NETWORK_NONE (-1).
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        } else {
            return NETWORK_NONE;
        }
        return NETWORK_NONE;
    }

}
