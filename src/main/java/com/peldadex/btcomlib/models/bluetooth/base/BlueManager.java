/*
 * Lazily created singleton; getInstance is synchronized so concurrent first calls get one
 * instance, and init ignores its application.
 */
package com.peldadex.btcomlib.models.bluetooth.base;

import android.app.Application;

/**
 * 进程内的蓝牙公共入口;各个Manager自己取蓝牙适配器,这里不保存状态
 */
public class BlueManager {
    private static BlueManager instance;

    private BlueManager() {
    }

    public static synchronized BlueManager getInstance() {
        if (instance == null) {
            instance = new BlueManager();
        }
        return instance;
    }

    public void init(Application application) {
    }
}
