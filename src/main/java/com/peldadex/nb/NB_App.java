/*
 * Initializes the shared common library when the application process starts, then stores the start
 * time in preferences.
 */
package com.peldadex.nb;

import android.app.Application;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.utils.SpUtil;

public class NB_App extends Application {


    public void onCreate() {
        super.onCreate();
        CommonLib.init(this,"ffdb91017c");
        // The stored value is the wall-clock time in milliseconds since the epoch, and each
        // process start overwrites it.
        SpUtil.writeLong("OPEN_APP_TIME",System.currentTimeMillis());
    }

}
