/*
 * Listener interface receiving either an error code or a finished reading as its table row.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;

/**
 * 三合一测量回调
 */
public interface ThreeOneMesureResult {
    /**
     * @param errorCode 1 测量值过低, 2 测量值过高
     */
    void error(int errorCode);

    void mesureResult(ThreeOneMesureResultBean resultBean);
}
