/*
 * Singleton list of live activities, fed by the lifecycle callbacks. It is used to finish
 * activities by simple class name and to find the topmost one that is not finishing.
 */
package com.peldadex.btcomlib.utils.activity_manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前存活的页面,按创建顺序;由 ActivityLifecycleCallbacksImp 维护
 */
public class ActivityManagers {
    private static ActivityManagers instance;
    /**
     * The list holds strong references, so each activity stays reachable until removeActivity runs
     * for it.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManagers() {
    }

    public static synchronized ActivityManagers getInstance() {
        if (instance == null) {
            instance = new ActivityManagers();
        }
        return instance;
    }

    void addActivity(Activity activity) {
        // Removing first keeps each activity in the list only once and moves a re-added one to the
        // end.
        activities.remove(activity);
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有类名(getSimpleName)为 simpleClassName 的页面
     */
    public void closeActivity(String simpleClassName) {
        // The loop runs over a copy, so the list may change while activities are being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            // Classes with the same simple name in different packages all match.
            if (activity.getClass().getSimpleName().equals(simpleClassName)) {
                activity.finish();
            }
        }
    }

    /**
     * 最上层未在关闭的页面,没有返回null
     */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
