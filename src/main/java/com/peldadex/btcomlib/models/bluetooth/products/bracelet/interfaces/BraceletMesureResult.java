/*
 * Bracelet callbacks: confirmations that sysTime, setUserInfo and setXlCyc succeeded, live steps
 * and heart rate, OTA opened, low power, a version string, and the end of history sync.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;

/**
 * 手环回调,在主线程回调
 */
public interface BraceletMesureResult {
    void sysTimeSuccess();

    void setUserInfoSuccess();

    void setXlCycSuccess();

    /**
     * 实时步数,距离,卡路里
     */
    void getRealTimeData(WalkBean walkBean);

    /**
     * 实时心率
     */
    void getRealTimeXlData(RateBean rateBean);

    void openOtaSuccess();

    void lowpower();

    void version(String version);

    /**
     * 历史数据同步结束(完成或出错)
     */
    void sysHistoryDataFinish();
}
