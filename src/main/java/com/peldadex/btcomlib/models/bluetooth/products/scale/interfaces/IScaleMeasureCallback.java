/*
 * Declares the listener a scale reports to: finished and dynamic measurement results, history
 * records closed by a download-done call, and notices for user-info success, unit, time, sleep,
 * wake, overload, low power, fat-measurement errors and command responses.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;

public interface IScaleMeasureCallback {

    /**
     * 测量结果
     *
     * @param scaleMeasureResult
     */
    void onReceiveMeasureResult(ScaleMeasureResult scaleMeasureResult);

    void onReceivedynamicMeasureResult(ScaleMeasureResult scaleMeasureResult);

    //历史数据--------start
    void onReceiveHistoryRecord(ScaleMeasureResult scaleMeasureResult);

    void onHistoryDownloadDone();
    //历史数据--------end

    /**
     * 用户信息设置成功
     */
    void setUserInfoSuccess();

    void unitChange(String unit);

    void receiveTime(long time);

    void onScaleSleep();

    void onScaleWake();

    void onWeightOverLoad();

    void onLowPower();

    //脂肪测量错误
    void onFatMeasureError(int errorCode);

    void dealScaleResponse(int requestCode, int cmd);

}
