/*
 * Registers the logged-in user with JPush through one combined call that sets an alias and a tag
 * set, and keeps retrying until the SDK reports success. initJiGuanLoginInfo stores the alias and
 * makes the first attempt. mAliasCallback records the result in jiguanSetTagAliasSuccessFlag and
 * reports success or failure to the ISetJiGuanTagAlias listener. Once startAutoCheck runs, a
 * handler message reposts itself every 10 seconds and resends while the flag is false;
 * stopAutoCheck, disConnectDevices and exit all remove it. switchingEquipment records the chosen
 * ProductStyle and reports connectError when nothing is bonded for it.
 */
package com.peldadex.nb.model.nb;

import android.content.Context;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.interfaces.ISetJiGuanTagAlias;
import com.peldadex.nb.utils.NbUtitls;

import java.util.HashSet;
import java.util.Set;

/**
 * 管理设备
 * 自动检测Tag和Alias 是否设置成功 每10秒检测一次 任何需要在Tag和Alias设置成功后才可以使用 的操作都需要判断一下jiguanSetTagAliasSuccessFlag
 * 注意jiguanSetTagAliasSuccessFlag恒为false除非之前已经成功了一次
 */
public class NbManager extends BaseHandle {


    /**
     * 自动检测极光推送Tag和Alias是否设置成功
     */
    private static final int WHAT_AUTO_CHECK = 0x002;
public static final String TAG="NbManager";
    public NbManager(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void exit() {
        stopAutoCheck();
    }

    private Context mContext;

    private ISetJiGuanTagAlias mISetJiGuanTagAlias;

    private AMesuresCalBack mesuresCalBack;
    /**
     * Holds ProductStyle.NO until switchingEquipment replaces it.
     */
    private ProductStyle curRunProductStyle = ProductStyle.NO;

    private void init(Context context) {
        this.mContext = context;
        setListeners();
    }

    public void switchingEquipment(ProductStyle productStyle) {
        curRunProductStyle = productStyle;
       // When no device is bonded for this style, connectError fires only if a callback was set
       // through setMesuresCalBack; otherwise the log line is the only trace.
       if (!NbUtitls.queryIsBonded(curRunProductStyle)) {
            LogUtils.i(TAG, "未绑定设备，绑定地址为空 无法连接");
            if (mesuresCalBack != null) {
                mesuresCalBack.connectError(curRunProductStyle);
            }
        }
    }




    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
          if(msg.what==WHAT_AUTO_CHECK){
              // Removing pending copies before reposting keeps a single check queued. The repost
              // comes before autoCheck, so the 10-second cycle keeps running after success, and
              // each check then does nothing.
              removeMessages(WHAT_AUTO_CHECK);
              sendEmptyMessageDelayed(WHAT_AUTO_CHECK,10*1000);
              autoCheck();
          }
    }

    public void disConnectDevices() {
        removeMessages(WHAT_AUTO_CHECK);
    }

     /**
      * With a delay of 0 the first check runs on the next handler pass; handleMsg spaces the later
      * ones 10 seconds apart.
      */
     public void startAutoCheck(long delayTime){
        removeMessages(WHAT_AUTO_CHECK);
        sendEmptyMessageDelayed(WHAT_AUTO_CHECK,delayTime);
    }
    public void stopAutoCheck(){
        removeMessages(WHAT_AUTO_CHECK);
    }
    private              String alias;
    private void autoCheck(){
        LogUtils.i(TAG,"---自动检测机制正在运行--autoCheck（）");
        // The flag starts false and only mAliasCallback changes it. Checks therefore resend until
        // a result code of 0 arrives, and start resending again if a later result fails.
        if(!jiguanSetTagAliasSuccessFlag){
            LogUtils.i(TAG,"---检测到极光推送设置Tag和Alias 失败 准备重新设置");
            setTagAndAlias(alias);
        }
    }
    public void initJiGuanLoginInfo(String alias){
        this.alias=alias;
        setTagAndAlias(alias);
    }


    public void setmISetJiGuanTagAlias(ISetJiGuanTagAlias mISetJiGuanTagAlias) {
        this.mISetJiGuanTagAlias = mISetJiGuanTagAlias;
    }




    private boolean jiguanSetTagAliasSuccessFlag;
    private void setTagAndAlias( String alias) {
        // The tags are rebuilt on every attempt from the currently bonded devices and the login
        // user, so a bond change between retries changes what is sent. A fixed tag string is
        // always added, and the HashSet keeps one copy of any duplicate ID.
        Set<String> tags = new HashSet<>();
        String loginUserId = NbUtitls.getLoginUserId();
        BondDevices bondBpmDevice = NbUtitls.getBondBpmDevice();
        BondDevices bondScaleDevice = NbUtitls.getBondScaleDevice();
        if (bondBpmDevice!=null){
            tags.add(bondBpmDevice.device_id);
            LogUtils.i(TAG,"---增加了血压计imei---"+bondBpmDevice.device_id);
        }
        if (bondScaleDevice!=null){
            tags.add(bondScaleDevice.device_id);
            LogUtils.i(TAG,"---增加了体脂秤imei---"+bondScaleDevice.device_id);
        }
        tags.add("5d8fd4b48aac467e9599c1f5e4a84481");
        LogUtils.i(TAG,"---增加了5d8fd4b48aac467e9599c1f5e4a84481---");
        tags.add(loginUserId);
        LogUtils.i(TAG,"---增加了userid = "+loginUserId) ;
        LogUtils.i(TAG,"---alias = "+alias);

        // The result arrives later in mAliasCallback; this method never changes the success flag
        // itself.
        JPushInterface.setAliasAndTags(mContext, alias, tags, mAliasCallback);

    }


    private  void setListeners() {

    }

    public void setMesuresCalBack(AMesuresCalBack mesuresCalBack) {
        this.mesuresCalBack = mesuresCalBack;
    }


    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            LogUtils.i(TAG, "code=" + code + "--alias = " + alias);
            for(String tag:tags){
                LogUtils.i(TAG, "tag = " + tag);
            }
            // Only code 0 sets the flag. 6002 (timeout, per its log text) and every other code
            // clear it, so the next automatic check tries again.
            switch (code) {
                case 0:
                    logs = "极光推送别名设置成功Set tag and alias success";
                    jiguanSetTagAliasSuccessFlag=true;
                    break;
                case 6002:
                    logs = "极光推送别名设置失败，60秒后重试Failed to set alias and tags due to timeout. Try again after 60 s";
                    jiguanSetTagAliasSuccessFlag=false;
                    break;
                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    jiguanSetTagAliasSuccessFlag=false;
                    break;
            }
            LogUtils.i(TAG, logs);
            // The listener is called on every result, not only when the outcome changes, so
            // repeated failures produce repeated failure() calls.
            if (mISetJiGuanTagAlias != null) {
                if (jiguanSetTagAliasSuccessFlag) {
                    mISetJiGuanTagAlias.success();
                } else {
                    mISetJiGuanTagAlias.failure();
                }
            }
        }

    };


}
