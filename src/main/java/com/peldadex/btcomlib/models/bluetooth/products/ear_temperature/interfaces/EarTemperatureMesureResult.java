/*
 * Ear-thermometer callbacks: a finished reading, a device error code, or notice that the device
 * turned off.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;

/**
 * 耳温测量回调,在主线程回调
 */
public interface EarTemperatureMesureResult {
    void mesureResult(EarTemMesureResult result);

    /**
     * @param errCode 1-6,见 EarTemperatureManager.getErrorCodeDesc
     */
    void error(int errCode);

    void onDevicePoweroff();
}
