/*
 * Drives a Bluetooth body fat scale on top of BaseManager: the constructor binds the scale's
 * service, with one write and one read characteristic, and routes every notification from the read
 * side into ScaleBytesAnalysisFatory. That factory reports results to the callback set through
 * setmIMeasureResultCallback and also feeds the OTA updater. Outgoing commands are built by
 * ScaleBytesMakeFatory and queued with addSendMsg. The OTA listener must be set before
 * startOtaUpdate, which runs only while connected. The bonded device address is kept in SpUtil
 * preferences, and static helpers convert between kg and lb and bucket a BMI value.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IScaleUpdateCallback;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.List;

/**
 * Desc 体脂秤管理类
 */
public class ScaleManager extends BaseManager {
    private static final String TAG = "ScaleManager";
    /**
     * Builds the outgoing byte messages; the same instance is handed to mScaleOtaUpdate so OTA
     * packets come from the same builder.
     */
    private ScaleBytesMakeFatory mScaleBytesMakeFatory;
    private ScaleBytesAnalysisFatory mScaleBytesAnalysisFatory;
    private ScaleOtaUpdate mScaleOtaUpdate;

    public ScaleManager(Context context, long expireTimeMs) {
        // Passes exactly one write and one read characteristic UUID to BaseManager; the boolean
        // flag and expireTimeMs are interpreted there.
        super(context, ProductStyle.SCALE, ScaleConstant.SCALE_SERVICE_UUID, new String[]{ScaleConstant.SCALE_WRITE_UUID}, new String[]{ScaleConstant.SCALE_READ_UUID}, true, expireTimeMs);
        mScaleBytesMakeFatory = new ScaleBytesMakeFatory();
        mScaleBytesAnalysisFatory = new ScaleBytesAnalysisFatory();
        mScaleOtaUpdate = new ScaleOtaUpdate(this, mScaleBytesMakeFatory);
        // This must follow the construction of mScaleOtaUpdate so that the analysis factory can
        // hand OTA replies to it.
        mScaleBytesAnalysisFatory.setScaleOtaUpdate(mScaleOtaUpdate);
        // Outgoing writes need no handling here; only incoming characteristic changes matter, and
        // each one is parsed by the analysis factory.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] datas) {

            }

            @Override
            public void onCharacteristicChanged(byte[] datas) {
                mScaleBytesAnalysisFatory.resultAnalysis(datas);
            }
        });
    }

    /**
     * 先设置，后启动更新
     *
     * @param listener
     */
    public void setmScaleOtaUpdateListener(IScaleUpdateCallback listener) {
        mScaleOtaUpdate.setmScaleOtaUpdateListener(listener);
    }


    public void startOtaUpdate() {
        // Without a connection nothing would carry the OTA packets, so the request is logged and
        // dropped.
        if (!isConnect()) {
            LogUtils.i(TAG, "检测到设备未连接，无法进行Ota更新");
            return;
        }
        mScaleOtaUpdate.startOtaUpdate();
    }

    /**
     * 数据返回回调
     *
     * @param callback
     */
    public void setmIMeasureResultCallback(IScaleMeasureCallback callback) {
        mScaleBytesAnalysisFatory.setmIMeasureResultCallback(callback);
    }

    /**
     * 发送用户信息
     *
     * @param scaleUser
     */
    public void sendUserInfo(ScaleUser scaleUser) {
        if (scaleUser == null) return;
        LogUtils.i2(TAG, "---下发用户信息 scaleUser=" + scaleUser);
        addSendMsg(mScaleBytesMakeFatory.getUserInfoSmg(scaleUser));
    }

    /**
     * 心跳包校验
     */
    public void sendHeartCheck() {
        addSendMsg(ScaleBytesMakeFatory.getHEARTSmg());
    }

    /**
     * 获取秤的版本
     */
    public void getVersion() {
        addSendMsg(mScaleBytesMakeFatory.getVersion());
    }

    /**
     * 获取历史数据
     *
     * @param userId
     */
    public void sendGetHistoryDataRequest(String userId) {
        // Falls back to SCALE_NAME2 when no device is connected; the chosen name is passed
        // together with userId into the history request.
        String blueName = ScaleConstant.SCALE_NAME2;
        BluetoothDevice mBluetoothDevice = getConnectBluetooth();
        if (mBluetoothDevice != null) {
            blueName = mBluetoothDevice.getName();
        }
        addSendMsg(mScaleBytesMakeFatory.getHistoryDataSmg(userId, blueName));
    }


    /**
     * 确认收到历史数据
     */
    public void sendGetHistoryDataACK() {
        addSendMsg(mScaleBytesMakeFatory.getetHistoryDataACK());
    }

    /**
     * 确认实时称重ack
     */
    public void sendMesureDataACK() {
        addSendMsg(mScaleBytesMakeFatory.getMesureDataACK());
    }

    public void sendMsg(SendMessage sendMessage, String flag) {
        // The flag only labels the log line; the message is queued unchanged.
        LogUtils.i(TAG, "----sendMsg--" + flag);
        addSendMsg(sendMessage);
    }

    public void sendMsgs(List<SendMessage> sendMessages, String flag) {
        LogUtils.i(TAG, "----sendMsgs--" + flag);
        addSendMsgs(sendMessages);
    }

    /**
     * 同步系统时间
     */
    public void syncSystemClock() {
        LogUtils.i(TAG, "----syncSystemClock-----send sync system time cmd.");
        addSendMsg(mScaleBytesMakeFatory.getSyncSystemClock());
    }

    /**
     * 删除所有用户信息
     */
    public void deleteAllUserInfo() {
        addSendMsg(mScaleBytesMakeFatory.deleteAllUserInfo());
    }

    /**
     * 体脂秤下发信息设置休眠时间
     *
     * @param sleepTime 休眠时间
     */
    public void setSleepDisconnectTime(int sleepTime) {
        LogUtils.i(TAG, "体脂秤发送了设置休眠时间断开的指令");
        addSendMsg(mScaleBytesMakeFatory.getSleepDisconnectTime(sleepTime));
    }


    public boolean isBondDevice() {
        // Bonded means a non-empty address is stored; both null (the read default) and an empty
        // string count as not bonded.
        return !TextUtils.isEmpty(getBondDeviceAddress());
    }

    public String getBondDeviceAddress() {
        return SpUtil.readString(ScaleConstant.SCALE_BOND_DEVICE_ADDRESS, null);
    }

    public void setBondDeviceAddress(String mBondDeviceAddress) {
        // Stores under SCALE_BOND_DEVICE_ADDRESS, the same key that getBondDeviceAddress reads.
        SpUtil.writeString(ScaleConstant.SCALE_BOND_DEVICE_ADDRESS, mBondDeviceAddress);
    }

    // ****************************** 静态方法 *******************************
    public static float kg2lb(float kg) {
        // Multiplies by 144480/65536, about 2.2046; for example, 10 kg gives about 22.046 lb.
        // lb2kg applies the inverse ratio.
        return (float) (kg * 144480. / 65536.);
    }

    public static float lb2kg(float lb) {
        return (float) (lb * 65536. / 144480.);
    }

    /**
     * 设置更新标志，false为不更新
     *
     * @param isUpdateing
     */
    public void setUpdateFlag(boolean isUpdateing) {
        if (mScaleOtaUpdate != null) {
            mScaleOtaUpdate.setUpdateing_Flag(isUpdateing);
        }
    }

    public static String getBMIDesc(float BMI) {
        // The value first passes through NumUtils.numBaoLiuWei1, then is matched against the
        // thresholds; for example, 22.0 selects R.string.biaozhun, and anything that is not below
        // 18.5 and not inside either closed range, such as 28.0 or above, selects
        // R.string.chaozhong.
        BMI = NumUtils.numBaoLiuWei1(BMI);
        //<18.5 偏轻  18.5-23.9 标准 24-27.9  偏重   >=28 超重
        String ret = "";
        if (BMI < 18.5f) {
            ret = BaseActivity.getString_(R.string.pianqing);
        } else if (BMI >= 18.5f && BMI <= 23.9f) {
            ret = BaseActivity.getString_(R.string.biaozhun);
        } else if (BMI >= 24.0f && BMI <= 27.9f) {
            ret = BaseActivity.getString_(R.string.pianzhong);
        } else {
            ret = BaseActivity.getString_(R.string.chaozhong);
        }
        return ret;
    }

    /**
     * Uses the same buckets as getBMIDesc, returned as 0 to 3; for example, 25.0 returns 2 and
     * 30.0 returns 3.
     */
    public static int getBMILevel(float BMI) {
        BMI = NumUtils.numBaoLiuWei1(BMI);
        //<18.5 偏轻  18.5-23.9 标准 24-27.9  偏重   >=28 超重
        if (BMI < 18.5f) {
            return 0;
        } else if (BMI >= 18.5f && BMI <= 23.9f) {
            return 1;
        } else if (BMI >= 24.0f && BMI <= 27.9f) {
            return 2;
        } else {
            return 3;
        }
    }

}
