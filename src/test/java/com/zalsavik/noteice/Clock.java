package com.zalsavik.noteice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Moves the main looper's clock in 10 ms steps, so animation frames run as they would on a device.
 */
public class Clock {

    /** Call before the activity starts: frames then run only as the clock is moved. */
    public static void pause() {
        ShadowChoreographer.setPaused(true);
    }

    public static void advance(long millis) {
        for (long step; millis > 0; millis -= step) {
            step = Math.min(10, millis);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }
}
