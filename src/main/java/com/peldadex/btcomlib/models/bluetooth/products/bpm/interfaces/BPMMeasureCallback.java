/*
 * Blood-pressure callbacks: live cuff pressure while measuring, an error code with a connection
 * name, or the final result.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bpm.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;

/**
 * 血压计测量回调,在主线程回调
 */
public interface BPMMeasureCallback {
    /**
     * 测量中的动态压力
     */
    void dynamicSystolicPressure(int pressure);

    void measureError(String connectName, int code);

    void measureResult(BpmMesureResult bpmMesureResult);
}
