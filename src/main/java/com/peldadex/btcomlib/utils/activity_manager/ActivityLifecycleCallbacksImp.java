/*
 * Keeps the activity list in ActivityManagers in step with the Activity lifecycle when registered
 * with the Application.
 */
package com.peldadex.btcomlib.utils.activity_manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 把页面的创建、回到前台和销毁记到 ActivityManagers
 */
public class ActivityLifecycleCallbacksImp implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityManagers.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Adding the activity again on resume moves it to the end of the list, so the end holds
        // the most recently resumed activity.
        ActivityManagers.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the destroyed activity so that the list stops holding it.
        ActivityManagers.getInstance().removeActivity(activity);
    }
}
