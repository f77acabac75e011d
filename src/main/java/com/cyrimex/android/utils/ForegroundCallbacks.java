/*
 * Counts started activities for the application that init registers on once, and tells every added
 * listener when that count leaves or reaches zero. A stop that drops the count to zero during a
 * configuration change leaves foreground set, so the start that follows fires nothing.
 */
package com.cyrimex.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app's first activity starts and its last one stops. Passing from one
 * activity to another, or recreating one on a configuration change, is no change.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private static ForegroundCallbacks sInstance;
    /**
     * Copy-on-write, so listeners added or cleared during a notification loop don't disturb it;
     * the loop finishes over the old list.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int started;
    private boolean foreground;

    public static void init(Application application) {
        // Later calls do nothing, so callbacks are registered once; get() returns null until this
        // runs.
        if (sInstance == null) {
            sInstance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    public static ForegroundCallbacks get() {
        return sInstance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void clearListener() {
        listeners.clear();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count rises even when no event fires; the foreground check skips the start that
        // follows a configuration-change stop.
        if (started++ == 0 && !foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: going from A to B, B starts (count 2) before A stops (count 1), so no
        // event fires.
        if (--started == 0 && !activity.isChangingConfigurations()) {
            foreground = false;
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }
}
