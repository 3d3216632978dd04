/*
 * Runs a bound Android service that owns a ScaleManager and keeps the bonded scale connected.
 * onCreate builds the shared static list of products that should stay connected, sets up the scale
 * callbacks and starts a main-looper Handler loop that runs checkConnects every 5 seconds. Clients
 * bind to get the service instance, then call startScaleConnect, which puts the scale on the list
 * and connects it. From then on, each tick reconnects the scale if the link has dropped, or
 * disconnects it when no bonded address is stored. Connection changes and log lines are posted on
 * the EventBus, and onDestroy clears the list, stops the loop and shuts the manager down.
 */
package com.peldadex.btcomlib.models.bluetooth.blueservices;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理蓝牙连接逻辑的后台服务
 */
public class BlueBackRunService extends Service {
    private final static String TAG = "BlueBackRunService";
    private final static int WHAT_CHECK_BLUETOOTH_CONNECT_HEART = 1;
    private MyMainHandle myMainHandle;

    // 当前应该连接的设备集合
    public static List<ProductStyle> currentCouldConnectDevice;

    /**
     * Returned from onBind so that a bound client can reach this service object directly.
     */
    public class MyBinder extends Binder {
        public BlueBackRunService getServiceInstance() {
            return BlueBackRunService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "BlueBackRunService--onCreate()");
        inits();
    }

    private void inits() {
        currentCouldConnectDevice = new ArrayList<>();
        initScale();
        myMainHandle = new MyMainHandle(this);
        // Starts the periodic check; each run of checkConnects schedules the next one, so the loop
        // keeps going until exits removes the handler's messages.
        myMainHandle.sendEmptyMessageDelayed(WHAT_CHECK_BLUETOOTH_CONNECT_HEART, 5 * 1000);
    }

    private ScaleManager mScaleManager;

    private void initScale() {
        mScaleManager = new ScaleManager(this, 300);
        mScaleManager.setBlueConnectStationCallback(new IConnectStationCallback() {
            @Override
            public void onConnected(ProductStyle mProductStyle, BluetoothDevice device) {
                // Event code 1 carries the connection state text addressed to ScaleTestActivity;
                // sendTestLog uses code 3000 for free log text.
                CommonEventBus<String> stringCommonEventBus = new CommonEventBus<>("BlueBackRunService", "ScaleTestActivity", 1, "已连接");
                EventBus.getDefault().post(stringCommonEventBus);

                sendTestLog(device.getAddress() + "--已连接");
                // Asks the scale manager for the version right after each connection.
                mScaleManager.getVersion();
            }

            @Override
            public void onDisConnected(ProductStyle mProductStyle) {
                CommonEventBus<String> stringCommonEventBus = new CommonEventBus<>("BlueBackRunService", "ScaleTestActivity", 1, "已断开");
                EventBus.getDefault().post(stringCommonEventBus);
                sendTestLog("-----设备断开了连接");
                // Resets the manager's update flag on every disconnect.
                mScaleManager.setUpdateFlag(false);
            }

            @Override
            public void onConnecting(ProductStyle mProductStyle, BluetoothDevice device) {

            }

        });

        mScaleManager.setmIMeasureResultCallback(new IScaleMeasureCallback() {
            @Override
            public void setUserInfoSuccess() {
            }

            @Override
            public void onReceiveMeasureResult(ScaleMeasureResult result) {
            }

            @Override
            public void onReceivedynamicMeasureResult(ScaleMeasureResult result) {
            }

            @Override
            public void receiveTime(long time) {
            }

            @Override
            public void onHistoryDownloadDone() {
            }

            @Override
            public void onWeightOverLoad() {
            }

            @Override
            public void onScaleSleep() {
                sendTestLog("-----设备息屏");
            }

            @Override
            public void onScaleWake() {
                sendTestLog("-----设备醒屏");
            }

            @Override
            public void dealScaleResponse(int commond, int status) {

            }

            @Override
            public void onReceiveHistoryRecord(ScaleMeasureResult result) {
            }


            @Override
            public void onFatMeasureError(int errorCode) {
            }

            @Override
            public void unitChange(String unit_string) {

            }

            @Override
            public void onLowPower() {
                ToastUtil.show("秤的电量低");
            }
        });
    }

    private void sendTestLog(String logcontent) {
        CommonEventBus<String> stringCommonEventBus = new CommonEventBus<>("BlueBackRunService", "ScaleTestActivity", 3000, logcontent);
        EventBus.getDefault().post(stringCommonEventBus);
    }

    private void initBpm() {

    }


    private void initTemperture() {

    }


    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i(TAG, "BlueBackRunService--onBind()");
        // Each bind gets a new binder, and every binder points at this same service instance.
        return new MyBinder();
    }


    /**
     * 开启连接体脂秤
     */
    public void startScaleConnect() {
        // Uses the scale's bonded address key; without a stored address the method returns early,
        // so this call leaves the connect list unchanged.
        String bondDeviceAddress = SpUtil.readString("BOND_DEVICE_ADDRESS", null);
        if (TextUtils.isEmpty(bondDeviceAddress)) {
            LogUtils.i(TAG, "App未绑定体脂秤地址，无法连接");
            return;
        }

        // 添加到连接列表里
        if (!currentCouldConnectDevice.contains(ProductStyle.SCALE)) {
            // The contains check keeps the scale in the list at most once, so repeated calls do
            // not add duplicates.
            currentCouldConnectDevice.add(ProductStyle.SCALE);
        }


        // The scale stays on the list even when it is already connected, so later ticks can
        // reconnect it after a drop.
        if (mScaleManager.isConnect()) {
            LogUtils.i(TAG, "体脂秤已经连接,无需重新连接");
            return;
        }
        LogUtils.i(TAG, "准备开始连接体脂秤");
        mScaleManager.connectDevice(bondDeviceAddress);
    }

    public ScaleManager getScaleManage() {
        return mScaleManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "BlueBackRunService---onDestroy()");
        exits();
    }

    private void exits() {
        // The list is static, so clearing it also empties it for any other code that reads
        // BlueBackRunService.currentCouldConnectDevice.
        if (currentCouldConnectDevice != null) {
            currentCouldConnectDevice.clear();
        }

        if (myMainHandle != null) {
            // Removing all callbacks and messages ends the 5-second loop, because the pending tick
            // is what would schedule the next one.
            myMainHandle.removeCallbacksAndMessages(null);
        }

        if (mScaleManager != null) {
            mScaleManager.exit();
        }
    }


    /**
     * 该方法每隔一段时间执行一次检查,检查列表里需要连接的蓝牙是否已经连接,
     * 如果没有连接,则进行连接
     */
    private void checkConnects() {
        LogUtils.i(TAG, "checkConnects()---开始检测连接");
        // The next tick is scheduled before the checks run, so the loop survives the early return
        // when the list is empty.
        myMainHandle.sendEmptyMessageDelayed(WHAT_CHECK_BLUETOOTH_CONNECT_HEART, 5 * 1000);

        if (currentCouldConnectDevice == null || currentCouldConnectDevice.size() == 0) {
            LogUtils.i(TAG, "checkConnects()---检测的集合里面没有要连接的设备");
            return;
        }

        // 体脂秤
        if (currentCouldConnectDevice.contains(ProductStyle.SCALE)) {
            // Only the scale is checked here; any other product type in the list is ignored.
            checkScaleConnect();
        }
    }


    /**
     * 处理体脂秤需要连接,但是还没连接的,进行连接
     */
    private void checkScaleConnect() {
        LogUtils.i(TAG, "checkScaleConnect()---开始检测--体脂秤--是否连接");
        // The bonded address is read again on every tick, so once it is cleared from preferences
        // the next tick disconnects the scale instead of reconnecting it.
        String bondDeviceAddress = SpUtil.readString("BOND_DEVICE_ADDRESS", null);
        if (TextUtils.isEmpty(bondDeviceAddress)) {
            LogUtils.i(TAG, "checkScaleConnect()---App未绑定--体脂秤地址，无法连接,请先绑定体脂秤");
            mScaleManager.disConnect();
            return;
        }

        if (!mScaleManager.isConnect()) {
            LogUtils.i(TAG, "checkScaleConnect()---检测到--体脂秤--没有连接中,准备重新连接");
            // Connects whenever the manager reports no connection; this repeats every 5 seconds
            // while the scale stays on the list.
            mScaleManager.connectDevice(bondDeviceAddress);
            return;
        }

        LogUtils.i(TAG, "checkScaleConnect()---检测到--体脂秤--连接中");
    }


    // 处理定时检测蓝牙连接的handle
    private class MyMainHandle extends Handler {
        /**
         * Only a weak reference to the service is held; once it is cleared, queued ticks are
         * ignored.
         */
        private WeakReference<Service> weakReference;

        MyMainHandle(Service s) {
            // Bound to the main looper, so checkConnects and the connect calls it makes run on the
            // main thread.
            super(Looper.getMainLooper());
            weakReference = new WeakReference<>(s);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null) return;

            if (WHAT_CHECK_BLUETOOTH_CONNECT_HEART == msg.what) {
                // 处理定时检测蓝牙连接是否需要连接处理
                checkConnects();
            }
        }
    }
}
