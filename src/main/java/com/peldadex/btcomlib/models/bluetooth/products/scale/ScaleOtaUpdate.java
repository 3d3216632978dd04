/*
 * Drives a two-stage firmware upgrade of a body-fat scale: scale firmware first, then Bluetooth
 * firmware once the scale stage reports success. startOtaUpdate loads the scale image from app
 * assets into 16-byte packages, computes a running CRC-8 over them and queues an upgrade request
 * carrying the package count and that CRC through the ScaleManager. Device replies arrive as calls
 * on mIOtaUpdateCallback: a ready answer sends package 0, each package answer sends the next one
 * or resends the same one, and the final result either chains to the Bluetooth stage or ends the
 * run through the IScaleUpdateCallback. The busy flag and currentUpdateType are shared by all
 * these steps and decide which package list a reply refers to.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale;

import android.content.res.AssetManager;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IOtaUpdateCallback;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IScaleUpdateCallback;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 体脂秤OTA升级工作类
 */
public class ScaleOtaUpdate {
    /**
     * Queue through which every request and data package leaves; this class only adds messages to
     * it.
     */
    private ScaleManager mScaleManager;
    /**
     * Builds the framed SendMessage for the upgrade request and for each data package.
     */
    private ScaleBytesMakeFatory mScaleBytesMakeFatory;

    private boolean isUpdateing_Flag;//正在进行升级
    /**
     * Selects which package list and CRC the replies belong to; only the two OTA_TYPE constants
     * are ever assigned, and it falls back to the scale type whenever a run ends, so the next run
     * starts with scale firmware.
     */
    private int currentUpdateType = OTA_TYPE_SCALE;

    /**
     * Reused text buffer for the progress line of each package answer.
     */
    StringBuilder desc = new StringBuilder();

    public ScaleOtaUpdate(ScaleManager mScaleManger, ScaleBytesMakeFatory scaleBytesMakeFatory) {
        mScaleManager = mScaleManger;
        this.mScaleBytesMakeFatory = scaleBytesMakeFatory;
        init();
    }

    private static final String TAG = "ScaleOtaUpdate";
    /**
     * Public field holding the reply handler; replies reach this class only through calls on it,
     * and it is created once, from the constructor via init.
     */
    public IOtaUpdateCallback mIOtaUpdateCallback;
    private IScaleUpdateCallback mIScaleUpdateCallback;

    private static final int OTA_TYPE_BLE = 1;
    private static final int OTA_TYPE_SCALE = 2;

    /**
     * Rebuilt on each stage start; the index in the list is the package number sent to the device
     * and echoed back in its answers.
     */
    private List<byte[]> SCALE_OTA_ByteList;
    private List<byte[]> BLE_OTA_ByteList;

    /**
     * CRC-8 over all packages of the matching list, zero padding included, carried in the upgrade
     * request.
     */
    private byte SCALE_OTA_CheckCrc8 = 0;
    private byte BLUE_OTA_CheckCrc8 = 0;

    private void init() {//初始化各种监听
        mIOtaUpdateCallback = new IOtaUpdateCallback() {
            @Override
            public void onGotScaleVersion(int bleVersionCode, int scaleVersionCode, int numberVersionCode, int algorithmVersionCode) {
                // Versions are only logged; nothing here stores them.
                LogUtils.i(TAG, "接收到版本信息---onGotScaleVersion:ble固件=" + bleVersionCode
                        + " 秤固件=" + scaleVersionCode + " 系数固件=" + numberVersionCode + " 算法固件=" + algorithmVersionCode);
            }

            @Override
            public void onOtaUpgradeReady(int result) {
                LogUtils.i(TAG, "升级就绪回调接口接收到信息 result = " + result);
                // Low battery or an unknown result ends the attempt here and clears the busy flag,
                // so startOtaUpdate can be called again.
                if (result == 1) {//电量低
                    sendLog2ScaleTestActivity("电量低，不可以升级，升级退出", true);
                    isUpdateing_Flag = false;
                } else if (result == 0) {//可以数据
                    startSendUpdateData();
                }else{//其他情况
                    sendLog2ScaleTestActivity("特别注意：onOtaUpgradeReady-发现协议之外的命令字 result="+result,true);
                    isUpdateing_Flag = false;
                    if (mIScaleUpdateCallback!=null){
                        mIScaleUpdateCallback.finish(-1,"onOtaUpgradeReady-发现协议之外的命令字 异常退出");
                    }
                }
            }

            @Override
            public void onUpgradeResponse(int pkgNo, boolean result) {
                LogUtils.i(TAG, "接收到升级数据包应答 --" + "result = " + result + "------pkgNo=" + pkgNo);
                // desc is shared between answers, so it is emptied first; otherwise each log line
                // would carry all earlier ones.
                desc.setLength(0);
                List<byte[]> sendByteList = null;
                if (currentUpdateType == OTA_TYPE_SCALE) {
                    sendByteList = SCALE_OTA_ByteList;
                    desc.append("正在升级秤固件");
                } else if (currentUpdateType == OTA_TYPE_BLE) {
                    sendByteList = BLE_OTA_ByteList;
                    desc.append("正在升级蓝牙固件");
                } else throw new RuntimeException("非法参数");

                desc.append("---total = " + sendByteList.size() + "--pkgNo=" + pkgNo);
                sendLog2ScaleTestActivity(desc.toString(), true);
                LogUtils.i(TAG, desc.toString());
                // On success the next package is sent while index pkgNo+1 still exists; success on
                // the last package sends nothing more and waits for the upgrade result; a failure
                // sends package pkgNo again.
                if (result && (pkgNo + 1) < sendByteList.size()) {
                    // Example: with 63 packages, a success for pkgNo 61 sends package 62, and a
                    // success for 62 sends nothing because 63 is not below the size.
                    LogUtils.i(TAG, "成功接收---准备发下一包数据");
                    sendUpdateData(sendByteList.get(pkgNo + 1), pkgNo + 1);
                } else if (!result) {
                    LogUtils.i(TAG, "接收失败---准备重新发送此包数据");
                    sendUpdateData(sendByteList.get(pkgNo), pkgNo);
                }
            }

            @Override
            public void onUpgradeResult(int result, int firewareType) {
                // The flag is cleared on every result, success or not; a successful scale stage
                // sets it again inside startUpdateBlue.
                isUpdateing_Flag = false;
                String upString = "";
                String resultDesc = "";
                // Codes 1 to 3 get a text; any other non-zero code is still treated as failure,
                // with an empty description.
                if (result == 1) {
                    resultDesc = "--超时ERR";
                } else if (result == 2) {
                    resultDesc = "--CS出错";
                } else if (result == 3) {
                    resultDesc = "--电量低";
                }

                if (currentUpdateType == OTA_TYPE_SCALE) {
                    upString = "秤固件";
                } else if (currentUpdateType == OTA_TYPE_BLE) {
                    upString = "蓝牙固件";
                } else {
                    throw new RuntimeException("非法数据类型异常");
                }
                sendLog2ScaleTestActivity("接收到" + "--" + upString + "--升级结果 result:" + result + "   type = " + firewareType, true);

                if (result == 0) {//升级成功
                    sendLog2ScaleTestActivity("" + upString + "升级成功", true);
                    if (currentUpdateType == OTA_TYPE_SCALE) {
                        ToastUtil.show("秤固件--升级成功");
                        // Chains the second stage: the Bluetooth image is loaded and its request
                        // queued, and the same callbacks now work on OTA_TYPE_BLE.
                        startUpdateBlue();
                    } else {
                        ToastUtil.show("蓝牙固件--升级成功");
                        // Restoring the scale type means the next startOtaUpdate and its replies
                        // use the scale list again.
                        currentUpdateType = OTA_TYPE_SCALE;
                        isUpdateing_Flag = false;
                        if (mIScaleUpdateCallback != null) {
                            mIScaleUpdateCallback.finish(0, "蓝牙固件--升级成功");
                        }
                    }
                } else {//升级失败
                    sendLog2ScaleTestActivity("" + upString + resultDesc + "升级失败", true);
                    currentUpdateType = OTA_TYPE_SCALE;
                    isUpdateing_Flag = false;
                    ToastUtil.show(upString + resultDesc + "升级失败");
                    if (mIScaleUpdateCallback != null) {
                        mIScaleUpdateCallback.finish(result, upString + resultDesc + "升级失败");
                    }
                }
            }

            @Override
            public void onReceiveSha256Pkg(int crc32) {

            }


        };
    }

    /**
     * Runs only after the device reports ready; package 0 starts the chain that onUpgradeResponse
     * continues, so the list for the current type must already have been loaded by
     * startUpdateScale or startUpdateBlue.
     */
    private void startSendUpdateData() {//升级包下发过程的方法
        List<byte[]> sendByteList = null;
        if (currentUpdateType == OTA_TYPE_SCALE) {
            sendByteList = SCALE_OTA_ByteList;
            LogUtils.i(TAG, "--开始下发--秤固件--升级数据包");
        } else if (currentUpdateType == OTA_TYPE_BLE) {
            sendByteList = BLE_OTA_ByteList;
            LogUtils.i(TAG, "--开始下发--蓝牙固件--升级数据包");
        } else {
            throw new RuntimeException("非法参数异常");
        }
        sendUpdateData(sendByteList.get(0), 0);
    }

    private void sendUpdateData(byte[] pkg, int pkgNo) {
        // The raw 16-byte package and its number go to the factory, which returns the framed
        // message; the log shows the framed bytes, not the raw package.
        SendMessage sendMessage = mScaleBytesMakeFatory.getSendUpdateData(pkg, pkgNo);
        LogUtils.i(TAG, "准备下发升级包" + "pkgNo = " + pkgNo);
        LogUtils.i(TAG, "准备下发升级包内容是 = " + BytesUtils.bytes2HexStr(sendMessage.datas));
        mScaleManager.addSendMsg(sendMessage);
    }


    public void setmScaleOtaUpdateListener(IScaleUpdateCallback iScaleUpdateCallback) {//system设置升级监听的方法
        mIScaleUpdateCallback = iScaleUpdateCallback;
    }

    /**
     * A second call while the flag is set only warns and starts nothing, so a run that never gets
     * a result stays blocked until setUpdateing_Flag(false) is called.
     */
    public void startOtaUpdate() {//统一的升级入口方法
        if (isUpdateing_Flag) {
            sendLog2ScaleTestActivity("-----固件升级已经在运行", true);
            ToastUtil.show("秤已经在升级中(如果发现log日志不对，请重新绑定设备重新点击升级按钮)");
            return;
        }
        startUpdateScale();
    }

    private void startUpdateBlue() {//升级蓝牙固件
        sendLog2ScaleTestActivity("-----开始--蓝牙固件--升级----", true);
        isUpdateing_Flag = true;
        currentUpdateType = OTA_TYPE_BLE;
        String bin = "BLE_OTA_LX_lnv_.bin";
        setOtaBlueBytes(bin);
        LogUtils.i(TAG, "初始化完蓝牙固件以后---BLE_OTA_ByteList.size()=" + BLE_OTA_ByteList.size() + "---BLUE_OTA_CheckCrc8 = " + BLUE_OTA_CheckCrc8);
        sendLog2ScaleTestActivity("下发--蓝牙固件--升级请求。。。", true);
        // The request carries the stage type, the package count and the CRC just computed, so
        // loading must finish before this line.
        mScaleManager.addSendMsg(mScaleBytesMakeFatory.getOTAUpdateRequest(OTA_TYPE_BLE, BLE_OTA_ByteList.size(), BLUE_OTA_CheckCrc8));
    }

    private void startUpdateScale() {//升级秤固件
        sendLog2ScaleTestActivity("-----开始--秤固件--升级----", true);
        // The flag is set before the request is queued, so a startOtaUpdate in the meantime is
        // refused.
        isUpdateing_Flag = true;
        currentUpdateType = OTA_TYPE_SCALE;
        String bin = "OTA_S_LX_20180621.bin";
        setOtaScaleBytes(bin);
        LogUtils.i(TAG, "初始化完秤固件以后---SCALE_OTA_ByteList.size()=" + SCALE_OTA_ByteList.size() + "---SCALE_OTA_CheckCrc8 = " + SCALE_OTA_CheckCrc8);
        sendLog2ScaleTestActivity("下发--秤固件--升级请求。。。", true);
        mScaleManager.addSendMsg(mScaleBytesMakeFatory.getOTAUpdateRequest(OTA_TYPE_SCALE, SCALE_OTA_ByteList.size(), SCALE_OTA_CheckCrc8));
    }

    /**
     * set the bin file to be updated
     */
    private void setOtaScaleBytes(String assertFileName) {
        // A new list and a zeroed CRC on each load, so a repeated run never mixes in packages from
        // an earlier load.
        SCALE_OTA_ByteList = new ArrayList<byte[]>();
        SCALE_OTA_CheckCrc8 = 0;
        AssetManager assetManager = CommonLib.APPContext.getResources().getAssets();
        InputStream inputStream = null;
        byte[] dataBuffer;
        try {
            inputStream = assetManager.open(assertFileName);
            // The file is split into 16-byte packages. For example, a 1000-byte file gives 63
            // entries, numbered 0 to 62, the last one holding 8 bytes and 8 zeros.
            dataBuffer = new byte[16];
            while (readPackage(inputStream, dataBuffer) != -1) {
                // The read buffer is reused, so each package is cloned; without the clone every
                // list entry would be the same array. The buffer is then zeroed, so a short last
                // package is padded with zeros, not with the previous package's bytes.
                byte[] sends = dataBuffer.clone();
                Arrays.fill(dataBuffer, (byte) 0);
                SCALE_OTA_CheckCrc8 = getCrc8Check(sends, SCALE_OTA_CheckCrc8);
                SCALE_OTA_ByteList.add(sends);
            }
        } catch (IOException e) {
            // On a read error the list keeps the packages read so far and the CRC covers only
            // those.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same packaging and CRC as setOtaScaleBytes, filling the Bluetooth list and CRC instead.
     */
    private void setOtaBlueBytes(String bin) {

        BLE_OTA_ByteList = new ArrayList<byte[]>();
        BLUE_OTA_CheckCrc8 = 0;
        AssetManager assetManager = CommonLib.APPContext.getResources().getAssets();
        InputStream inputStream = null;
        byte[] dataBuffer;
        try {
            inputStream = assetManager.open(bin);
            dataBuffer = new byte[16];
            while (readPackage(inputStream, dataBuffer) != -1) {
                byte[] sends = dataBuffer.clone();
                Arrays.fill(dataBuffer, (byte) 0);
                BLUE_OTA_CheckCrc8 = getCrc8Check(sends, BLUE_OTA_CheckCrc8);
                BLE_OTA_ByteList.add(sends);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Fills one package, reading again while read() returns fewer bytes than asked, so only the
    // file's last package can be short. Returns the count, or -1 at the end of the file.
    private int readPackage(InputStream inputStream, byte[] dataBuffer) throws IOException {
        int count = 0;
        int read;
        // Example: if read() returns 10 and then 6, count reaches 16 and the loop stops; near the
        // end it may return 8 and then -1, giving 8.
        while (count < dataBuffer.length && (read = inputStream.read(dataBuffer, count, dataBuffer.length - count)) != -1) {
            count += read;
        }
        // A zero count happens only when the stream was already at its end, so the caller's loop
        // stops without adding an empty package.
        return count == 0 ? -1 : count;
    }

    // CRC-8, polynomial 0x07, MSB first, continuing from init
    private byte getCrc8Check(byte[] data, byte init) {
        // Passing the previous result as init chains the packages, so the final value equals the
        // CRC of the whole padded image.
        byte checkCrc8 = init;
        for (byte extract : data) {
            checkCrc8 ^= extract;
            for (int i = 0; i < 8; i++) {
                // Example: for the single byte 0x01 with init 0, seven shifts move the bit to 0x80
                // and the eighth shifts it out and XORs 0x07, giving 0x07. The byte is promoted to
                // int, but the 0x80 mask still detects the top bit, and the outer cast keeps the
                // low eight bits.
                checkCrc8 = (byte) ((checkCrc8 & 0x80) > 0 ? (byte) (checkCrc8 << 1) ^ 0x07 : checkCrc8 << 1);
            }
        }
        return checkCrc8;
    }

    private void sendLog2ScaleTestActivity(String msg, boolean islog) {//发送log到测试界面
        // Each message is posted on the default EventBus as a CommonEventBus event naming this
        // class as sender and ScaleTestActivity as target, with the numeric argument passed
        // through unchanged; every call in this class passes true, so messages are also logged.
        CommonEventBus eventBus = new CommonEventBus(TAG, "ScaleTestActivity", 3000, msg);
        EventBus.getDefault().post(eventBus);
        if (islog) {
            LogUtils.i(TAG, msg);
        }
    }

    /**
     * 设置升级中的标记
     * @param updateing_Flag
     */
    public void setUpdateing_Flag(boolean updateing_Flag) {
        // Clearing the flag from outside also resets the stage to scale, so a later startOtaUpdate
        // begins again from the scale firmware.
        if (!updateing_Flag) {
            currentUpdateType = OTA_TYPE_SCALE;
        }
        isUpdateing_Flag = updateing_Flag;
    }
}
