/*
 * Callback passing a command code and one integer value with it.
 */
package com.peldadex.btcomlib.common;

/**
 * 通用的结果回调
 */
public interface IOrder {
    void cmd(int cmd, int value);
}
