/*
 * Seeds SQLite with two tasks, then opens the main screen and checks its greeting, the task cards
 * and their time and date text, and how the archived card is styled. Other tests scroll past
 * recycled cards, tap the add button once, and open a card's menu. The controller is kept so the
 * tests can stop and restart the screen and see it reload from the database.
 */
package com.zalsavik.noteice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsavik.noteice.Clock;
import com.zalsavik.noteice.R;
import com.zalsavik.noteice.activity.FragmentActivity;
import com.zalsavik.noteice.activity.TaskActivity;
import com.zalsavik.noteice.sqlite.SQLTask;
import com.zalsavik.noteice.sqlite.SQLTaskHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The main screen: greeting, task cards from SQLite, the add button and the card menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so tests can pause, stop, restart and resume the screen as a user leaving and returning
     * would.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private RecyclerView rv;

    /** The greeting that the hour of day gives, by the ranges that theme() documents. */
    public static String greeting(Context context) {
        // For example, hour 4 gives latenight, hour 13 gives noon and hour 21 gives night.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int id = hour < 5 ? R.string.latenight : hour < 12 ? R.string.morning : hour < 14 ? R.string.noon
                : hour < 18 ? R.string.afternoon : hour < 21 ? R.string.evening : R.string.night;
        return context.getString(id);
    }

    @Before
    public void setUp() {
        // Both tasks are stored before the screen is built, so its first load shows them; the
        // second, whose last argument is 1, is the one the cards show as archived.
        SQLTaskHelper db = new SQLTaskHelper(RuntimeEnvironment.getApplication());
        db.addTask(new SQLTask(1, null, "Buy milk", "2 litres", 2030, 5, 4, 9, 5, 0));
        db.addTask(new SQLTask(2, null, "Old task", "done", 2030, 6, 7, 13, 30, 1));
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        // 2000 ms lets the list load and finish its entrance animation.
        Clock.advance(2000);
        rv = activity.findViewById(R.id.rv);
    }

    /**
     * Finds a view inside the card at a child index of the list, which is not the same as the
     * adapter position.
     */
    private TextView text(int card, int id) {
        return rv.getChildAt(card).findViewById(id);
    }

    @Test
    public void showsGreetingAndCards() {
        assertEquals(greeting(activity), ((TextView) activity.findViewById(R.id.image_text)).getText().toString());

        assertEquals(2, rv.getChildCount());
        assertEquals("Buy milk", text(0, R.id.taskName).getText().toString());
        assertEquals("2 litres", text(0, R.id.taskNote).getText().toString());
        // Hour 9 and minute 5 give "9:05 AM"; month 5, day 4 and year 2030 give "5/4, 2030".
        assertEquals("9:05 AM", text(0, R.id.taskTime).getText().toString());
        assertEquals("5/4, 2030", text(0, R.id.taskDate).getText().toString());
        assertEquals(0, text(0, R.id.taskName).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // The archived task: half transparent, struck through, time and note hidden.
        assertEquals("Old task", text(1, R.id.taskName).getText().toString());
        // Hour 13 shows as 1 PM.
        assertEquals("1:30 PM", text(1, R.id.taskTime).getText().toString());
        assertEquals("6/7, 2030", text(1, R.id.taskDate).getText().toString());
        assertNotEquals(0, text(1, R.id.taskName).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.GONE, text(1, R.id.taskTime).getVisibility());
        assertEquals(View.GONE, text(1, R.id.taskNote).getVisibility());
        // The archived card is drawn at half alpha.
        assertEquals(0.5f, rv.getChildAt(1).getAlpha(), 0.01f);
    }

    @Test
    public void scrolledCardsShowTheirOwnTasks() {
        SQLTaskHelper db = new SQLTaskHelper(activity);
        // Tasks 3 to 10 each get their own number as the hour, so task 7 should read "7:00 AM".
        for (int n = 3; n <= 10; n++) db.addTask(new SQLTask(n, null, "Task " + n, "note " + n, 2030, 1, 1, n, 0, 0));
        // The stop and restart make the screen read the database again and show the new tasks.
        controller.pause().stop().restart().resume();
        Clock.advance(100);

        // Scrolling reuses the cards, the archived task's among them, for tasks 3 to 10.
        int last = 0;
        // Scrolls 50 pixels at a time until the end, checking every card on screen after each
        // step.
        while (rv.canScrollVertically(1)) {
            rv.scrollBy(0, 50);
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Adapter position plus 1 is the task's number, as tasks 1 to 10 were added in
                // order.
                int n = rv.getChildAdapterPosition(rv.getChildAt(i)) + 1;
                last = Math.max(last, n);
                // The first two cards are skipped; each card after them must show its own task and
                // none of the archived styling a reused card could keep.
                if (n < 3) continue;
                assertEquals("Task " + n, text(i, R.id.taskName).getText().toString());
                assertEquals(n + ":00 AM", text(i, R.id.taskTime).getText().toString());
                assertEquals(View.VISIBLE, text(i, R.id.taskTime).getVisibility());
                assertEquals(0, text(i, R.id.taskName).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
                assertEquals(1f, rv.getChildAt(i).getAlpha(), 0.01f);
            }
        }
        // Reaching 10 proves the scroll got to the last task.
        assertEquals(10, last);
    }

    @Test
    public void oneTapOnFabOpensOneTaskScreen() {
        View fab = activity.findViewById(R.id.fab);
        long now = SystemClock.uptimeMillis();
        // One press and release, 50 ms apart, is one tap.
        fab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        fab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        Intent task = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        // -1 marks a new task for the task screen.
        assertEquals(-1, task.getIntExtra("taskID", 0));
        // A second check finds no further intent, so one tap opened the screen only once.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A task saved while the task screen is open shows on return.
        controller.pause().stop();
        new SQLTaskHelper(activity).addTask(new SQLTask(3, null, "New task", "", 2030, 1, 1, 8, 0, 0));
        controller.restart().resume();
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void cardMenuShowsItsItems() {
        // The card's menu button opens a popup window, whose content is a list.
        rv.getChildAt(0).findViewById(R.id.menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView items = (ListView) popup.getContentView();
        // The menu has exactly two items.
        assertEquals(2, items.getAdapter().getCount());

        // Item 1 is the second item; it shows the under-development toast.
        items.performItemClick(null, 1, 0);
        assertEquals("Under development. Please check update.", ShadowToast.getTextOfLatestToast());
    }
}
