/*
 * Sends the app's account, device-binding, measurement-upload and history requests to the health
 * server. Each public API method asks NbJsonUtils for a JSON body, wraps the caller's listener in
 * a callback tied to a reply class, and hands both to postJson, which POSTs to NB_BASE_URL through
 * OkGo. Replies arrive asynchronously through that listener. Account, binding and history calls
 * use MyStringCallback with HttpResponse, while the measurement uploads and getBpmTrendDatas use
 * MyStringCallback2 with HttpResponse2. Every request carries the caller's tag, so cancelTag can
 * drop all of a caller's pending requests at once.
 */
package com.peldadex.nb.model.http.request;

import com.peldadex.btcomlib.models.beans.UpdateVersionBean;
import com.peldadex.btcomlib.models.https.MyStringCallback;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.beans.GetBC;
import com.peldadex.nb.beans.GetBP;
import com.peldadex.nb.model.http.BandDeviceListResponse2;
import com.peldadex.nb.model.http.HttpResponse2;
import com.peldadex.nb.model.http.MyStringCallback2;
import com.peldadex.nb.model.http.response.Login_R2;
import com.peldadex.nb.model.http.response.NbBaseResponse;
import com.peldadex.nb.model.http.response.NbBaseResponse2;
import com.peldadex.nb.utils.NbUtitls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class NbNetUtils {
    /**
     * NB服务器地址
     */
    static final  String NB_BASE_URL = "http://api.health-service.example/nb-iot-health/sys/json/dataPost";/********生产环境*/

    public static final String TAG = "NbNetUtils";

    /**
     * Lazily creates the shared instance on first call, so every caller shares one NbJsonUtils.
     */
    public static NbNetUtils getInstance(){
        if(instance == null){
            synchronized (NbUtitls.class){
                instance = new NbNetUtils();
            }
        }
        return instance;
    }
    private static NbNetUtils instance;
    /**
     * Builds every request body; because the class is used as a singleton, all API calls share
     * this one builder.
     */
    private NbJsonUtils mNbJsonUtils = new NbJsonUtils();

    /**
     * post请求发送json数据
     * @param tag
     * @param url
     * @param json
     * @param stringCallback
     */
    private void postJson(Object tag,String url,String json,StringCallback stringCallback){
        // The tag is attached before sending so that cancelTag(tag) can find the request later;
        // upJson sends the string as the JSON body, and execute returns at once, delivering the
        // reply to stringCallback afterwards.
        PostRequest postRequest = OkGo.post(url).tag(tag);
        postRequest.upJson(json).execute(stringCallback);
    }

    /**
     * get请求
     * @param tag
     * @param url
     * @param stringCallback
     */
    private void getRequest(Object tag, String url, StringCallback stringCallback){
        GetRequest getRequest = OkGo.get(url).tag(tag);
        getRequest.execute(stringCallback);
    }


    /**
     * 取消某个Tag下所有的网络请求
     * @param tag
     */
    public void cancelTag(Object tag){
        // Cancels every pending OkGo request carrying this tag, whichever API method started it,
        // so callers must pass the same tag object they used for those calls.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 1、登录
     * 参数1：手机号码
     * 参数2 ：密码
     *
     */
    public void login(Object tag, String phone, String pwd, HttpResponse<Login_R2> httpResponse){
        // The reply is parsed into Login_R2 and handed to httpResponse.
        String loginJS = mNbJsonUtils.getLoginJs(phone,pwd);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse, Login_R2.class);
        postJson(tag, NB_BASE_URL,loginJS,myStringCallback);
    }

    /**
     * 2. 注册
     */
    public void register(Object tag, String phone, String name, String deviceSN, String sex
            , String hight, String weight, int profession, String birthday, String dtype, String password
            , String checkcode, HttpResponse<NbBaseResponse2> httpResponse){
        String js = mNbJsonUtils.getRegisterJs(phone,name,deviceSN,sex,hight,weight,profession,birthday
        ,dtype,password,checkcode);
        // Only a fixed note is logged here, not the request body.
        LogUtils.i(TAG,"注册请求");
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse, NbBaseResponse2.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback);
    }

    /**
     * 3. 获取手机验证码
     */
    public void requestPhoneCode(Object tag, String phone, HttpResponse<NbBaseResponse2> httpResponse){
        String js = mNbJsonUtils.getrequestPhoneCodeJs(phone);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse, NbBaseResponse2.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback);
    }

    /**
     *  4. 修改密码
     */
    public void modifyPsw(Object tag, String phone, String psw, String smsCode, HttpResponse<NbBaseResponse2> httpResponse){
        String js = mNbJsonUtils.getModifyPswJs(phone,psw,smsCode);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse, NbBaseResponse2.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback);
    }

    /**
     *  上传血压计数据
     */
    public void uploadBpmData(Object tag, String authKey, String userType, int identification, int ano,
       String deviceId,  String time, int systolic, int diastolic, int pulse, final HttpResponse2<NbBaseResponse> httpResponse2){


        String js = mNbJsonUtils.getUploadBpmJs(authKey,userType,identification,ano,deviceId,time,systolic,diastolic
        ,pulse);
        // Measurement uploads use the second callback family: the reply is parsed as
        // NbBaseResponse, whose text field is message, rather than as NbBaseResponse2 with
        // resultMessage.
        MyStringCallback2 myStringCallback2 = new MyStringCallback2(httpResponse2, NbBaseResponse.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback2);
    }

    /**上传体脂秤数据
     */
    public void uploadScaleData(Object tag, String authKey, String deviceId, String time, float muscle, float adiposerate
            , int visceralfat, float moisture, float bone, float thermal, float basalmetabolism, float metabolism, float bmi
            , float impedance, float weight, float protein, int hart, float skeletalmuscle
            ,  int physicalage , int bodyscore, final HttpResponse2<NbBaseResponse> httpResponse2){
        String js = mNbJsonUtils.getUploadScaleJs(authKey,deviceId,time,muscle,time,adiposerate,visceralfat,moisture,bone,thermal
        ,basalmetabolism, metabolism, bmi, impedance,weight,protein,hart,skeletalmuscle,physicalage ,bodyscore);
        // Reply handling is the same as in uploadBpmData, with NbBaseResponse delivered through
        // HttpResponse2.
        MyStringCallback2 myStringCallback2 = new MyStringCallback2(httpResponse2, NbBaseResponse.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback2);
    }

    /**获取血压计趋势图数据
     */
    public void getBpmTrendDatas(Object tag, String authKey, int dateType, String param, HttpResponse2<NbBaseResponse> httpResponse2){
        // Unlike getTrendData, this trend request goes through HttpResponse2 and parses the reply
        // into NbBaseResponse.
        String js = mNbJsonUtils.getBpmTrendDatasJs(authKey,dateType,param);
        MyStringCallback2 myStringCallback2 = new MyStringCallback2(httpResponse2, NbBaseResponse.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback2);
    }

    /**用户绑定设备
     */

    public void userBandDevice2(Object tag, String authKey, String sn, String userId, int type
            , HttpResponse<NbBaseResponse2> httpResponse){
        // type is forwarded unchanged into the body, and the reply is read as NbBaseResponse2, a
        // resultCode plus a text resultMessage.
        String js = mNbJsonUtils.userBandDeviceJs(authKey,sn,userId,type);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse, NbBaseResponse2.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback);
    }

    /**获取用户设备
     * */
    public void getUserBandDevices(Object tag, String authKey, String userId, HttpResponse<BandDeviceListResponse2> httpResponse){
        // The device list is parsed into BandDeviceListResponse2, not into BandDeviceListResponse
        // from the response package.
        String js = mNbJsonUtils.getUserBandDevicesJs(authKey,userId);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse, BandDeviceListResponse2.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback);
    }

    /**解绑设备
     * */
    public void userUnBandDevices(Object tag, String authKey, int user_device_id, HttpResponse<NbBaseResponse2> httpResponse){
        // Unbinding takes a numeric record id, not the sn or userId that userBandDevice2 sends
        // when binding.
        String js = mNbJsonUtils.userUnBandDeviceJs(authKey,user_device_id);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse, NbBaseResponse2.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback);
    }







    /**修改用户信息
     * */
    public void updateUserInfo(Object tag, String authKey, String name, int sex, String birthday,
                               int hight, float weight, int profession,String dtype,  HttpResponse<NbBaseResponse2> httpResponse){
        // Here height is an int and weight a float, whereas register takes both as strings.
        String js = mNbJsonUtils.getUpdateUserInfo(authKey,name,sex,birthday,hight,weight,profession,dtype);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse, NbBaseResponse2.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback);
    }



    /**发送用户信息到体成分秤
     * */
    public void sendUserInfo2Scale2(Object tag,String authKey, String deviceId, String userId, String nickname,
                                    String birthday, int height, float weight, int gender, int profession,HttpResponse<NbBaseResponse2> httpResponse){
        // The builder takes gender before birthday, so the arguments are reordered relative to
        // this method's own signature; keep the two orders matched if either signature changes.
        String js = mNbJsonUtils.getSendUserInfo2Scale2(authKey,deviceId,userId,nickname,gender
        ,birthday,height,weight,profession);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse, NbBaseResponse2.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback);
    }



    /**获取趋势图数据
     * */
    public void getTrendData(Object tag, String authKey,int dateType ,String param,String userType
            ,String measureType,HttpResponse<NbBaseResponse2> httpResponse){
        String js = mNbJsonUtils.getTrendData(authKey,dateType,param,userType,measureType);
        // Logs the full JSON body, including the authKey it carries.
        LogUtils.i(TAG,"---getTrendData--json = "+js);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse, NbBaseResponse2.class);
        postJson(tag, NB_BASE_URL,js,myStringCallback);
    }

    /**获取血压记录
     * page 当前页码
     * rows  每页的行数
     * */
    public void getBloodPressurePage(Object tag,String authKey, int page, int rows,String userType,HttpResponse<GetBP> httpResponse){
        // page and rows go straight into the body without any range check, so the page numbering
        // follows whatever the server uses.
        String js = mNbJsonUtils.getBloodPressurePageJS(authKey,page,rows,userType);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse,GetBP.class);
        postJson(tag,NB_BASE_URL,js,myStringCallback);
    }



    /**获取体成份记录
     * */
    public void getBodyCompositionPage(Object tag,String authKey,int page,int rows,String userType,HttpResponse<GetBC> httpResponse){
        // Paging works the same way as in getBloodPressurePage, but the reply is parsed into GetBC
        // instead of GetBP.
        String js = mNbJsonUtils.getBodyCompositionPageJS(authKey,page,rows,userType);
        MyStringCallback myStringCallback = new MyStringCallback(httpResponse,GetBC.class);
        postJson(tag,NB_BASE_URL,js,myStringCallback);
    }

    /**获取App最新的版本号
     * */
    private static final String GET_VERSIONJSON = "http://update.health-service.example/apk_update/nb_apk/version.json";
    public void getUpdateVersionJson(Object tag,HttpResponse<UpdateVersionBean> httpResponse){
        // Unlike the other calls, this one POSTs with no JSON body to its own version URL, and the
        // reply is parsed as UpdateVersionBean; the tag still lets cancelTag abort it.
        PostRequest postRequest  = OkGo.post(GET_VERSIONJSON).tag(tag);
        postRequest.execute(new MyStringCallback(httpResponse,UpdateVersionBean.class));
    }

}
