/*
 * Keeps in activityTop the activity that was last created or resumed, and clears it only when that
 * same activity is destroyed; the other callbacks do nothing.
 */
package com.yl.vlibrary.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: the application that knows the activity on top.
 */
public class LApp extends Application {
    private static Activity activityTop;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityTop = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityTop = activity;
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
                if (activityTop == activity) {
                    activityTop = null;
                }
            }
        });
    }

    public static Activity getActivityTop() {
        return activityTop;
    }
}
