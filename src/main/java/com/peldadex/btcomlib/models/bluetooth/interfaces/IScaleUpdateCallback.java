/*
 * Reports the end of a scale update with a result code and message.
 */
package com.peldadex.btcomlib.models.bluetooth.interfaces;

/**
 * 体脂秤升级结束回调
 */
public interface IScaleUpdateCallback {
    void finish(int code, String msg);
}
