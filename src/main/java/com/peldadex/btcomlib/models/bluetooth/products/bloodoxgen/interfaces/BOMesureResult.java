/*
 * mesureing carries an in-progress value, mesureResult the finished reading that can be stored.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;

/**
 * 血氧测量回调,在主线程回调
 */
public interface BOMesureResult {
    /**
     * 测量中的血氧
     */
    void mesureing(int bloodOxygen);

    void mesureResult(BOMesureResultBean resultBean);
}
