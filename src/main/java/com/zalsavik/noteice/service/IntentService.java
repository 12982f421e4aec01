package com.zalsavik.noteice.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Opens another screen after a delay in milliseconds. The name is the activity's class name
 * relative to the app's package, for example "activity.FirstRun2Activity".
 */
public class IntentService {

    public void intent(Activity activity, String name, long delay) {
        start(activity, new Intent().setClassName(activity, "com.zalsavik.noteice." + name), delay);
    }

    /**
     * Starts the screen as a new task in place of the old one, so Back does not return here.
     */
    public void intentFlag(Activity activity, String name, long delay) {
        start(activity, new Intent().setClassName(activity, "com.zalsavik.noteice." + name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), delay);
    }

    private void start(final Activity activity, final Intent intent, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                activity.startActivity(intent);
            }
        }, delay);
    }
}
