/*
 * Handles JPush custom messages that carry measurement readings. receiveMsg parses the message
 * text only to read deviceType, then dealBpm or dealScale re-parses the same text into a
 * device-specific bean. A reading is dropped unless its imei matches the device_id of the bound
 * device of that kind. Accepted readings are posted on EventBus to MainActivity and, while a login
 * is present, queued on the shared DataUploader. Scale readings whose usermode is not 1 first show
 * a confirmation dialog on the top activity and are only delivered when the user presses OK.
 */
package com.peldadex.nb.model.jg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.GsonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.activity_manager.ActivityManagers;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.model.jg.jgbean.JGBaseResponse;
import com.peldadex.nb.model.jg.jgbean.JGBpmR;
import com.peldadex.nb.model.jg.jgbean.JGScaleR;
import com.peldadex.nb.model.nb.uploaders.DataUploader;
import com.peldadex.nb.ui.view.ScaleDataTipDialog;
import com.peldadex.nb.utils.NbUtitls;
import com.peldadex.nb.utils.ScaleUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收、处理极光消息
 */

public class JGMsgProcessor extends BaseHandle{
    public static final String TAG = "JGMsgProcessor";
    private static JGMsgProcessor instance;
    /**
     * One parser serves both the dispatch header and the device-specific beans.
     */
    private GsonUtils mGsonUtils = GsonUtils.getInstance();
    /**
     * A single uploader lives as long as the singleton, and every accepted reading is queued onto
     * it.
     */
    private DataUploader mDataUploader = new DataUploader();
    private ScaleUtils mScaleUtils = new ScaleUtils();

    public static JGMsgProcessor getInstance(){
        if(instance == null){
            synchronized (JGMsgProcessor.class){
                instance = new JGMsgProcessor();
            }
        }
        return instance;
    }

    private JGMsgProcessor(){}
    /**
     * Reads the custom-message text from the JPush bundle; the extra field is only logged. A null
     * argument, an empty message, or text that fails to parse into JGBaseResponse is dropped.
     */
    public void receiveMsg(Context context , Bundle bundle){
        if(context == null || bundle == null){return;}
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extraMsg = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.i(TAG,"[MyPushMessageReceiver] EXTRA_MESSAGE : " + message);
        LogUtils.i(TAG,"[MyPushMessageReceiver] EXTRA_EXTRA: " + extraMsg);

        //过滤空字段
        if (TextUtils.isEmpty(message)){ return; }
        JGBaseResponse jgBaseResponse = mGsonUtils.fromJson(message, JGBaseResponse.class);
        if(jgBaseResponse== null)return;

        // deviceType 0 means a blood-pressure reading and 1 a scale reading; any other value is
        // ignored. The whole message string is passed on and parsed again.
        if (jgBaseResponse.deviceType == 0){
            //血压
            dealBpm(message);
        } else if (1 == jgBaseResponse.deviceType) {
            //体脂秤
            dealScale(context,message);
        }
    }

    /**处理体脂秤
     * */
    public void dealScale(Context context, String extraMsg){
        LogUtils.i(TAG,"极光收到-体脂秤----extraMsg = "+extraMsg);
        JGScaleR jGScaleR = mGsonUtils.fromJson(extraMsg, JGScaleR.class);
        if(jGScaleR == null || jGScaleR.deviceInfo == null ){return;}

        // Readings are accepted only from the currently bound scale: with no binding, or with an
        // imei that differs from its device_id, the message is dropped.
        BondDevices bondDevices = NbUtitls.getBondScaleDevice();
        if(bondDevices == null){return;}
        if(!TextUtils.equals(jGScaleR.deviceInfo.imei,bondDevices.device_id)){
            LogUtils.i(TAG,"体脂秤-接收到的imei值跟绑定的设备的imei值不一致 reture bondDevices="+bondDevices.toString());
            return;
        }

        // All later steps use the bean returned by ScaleUtils, not the raw parsed one.
        JGScaleR newJGScaleR = mScaleUtils.dealJGScaleR(jGScaleR);
        LogUtils.i(TAG,"极光收到-体脂秤----jGScaleR = "+newJGScaleR);

        // usermode 1 delivers the reading at once; any other value waits for the user to confirm
        // it in the dialog.
        if(newJGScaleR.deviceInfo.usermode == 1){
            //自助测量，直接给数据
            surejGScaleRData(newJGScaleR);
        }else {//预约测量，给提示
            showScaleTipDialog(context,newJGScaleR);
        }
    }

    private void showScaleTipDialog(Context context,final JGScaleR jGScaleR) {
        LogUtils.i(TAG,"极光收到-体脂秤----showScaleTipDialog ");
        // If there is no top activity, no dialog is shown, and the reading is neither posted nor
        // uploaded.
        Activity topActivity = ActivityManagers.getInstance().getTopActivity();
        if(topActivity!=null){
            LogUtils.i(TAG,"极光收到-体脂秤----showScaleTipDialog activity != null");
            ScaleDataTipDialog scaleDataTipDialog = new ScaleDataTipDialog(topActivity);

            scaleDataTipDialog.setListener(new ScaleDataTipDialog.ICancelOkBtListener() {
                @Override
                public void cancel(Dialog dialog) {
                    LogUtils.i(TAG,"---cancle");
                    // Cancelling discards the reading: it is neither posted nor uploaded.
                    dialog.cancel();
                }

                @Override
                public void ok(Dialog dialog) {
                    LogUtils.i(TAG,"---ok");
                    dialog.cancel();
                    // Delivers the reading first, then asks MainActivity, using
                    // CMD_SCALE_SENDINFO2SERVICES, to send the user info to the server.
                    surejGScaleRData(jGScaleR);
                    //发送用户信息到服务器
                    CommonEventBus commonEventBus = new CommonEventBus(TAG,"MainActivity",CMD_SCALE_SENDINFO2SERVICES,"发送用户信息到服务器");
                    EventBus.getDefault().post(commonEventBus);
                }
            });
            scaleDataTipDialog.show();

            // A fat2 of 0 or less shows as "--"; for example, fat2 = 23.4 shows as "23.4%". The
            // tip text is set after show().
            String fat1 = "--";
            if(jGScaleR.deviceInfo.fat2 > 0){
                fat1 = jGScaleR.deviceInfo.fat2+"%";
            }

            scaleDataTipDialog.setTip("体重 : "+ NumUtils.numBaoLiuWei1(jGScaleR.deviceInfo.weight2)+"kg \n体脂 : "
                    +fat1+"\n时间 : "+ jGScaleR.deviceInfo.time);

        }
    }

    /**确认
     * */
    private void surejGScaleRData(JGScaleR jGScaleR) {
        // The weight is cached as a float under User_weight before the event is posted.
        UserSpUtil.writeFloat("User_weight",NumUtils.numBaoLiuWei1(jGScaleR.deviceInfo.weight2));
        //发送数据到主界面
        CommonEventBus commonEventBus = new CommonEventBus(TAG,"MainActivity",CMD_SCALE,null);
        commonEventBus.setContent(jGScaleR);
        EventBus.getDefault().post(commonEventBus);
        //上传数据到服务器
        if(jGScaleR.deviceInfo!=null && mDataUploader!=null ){
            // mesureDataTyle 1 marks scale data for the uploader, where dealBpm uses 0. The
            // measurement time is copied to productTime, and the current login authKey and user id
            // are attached.
            jGScaleR.deviceInfo.mesureDataTyle = 1;
            jGScaleR.deviceInfo.productTime = jGScaleR.deviceInfo.time;
            jGScaleR.deviceInfo.authKey = NbUtitls.getLoginAuthkey();
            jGScaleR.deviceInfo.uuid = NbUtitls.getLoginUserId();
            // The upload happens only while both login values are present; the EventBus post above
            // happens either way.
            if(!TextUtils.isEmpty(jGScaleR.deviceInfo.authKey) && !TextUtils.isEmpty(jGScaleR.deviceInfo.uuid)){
                // starUploadThread is called before every addData, so the upload thread is running
                // when the data is queued.
                mDataUploader.starUploadThread();
                mDataUploader.addData(jGScaleR.deviceInfo);
            }

        }
    }

    /**处理血压计
     * */
    public void dealBpm(final String extraMsg){
        JGBpmR jGBpmR = mGsonUtils.fromJson(extraMsg, JGBpmR.class);
        if(jGBpmR == null || jGBpmR.deviceInfo == null){return;}

        BondDevices bondDevices = NbUtitls.getBondBpmDevice();
        if(bondDevices == null){return;}
        if(!TextUtils.equals(jGBpmR.deviceInfo.imei,bondDevices.device_id)){
            LogUtils.i(TAG,"血压计-接收到的imei值跟绑定的设备的imei值不一致 reture bondDevices = "+bondDevices.toString());
            return;
        }


        //发送数据到主界面
        CommonEventBus commonEventBus = new CommonEventBus(TAG,"MainActivity",CMD_BPM,null);
        commonEventBus.setContent(jGBpmR);
        EventBus.getDefault().post(commonEventBus);

        //上传数据到服务器
        if(jGBpmR.deviceInfo!=null && mDataUploader!=null){
            jGBpmR.deviceInfo.mesureDataTyle = 0;
            jGBpmR.deviceInfo.productTime = jGBpmR.deviceInfo.time;
            jGBpmR.deviceInfo.authKey = NbUtitls.getLoginAuthkey();
            jGBpmR.deviceInfo.uuid = NbUtitls.getLoginUserId();
            // Besides the fields the scale path sets, the blood-pressure bean also gets userType
            // copied from user and deviceId copied from imei.
            jGBpmR.deviceInfo.userType = jGBpmR.deviceInfo.user;
            jGBpmR.deviceInfo.deviceId = jGBpmR.deviceInfo.imei;
            if(!TextUtils.isEmpty(jGBpmR.deviceInfo.authKey) && !TextUtils.isEmpty(jGBpmR.deviceInfo.uuid)){
                mDataUploader.starUploadThread();
                mDataUploader.addData(jGBpmR.deviceInfo);
            }
        }
    }

    //发送用户信息到服务器
    public static final int CMD_SCALE_SENDINFO2SERVICES = 3;
    //血压计数据
    public static final int CMD_BPM = 1;
    //体脂秤数据
    public static final int CMD_SCALE = 2;
}
