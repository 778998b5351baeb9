/*
 * A single shared stack of live activities: BaseActivity pushes each one in onCreate and removes
 * it in onDestroy, Callback asks for the top one to show popups, and appexit finishes them all.
 */
package com.aldavio.snb.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities, the newest on top.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final Stack<Activity> mActivityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    public Activity currentActivity() {
        // Null when no screen is open, so callers must check.
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * Leaves the app by finishing every open activity.
     */
    public void appexit(Context context) {
        // Loops over a copy, so removals from the stack while screens finish cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            activity.finish();
        }
    }
}
