/*
 * Runs each onboarding screen under Robolectric with the main looper's clock paused, so fade-ins
 * and the delayed screen starts happen only as Clock.advance moves time. Each test checks the
 * rows' alpha after the entrance animations, the toasts that refuse incomplete input, which screen
 * starts after exactly 400 ms, and what lands in the shared preferences file named after the
 * package.
 */
package com.zalsavik.noteice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.zalsavik.noteice.Clock;
import com.zalsavik.noteice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The three onboarding screens, each run as a new user would.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * The app's preferences file, read after a screen finishes to check the values it saved.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Pausing before any activity is set up makes both animation frames and the delayed starts
        // wait for Clock.advance, so a delay can be checked to the millisecond.
        Clock.pause();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.zalsavik.noteice", Context.MODE_PRIVATE);
    }

    /** Asserts that nothing starts before the delay and that the given screen starts at it. */
    private static Intent startedAfter(Activity activity, long delay, Class<?> next) {
        // With delay 400, nothing may have started at 399 ms and the screen must start at 400 ms;
        // getNextStartedActivity also takes the intent off the queue, so each start is seen once.
        Clock.advance(delay - 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Clock.advance(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent names its target by full class name, so comparing with Class.getName matches
        // it.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void welcomeRegisterOpensProfile() {
        FirstRun1Activity activity = Robolectric.setupActivity(FirstRun1Activity.class);
        View register = activity.findViewById(R.id.fr1_register);
        // 1500 ms is long enough for the welcome text and the register button to finish fading in
        // to full alpha.
        Clock.advance(1500);
        assertEquals(1f, activity.findViewById(R.id.fr1_welcome).getAlpha(), 0.01f);
        assertEquals(1f, register.getAlpha(), 0.01f);

        register.performClick();
        startedAfter(activity, 400, FirstRun2Activity.class);
        // The button's exit animation has ended by the time the next screen starts, which is when
        // it is made invisible.
        assertEquals(View.INVISIBLE, register.getVisibility());
    }

    @Test
    public void profileNeedsNameEmailAndGender() {
        FirstRun2Activity activity = Robolectric.setupActivity(FirstRun2Activity.class);
        Clock.advance(1500);
        View nameRow = activity.findViewById(R.id.fr2_name_layout);
        // The rows start dimmed to half alpha, and the fade-in keeps that alpha instead of raising
        // them to 1.
        assertEquals(0.5f, nameRow.getAlpha(), 0.01f);
        assertEquals(0.5f, activity.findViewById(R.id.fr2_email_layout).getAlpha(), 0.01f);
        EditText name = activity.findViewById(R.id.fr2_name_edit);
        EditText email = activity.findViewById(R.id.fr2_email_edit);
        View next = activity.findViewById(R.id.fr2_next);

        email.setText("ann@example.com");
        next.performClick();
        // Only the email is filled, so the toast asks for both the name and the gender.
        assertEquals("Enter your name, gender to continue", ShadowToast.getTextOfLatestToast());

        // Tapping a field brings its row to full alpha.
        name.performClick();
        assertEquals(1f, nameRow.getAlpha(), 0.01f);
        name.setText("Ann");
        email.setText("");
        activity.findViewById(R.id.fr2_gender_female).performClick();
        next.performClick();
        // With the email emptied, the email toast appears and no screen starts even after the 400
        // ms delay has passed.
        assertEquals("Enter your email to continue", ShadowToast.getTextOfLatestToast());
        Clock.advance(400);
        assertNull(shadowOf(activity).getNextStartedActivity());

        email.setText("ann@example.com");
        next.performClick();
        // Once name, email and gender are all given, the group screen starts after 400 ms and the
        // three values are stored.
        startedAfter(activity, 400, FirstRun3Activity.class);
        assertEquals("Ann", prefs.getString("user_name", null));
        assertEquals("ann@example.com", prefs.getString("user_email", null));
        assertEquals("female", prefs.getString("user_gender", null));
    }

    @Test
    public void groupFinishesOnboarding() {
        FirstRun3Activity activity = Robolectric.setupActivity(FirstRun3Activity.class);
        Clock.advance(1500);
        View finish = activity.findViewById(R.id.fr3_finish);
        finish.performClick();
        // With no group chosen the screen refuses to finish, and nothing starts after the delay.
        assertEquals("Enter your group to continue", ShadowToast.getTextOfLatestToast());
        Clock.advance(400);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.fr3_school_layout).performClick();
        // Choosing school lifts that row to full alpha while the work row stays at half.
        assertEquals(1f, activity.findViewById(R.id.fr3_school_layout).getAlpha(), 0.01f);
        assertEquals(0.5f, activity.findViewById(R.id.fr3_work_layout).getAlpha(), 0.01f);
        finish.performClick();

        Intent main = startedAfter(activity, 400, FragmentActivity.class);
        // Only the clear-task bit is checked; with it set, Back cannot return to onboarding.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(View.INVISIBLE, finish.getVisibility());
        assertEquals("school", prefs.getString("user_group", null));
        // The default of true would pass only if the key were missing, so false proves onboarding
        // marked itself done.
        assertFalse(prefs.getBoolean("firstrun", true));
        // The default of -1 separates a stored 0 from a missing key.
        assertEquals(0, prefs.getInt("task_id", -1));
    }
}
