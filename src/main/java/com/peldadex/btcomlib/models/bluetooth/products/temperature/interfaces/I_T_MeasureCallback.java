/*
 * Listener interface for temperature readings, the end of history clearing, an empty history and
 * the device's clock.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.temperature.bean.DateTime;

/**
 * 体温计回调,在主线程回调
 */
public interface I_T_MeasureCallback {
    /**
     * 实时温度,设备原始值
     */
    void temperture(int temperature);

    void clearAllHistoryDataFinish();

    void noHistoryData();

    void deviceTime(DateTime dateTime);
}
