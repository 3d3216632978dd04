/*
 * Listener interface for the second thermometer: acknowledgements, version, power-off, error
 * codes, and current or historical readings as their table rows.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2His;

/**
 * 体温计2回调,在主线程回调
 */
public interface Temperature2MesureResult {
    void setUnitSuccess();

    void getHisDataFinish();

    void getVersion(int version);

    void onDevicePoweroff();

    void error(int errCode);

    void mesureHisResult(TemMesureResult2His result);

    void mesureResult(TemMesureResult2 result);
}
