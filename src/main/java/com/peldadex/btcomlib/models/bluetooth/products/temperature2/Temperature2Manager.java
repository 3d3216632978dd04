/*
 * Connects the thermometer to the Bluetooth layer. The constructor passes BaseManager the product
 * style and the service and characteristic UUID strings, creates a frame parser and a frame
 * builder, and routes every characteristic-change notification from mServiceGatt into the parser.
 * The public methods hand prebuilt command messages from the builder to addSendMsg. The
 * measurement listener is stored on the parser, which reports results to it.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2;

import android.content.Context;

import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.interfaces.Temperature2MesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * 耳温枪管理控制类
 */
public class Temperature2Manager extends BaseManager {
    private final static String TAG = "EarTemperatureManager";

    //解析
    private Temperature2BytesAnalysis mTemperature2BytesAnalysis;
    //组包，发送
    private Temperature2BytesMake mTemperature2BytesMake;

    public Temperature2Manager(Context context) {
        super(context, ProductStyle.THERMOMETER2, "0000fff0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000fff3-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000fff4-0000-1000-8000-00805f9b34fb"}, true, 500L);
        // Both helpers are created before the callback is registered, so a notification never
        // reaches a null parser.
        mTemperature2BytesAnalysis = new Temperature2BytesAnalysis();
        mTemperature2BytesMake = new Temperature2BytesMake();
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void onCharacteristicChanged(byte[] bytes) {
                LogUtils.i(TAG, "Temperature2Manager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(bytes));
                // The parser filters each frame and dispatches it to the listener.
                mTemperature2BytesAnalysis.resultAnalysis(bytes);
            }

            @Override
            public void writeData(byte[] bytes) {

            }
        });
    }

    /**
     * 设置测量回调
     */
    public void setTemperature2MeasureCallback(Temperature2MesureResult mesureCallback) {
        // The listener is held only by the parser, which is where every result is reported from.
        mTemperature2BytesAnalysis.setTemperature2MeasureCallback(mesureCallback);
    }

    public void sendReceiveSuccessACK() {
        addSendMsg(mTemperature2BytesMake.getReceiveSuccessAck());
    }

    /**
     * 设置单位为 °C
     */
    public void setUnitC() {
        addSendMsg(mTemperature2BytesMake.setUnitC());
    }

    /**
     * 设置单位为 °F
     */
    public void setUnitF() {
        addSendMsg(mTemperature2BytesMake.setUnitF());
    }

}
