/*
 * Starts the splash screen and follows where it routes, keyed on the firstrun preference. A new
 * user reaches the first onboarding screen 1500 ms after launch in a fresh task. A returning user
 * with one stored task reaches the main screen, which is then built from that very intent to check
 * that the task's card is shown.
 */
package com.zalsavik.noteice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsavik.noteice.Clock;
import com.zalsavik.noteice.R;
import com.zalsavik.noteice.sqlite.SQLTask;
import com.zalsavik.noteice.sqlite.SQLTaskHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the splash routes a new user to onboarding and a returning one to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void newUserGoesToOnboardingAfterSplash() {
        // Pausing frames before setup lets the splash animation be stepped through with
        // Clock.advance.
        Clock.pause();
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);

        // The splash has scaled in by 700 ms, and the scale-out that follows has not cancelled it.
        Clock.advance(1000);
        View splash = launcher.findViewById(R.id.splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Scale 1 means the scale-in ran to its end before the scale-out took over.
        assertEquals(1f, splash.getScaleX(), 0.01f);

        // 1000 ms plus 499 ms: one millisecond before the 1500 ms start, no screen has been opened
        // yet.
        Clock.advance(499);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        Clock.advance(1);

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FirstRun1Activity.class.getName(), next.getComponent().getClassName());
        // The clear-task bit means Back cannot return to the splash.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void returningUserSeesTaskList() {
        Context context = RuntimeEnvironment.getApplication();
        // firstrun set to false marks a returning user; commit writes it before the launcher reads
        // it.
        context.getSharedPreferences("com.zalsavik.noteice", Context.MODE_PRIVATE).edit()
                .putBoolean("firstrun", false).commit();
        // A single stored task, so the list must show exactly one card.
        new SQLTaskHelper(context).addTask(new SQLTask(1, null, "Buy milk", "2 litres", 2030, 5, 4, 9, 5, 0));

        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        Clock.advance(1500);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FragmentActivity.class.getName(), next.getComponent().getClassName());

        // Built from the launcher's own intent, as the system would start it.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class, next).setup().get();
        // 2000 ms lets the list load and animate into view before its children are counted.
        Clock.advance(2000);
        RecyclerView rv = main.findViewById(R.id.rv);
        assertEquals(1, rv.getChildCount());
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals("Buy milk", ((TextView) rv.getChildAt(0).findViewById(R.id.taskName)).getText().toString());
    }
}
