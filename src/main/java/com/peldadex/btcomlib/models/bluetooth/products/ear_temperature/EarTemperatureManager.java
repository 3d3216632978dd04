/*
 * Sets up the ear thermometer connection on BaseManager, passing the GATT service UUID and
 * characteristic UUIDs. Every incoming notification goes into EarTemperatureBytesAnalysis, and
 * commands from EarTemperatureBytesMake are queued through addSendMsg. The class also stores the
 * bonded device address with SpUtil under a single key. Static helpers convert error codes and
 * temperatures into display text or a numeric level. Results reach the app only after a callback
 * is passed to setEarTemperatureMeasureCallback, which forwards it to the analyser.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * 耳温管理类
 */
public class EarTemperatureManager extends BaseManager {
    private static final String TAG = "EarTemperatureManager";

    private EarTemperatureBytesAnalysis mEarTemperatureBytesAnalysis;
    private EarTemperatureBytesMake mEarTemperatureBytesMake;

    public EarTemperatureManager(Context context) {
        // Passes the fff0 service UUID and one single-element UUID array each for the fff3 and
        // fff4 characteristics.
        super(context, ProductStyle.EAR_THERMOMETER, "0000fff0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000fff3-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000fff4-0000-1000-8000-00805f9b34fb"},
                true, 500L);

        mEarTemperatureBytesAnalysis = new EarTemperatureBytesAnalysis();
        mEarTemperatureBytesMake = new EarTemperatureBytesMake();

        // Only onCharacteristicChanged does any work here; writeData is left empty, so outgoing
        // data is not inspected in this class.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] datas) {

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, TAG + "--IDataReadWriteCallback-onCharacteristicChanged--" + "读到-" + BytesUtils.bytes2HexStr(data));
                // Every notification is handed over unfiltered; the analyser drops it when it is
                // too short or when no callback is set.
                mEarTemperatureBytesAnalysis.resultAnalysis(data);
            }
        });
    }

    /**
     * 是否绑定设备
     */
    public boolean isBondDevice() {
        // A missing stored address reads as null, so both a missing and an empty address count as
        // not bonded.
        return !TextUtils.isEmpty(getBondDeviceAddress());
    }

    /**
     * 获取绑定过的设备地址
     */
    public String getBondDeviceAddress() {
        return SpUtil.readString("EarTemperature_BOND_DEVICE_ADDRESS", null);
    }

    /**
     * 设置绑定设备地址
     */
    public void setBondDeviceAddress(String address) {
        // Uses the same key that getBondDeviceAddress reads, so a stored address becomes visible
        // to isBondDevice at once.
        SpUtil.writeString("EarTemperature_BOND_DEVICE_ADDRESS", address);
    }

    public void setEarTemperatureMeasureCallback(EarTemperatureMesureResult earTemperatureMesureResult) {
        mEarTemperatureBytesAnalysis.setEarTemperatureMeasureCallback(earTemperatureMesureResult);
    }

    public void sendReceiveSuccessACK() {
        // Queues the acknowledgement command, which its description says makes the device stop
        // resending the current result.
        addSendMsg(mEarTemperatureBytesMake.getReceiveSuccessAck());
    }

    public static String  getErrorCodeDesc(int errCode){
        // Error codes 1 to 6 each map to their own string resource, and any other code returns an
        // empty string.
        if (errCode == 1){
            return BaseActivity.getString_(R.string.clwdgd);
        } else if (errCode == 2){
            return BaseActivity.getString_(R.string.clwdgg);
        } else if (errCode == 3){
            return BaseActivity.getString_(R.string.hjwdgd);
        } else if (errCode == 4){
            return BaseActivity.getString_(R.string.hjwdgg);
        } else if (errCode == 5){
            return BaseActivity.getString_(R.string.dld);
        } else if (errCode == 6){
            return BaseActivity.getString_(R.string.clcw);
        }else{
            return "";
        }
    } 

    public static String  getResultDesc(float temperature){
        // The ranges are checked in rising order. A value that falls between two ranges, such as
        // 37.35, matches none of them and reaches the final branch, which returns an empty string.
        if (temperature<36){
             return BaseActivity.getString_(R.string.guodi);
        }else if(temperature >=36&&temperature <=37.3f){
            return BaseActivity.getString_(R.string.zhengchang);
        }else if (temperature >=37.4f && temperature <=38.0f){
            return BaseActivity.getString_(R.string.dire);
        }else if (temperature >=38.1f && temperature <=39.0f){
            return BaseActivity.getString_(R.string.zhdfr);
        }else if (temperature >=39.1f && temperature <=41.0f){
            return BaseActivity.getString_(R.string.gaore);
        }else if (temperature >= 41.1f){
            return BaseActivity.getString_(R.string.chaogaore);
        }else{
            return "";
        }
    }

    public static int  getResultLevel(float temperature){
        // The value first passes through NumUtils.numBaoLiuWei1. Levels 0 to 5 follow the same
        // bands as getResultDesc, so 38.5 gives 3. A value that still lies between two bands gets
        // 1 from the final else, whereas getResultDesc returns an empty string in that case.
        temperature = NumUtils.numBaoLiuWei1(temperature);
        if (temperature<36){
            return 0;
        }else if(temperature >=36&&temperature <=37.3f){
            return 1;
        }else if (temperature >=37.4f && temperature <=38.0f){
            return 2;
        }else if (temperature >=38.1f && temperature <=39.0f){
            return 3;
        }else if (temperature >=39.1f && temperature <=41.0f){
            return 4;
        }else if (temperature >= 41.1f){
            return 5;
        }else{
            return 1;
        }
    }
}
