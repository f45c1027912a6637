/*
 * Tracks the SDK's open screens in one shared list. Each screen adds itself in onCreate and
 * removes itself in onDestroy, and finishFUActivity closes every one.
 */
package com.talvatia.pay.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's open screens so a finished payment can close them all.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishFUActivity() {
        // A copy is iterated so the loop is unaffected if the list changes while screens finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
