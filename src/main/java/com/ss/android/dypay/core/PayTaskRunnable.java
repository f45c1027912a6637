/*
 * Runs one of two small jobs on a handler or UI thread, chosen by type with the target cast to
 * match. Type 0 takes an Activity and shows the duplicate-order toast. Any other type takes a
 * TopActivityDetector: it reads the top activity of this app's first task that has one, and
 * classifies the package as watched, another app, or still this app. It delivers a DetectionResult
 * to the detector's callback, or re-posts itself on the detector's main handler every 200 ms until
 * attempts reaches 5. The detecting flag and the attempts counter live on the detector and are
 * shared across these re-posts.
 */
package com.ss.android.dypay.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.Toast;

import com.ss.android.dypay.R;
import com.ss.android.dypay.utils.DetectionResult;
import com.ss.android.dypay.utils.TopActivityDetector;

import java.util.Iterator;
import java.util.List;

public final class PayTaskRunnable implements Runnable {
    /**
     * 0 means the toast. Every other value runs the detector branch.
     */
    public final int type;
    /**
     * An Activity for type 0 and a TopActivityDetector otherwise. A wrong pairing fails with a
     * ClassCastException.
     */
    public final Object target;

    public PayTaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // Type 0 shows the duplicate-order toast; otherwise polls which app's task is on top
    @Override
    public final void run() {
        int taskType = this.type;
        Object obj = this.target;
        switch (taskType) {
            case 0:
                Activity activity = (Activity) obj;
                Toast.makeText(activity, activity.getResources().getString(R.string.dypay_not_repeat_the_order), Toast.LENGTH_SHORT).show();
                return;
            default:
                ComponentName componentName = null;
                // Stops at once while the detector's flag is set, so no result is sent and nothing
                // is re-posted.
                if (((TopActivityDetector) obj).detecting) {
                    return;
                }
                Context context = ((TopActivityDetector) obj).context;
                try {
                    Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
                    if (activityManager != null) {
                        // getAppTasks lists only tasks owned by this app.
                        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                        if (appTasks != null) {
                            Iterator<ActivityManager.AppTask> it = appTasks.iterator();
                            ActivityManager.AppTask foundTask = null;
                            while (it.hasNext()) {
                                ActivityManager.AppTask appTask = it.next();
                                // Takes the first task whose top activity is known and ignores the
                                // rest.
                                if (appTask.getTaskInfo().topActivity != null) {
                                    foundTask = appTask;
                                    break;
                                }
                            }
                            if (foundTask != null) {
                                ActivityManager.RecentTaskInfo taskInfo = foundTask.getTaskInfo();
                                if (taskInfo != null) {
                                    componentName = taskInfo.topActivity;
                                }
                            }
                        }
                    }
                } catch (Exception unused) {
                    // Any failure while querying the activity manager is treated as if no top
                    // activity were found, which leads to a retry.
                    componentName = null;
                }
                String packageName = componentName != null ? componentName.getPackageName() : null;
                // A package counts as watched only when it is non-empty and listed in
                // watchedComponents.
                boolean watched = packageName != null && packageName.length() != 0 && ((TopActivityDetector) obj).watchedComponents.contains(packageName);
                // Another app means a non-empty package that is neither this app nor a watched
                // one.
                boolean otherApp = (packageName == null || packageName.length() == 0 || packageName.equals(((TopActivityDetector) obj).context.getPackageName()) || watched) ? false : true;
                DetectionResult detectionResult = null;
                if (watched) {
                    // A watched package finishes detection at once with false.
                    detectionResult = new DetectionResult(false, componentName);
                } else if (otherApp) {
                    // Another app on top finishes detection with true.
                    detectionResult = new DetectionResult(true, componentName);
                } else if (!((TopActivityDetector) obj).detecting) {
                    TopActivityDetector topActivityDetector = (TopActivityDetector) obj;
                    // The remaining cases are this app on top or no package found. Each such run
                    // uses up one attempt.
                    topActivityDetector.attempts++;
                    if (topActivityDetector.attempts < 5) {
                        if (!topActivityDetector.detecting) {
                            // Tries again 200 ms later. If attempts starts at 0, at most four
                            // retries follow before the fifth empty run gives up.
                            topActivityDetector.mainHandler.postDelayed(new PayTaskRunnable(1, topActivityDetector), 200L);
                        }
                    } else {
                        // Gives up with false, carrying whatever component was last seen, which
                        // may be null.
                        detectionResult = new DetectionResult(false, componentName);
                    }
                }
                // A null result means a retry was scheduled or the detector was busy, so the
                // callback is only told of final outcomes.
                if (detectionResult != null) {
                    ((TopActivityDetector) obj).callback.onDetected(detectionResult);
                }
                return;
        }
    }
}
