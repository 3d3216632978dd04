/*
 * Keeps the logged-in user's tag set registered with JPush through JG_Help, retrying every 10
 * seconds until the SDK echoes the same tags. initTagAndAlias builds the tags from the bonded
 * device IDs and the login user ID, clears both success flags and starts the check at once. Each
 * check calls setTags while jiguanSetTagSuccessFlag is false. The callback registered with JG_Help
 * in the constructor sets the flag when a Tags-sequence reply has error code 0 and matching tags.
 * Alias replies are matched in the same callback, but the timer only resends tags. exit stops the
 * timer and unregisters the callback; delTags stops it and deletes the stored tags.
 */
package com.peldadex.nb.model.nb;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushMessage;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.model.jg.JG_Help;
import com.peldadex.nb.utils.NbUtitls;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 管理设备
 * 自动检测Tags 是否设置成功 每10秒检测一次 任何需要在Tags设置成功后才可以使用 的操作都需要判断一下jiguanSetTagSuccessFlag
 * 注意jiguanSetTagSuccessFlag恒为false除非之前已经成功了一次
 */
public class NbManager2 extends BaseHandle {


    /**
     * 自动检测极光推送Tags是否设置成功
     */
    private static final int WHAT_AUTO_CHECK = 0x002;
    public static final String TAG = "NbManager2";
    // 极光推送操作的序列号，用于区分回调
    static final int Alias = 1;
    /**
     * Passed to JG_Help.setTags and compared in OperatorResult. Alias and Tags must differ, or tag
     * and alias replies would be routed to the same branch.
     */
    static final int Tags = 20;
    public NbManager2(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void exit() {
        stopAutoCheck();
        // Clearing the JG_Help callback stops later JPush results from reaching this instance.
        JG_Help.getInstance().setJg_callback(null);
    }

    private Context mContext;

    private AMesuresCalBack mesuresCalBack;
    private ProductStyle curRunProductStyle = ProductStyle.NO;

    private void init(Context context) {
        this.mContext = context;
        setListeners();
    }

    private void setListeners() {
        JG_Help.getInstance().setJg_callback(jg_callback);
    }

    public void switchingEquipment(ProductStyle productStyle) {
        curRunProductStyle = productStyle;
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
        if (msg.what == WHAT_AUTO_CHECK) {
            removeMessages(WHAT_AUTO_CHECK);
            sendEmptyMessageDelayed(WHAT_AUTO_CHECK, 10 * 1000);
            autoCheck();
        }
    }

    public void disConnectDevices() {
        removeMessages(WHAT_AUTO_CHECK);
    }

    public void startAutoCheck(long delayTime) {
        removeMessages(WHAT_AUTO_CHECK);
        sendEmptyMessageDelayed(WHAT_AUTO_CHECK, delayTime);
    }

    public void stopAutoCheck() {
        removeMessages(WHAT_AUTO_CHECK);
    }

    private String alias;

     final JG_Help.JG_Callback jg_callback=new JG_Help.JG_Callback() {
        @Override
        public void OperatorResult(Context context, JPushMessage jPushMessage) {
            LogUtils.i(TAG,"接收到JPushMessage = "+jPushMessage);
            int sequence = jPushMessage.getSequence();
            // Tag success needs error code 0 and the echoed tags to match the requested set. Both
            // sets are joined by printSet and compared as strings.
            if (sequence==Tags){
                Set<String> tags = jPushMessage.getTags();
                String receivedTags = printSet(tags);
                String requestedTags = printSet(NbManager2.this.tags);
                LogUtils.i(TAG,"----接收到 Alias的OperatorResult回调 jPushMessage.getErrorCode() = "+jPushMessage.getErrorCode());
                LogUtils.i(TAG,"接收到Tags = "+receivedTags);
                LogUtils.i(TAG,"当前需要注册的Tags = "+requestedTags);
                // Example: with requested tags {"u1"}, printSet gives "u1----------", and the
                // reply passes only with error code 0 and an echoed set that joins to the same
                // string. A mismatch leaves the flag unchanged, so a false flag makes the next
                // check resend.
                if (jPushMessage.getErrorCode()==0&&TextUtils.equals(receivedTags,requestedTags)){
                         LogUtils.i(TAG,"设置Tags成功");
                    jiguanSetTagSuccessFlag=true;
                }
            }else if (sequence==Alias){
                LogUtils.i(TAG,"----接收到 Alias的OperatorResult回调 jPushMessage.getErrorCode() = "+jPushMessage.getErrorCode()+
                    "---"+"jPushMessage.getAlias()="+jPushMessage.getAlias()+"-----当前需要设置的alias="+alias);
                // Alias success needs error code 0 and an echoed alias equal to the stored one.
                // TextUtils.equals counts two nulls as equal.
                if (jPushMessage.getErrorCode()==0&& TextUtils.equals(jPushMessage.getAlias(),alias)){
                     LogUtils.i(TAG,"设置Alias成功");
                    jiguanSetAliasSuccessFlag=true;
                }
            }
        }
    };
    private boolean jiguanSetTagSuccessFlag;

    /**
     * Buffer shared by all printSet calls. It is cleared at the start of each call, and the
     * returned String is built before the next call clears it.
     */
    StringBuilder sb=new StringBuilder();
    private String printSet(Set<String> tags){
        // Returns null for a null set and an empty string for an empty set, so an empty requested
        // set never matches a null echoed set.
        if (tags==null)
            return null;
        sb.setLength(0);
        for(String s:tags){
            sb.append(s).append("----------");
        }
        return sb.toString();
    }
    private boolean jiguanSetAliasSuccessFlag;

    private Set<String> tags;
    private void autoCheck() {
        LogUtils.i(TAG, "---自动检测机制正在运行--autoCheck（）");
        // initJiGuanLoginInfo resets this flag, and only a matching Tags reply sets it true, so
        // the check resends every 10 seconds until that reply arrives.
        if (!jiguanSetTagSuccessFlag) {
            LogUtils.i(TAG, "---检测到极光推送设置Tags失败 准备设置Tags = "+printSet(tags));
          setTags(tags);
        }else {
            LogUtils.i(TAG, "---检测到极光推送设置Tags已经成功,当前 Tags = "+printSet(tags));

        }
    }

    private void setTags(Set<String> tags){
        // With no network the attempt is skipped and the flag is left alone, so the next timed
        // check tries again.
        if (!NetUtils.available()){
            LogUtils.i(TAG, "---网络不可用设置Tags--失败");
            return;
        }

        // Tags is passed as the sequence so OperatorResult can tell this reply apart from an alias
        // reply.
        JG_Help.getInstance().setTags(mContext.getApplicationContext(),Tags,tags);
    }
    private void setAlias(String alias){
        LogUtils.i(TAG, "---设置Alias = "+alias);
        if (!NetUtils.available()){
            LogUtils.i(TAG, "---网络不可用设置Alias--失败");
            return;
        }
        JG_Help.getInstance().setAlias(mContext.getApplicationContext(),Alias,alias);
    }


    private void initJiGuanLoginInfo(String alias, Set<String> tags) {
        // Clearing both flags and restarting at delay 0 gives every login a fresh cycle. A late
        // reply for an older tag set counts only if it matches the new tags.
        jiguanSetAliasSuccessFlag = false;
        jiguanSetTagSuccessFlag = false;
        this.alias = alias;
         this.tags=tags;
             startAutoCheck(0);
    }

    public void  initTagAndAlias() {
        // The set holds the bonded bpm and scale device IDs, each only when bonded, plus the login
        // user ID. If two of these are equal, the set keeps one copy.
        Set<String> tags = new HashSet<>();
        String loginUserId = NbUtitls.getLoginUserId();
        BondDevices bondBpmDevice = NbUtitls.getBondBpmDevice();
        BondDevices bondScaleDevice = NbUtitls.getBondScaleDevice();
        if (bondBpmDevice != null) {
            tags.add(bondBpmDevice.device_id);
            LogUtils.i(TAG, "---增加了血压计imei---" + bondBpmDevice.device_id);
        }
        if (bondScaleDevice != null) {
            tags.add(bondScaleDevice.device_id);
            LogUtils.i(TAG, "---增加了体脂秤imei---" + bondScaleDevice.device_id);
        }
        tags.add(loginUserId);
        LogUtils.i(TAG, "---增加了userid = " + loginUserId);
        LogUtils.i(TAG, "---alias = " + alias);
        // The alias field is passed back unchanged, so the alias already stored is kept.
        initJiGuanLoginInfo(alias, tags);

    }

    /**
     * 退出登录：停止自动检测，并删除已设置的Tags
     */
    public void delTags() {
        stopAutoCheck();
        // Nothing is sent if no tags were ever built. The list is a copy, and tags and the flags
        // keep their values, so a later startAutoCheck would resend the same set.
        if (tags != null && !tags.isEmpty()) {
            JG_Help.getInstance().delTags(mContext.getApplicationContext(), new ArrayList<>(tags));
        }
    }

    public void setMesuresCalBack(AMesuresCalBack mesuresCalBack) {
        this.mesuresCalBack = mesuresCalBack;
    }


}
