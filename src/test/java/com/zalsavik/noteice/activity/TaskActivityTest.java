/*
 * Opens TaskActivity with a taskID extra and drives its form the way a user would: the date and
 * time dialogs, the name and note fields, then save. Tests check what SQLTaskHelper then stores,
 * which dates are refused and with which toast, the archive and delete rows of an existing task,
 * and how FragmentHelper shows the archive row on the same screen. Each test starts with task_id
 * set to 0 in the preferences.
 */
package com.zalsavik.noteice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.zalsavik.noteice.FragmentHelper;
import com.zalsavik.noteice.R;
import com.zalsavik.noteice.Task;
import com.zalsavik.noteice.sqlite.SQLTask;
import com.zalsavik.noteice.sqlite.SQLTaskHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The task screen: a new task saved through the dialogs, the date rules, an existing task's rows,
 * and FragmentHelper on the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    /**
     * The preferences file whose task_id counter the screen raises on each save.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.zalsavik.noteice", Context.MODE_PRIVATE);
        // Resetting the counter before each test lets newTaskIsSaved expect the first task to get
        // ID 1.
        prefs.edit().putInt("task_id", 0).commit();
    }

    /**
     * A taskID of -1 opens the form for a new task; other values open it for an existing one.
     */
    private static TaskActivity open(int taskID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class).putExtra("taskID", taskID);
        return Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
    }

    /** Fills the form through its dialogs and fields, then taps save. Month is zero-based. */
    private static void save(TaskActivity activity, String name, int year, int month, int day) {
        // The date row opens a DatePickerDialog, which is filled and confirmed with its positive
        // button.
        activity.findViewById(R.id.inputDateLayout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's posted callbacks, so the form shows the chosen
        // date before the time row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.inputTimeLayout).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 12:05 shows as "12:05 PM", since hour 12 is afternoon on a 12-hour clock.
        time.updateTime(12, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.inputName)).setText(name);
        ((EditText) activity.findViewById(R.id.inputNote)).setText("2 litres");
        activity.findViewById(R.id.saveTask).performClick();
    }

    /**
     * Reads back every stored row from a fresh helper on the same database.
     */
    private static List<SQLTask> stored() {
        return new SQLTaskHelper(RuntimeEnvironment.getApplication()).getAllTasks();
    }

    @Test
    public void newTaskIsSaved() {
        // Tomorrow is always in the future, so the date rules let it through.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        TaskActivity activity = open(-1);
        save(activity, "Buy milk", tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));

        assertEquals("12:05 PM", ((TextView) activity.findViewById(R.id.inputTime)).getText().toString());
        assertTrue(activity.isFinishing());
        SQLTask task = stored().get(0);
        assertEquals(1, task.getTaskID());
        assertEquals("Buy milk", task.getTaskName());
        assertEquals("2 litres", task.getTaskNote());
        assertEquals(tomorrow.get(Calendar.YEAR), task.getTaskYear());
        // The picker's month starts at 0 and the stored month at 1: a picked month of 4 is stored
        // as 5.
        assertEquals(tomorrow.get(Calendar.MONTH) + 1, task.getTaskMonth());
        assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), task.getTaskDay());
        assertEquals(12, task.getTaskHour());
        assertEquals(5, task.getTaskMin());
        // The save raised task_id from 0 to 1.
        assertEquals(1, prefs.getInt("task_id", 0));
    }

    @Test
    public void savedWithoutDialogsAsTheFormShows() {
        // Without touching the dialogs, the form already shows today's date and a time, and saving
        // must store exactly what it showed.
        TaskActivity activity = open(-1);
        String date = ((TextView) activity.findViewById(R.id.inputDate)).getText().toString();
        String time = ((TextView) activity.findViewById(R.id.inputTime)).getText().toString();
        ((EditText) activity.findViewById(R.id.inputName)).setText("Call mum");
        ((EditText) activity.findViewById(R.id.inputNote)).setText("Sunday");
        activity.findViewById(R.id.saveTask).performClick();

        assertTrue(activity.isFinishing());
        SQLTask task = stored().get(0);
        Calendar today = Calendar.getInstance();
        // The date reads month/day, year with the month counted from 1, for example "5/4, 2030".
        assertEquals(today.get(Calendar.MONTH) + 1 + "/" + today.get(Calendar.DAY_OF_MONTH) + ", " + today.get(Calendar.YEAR), date);
        assertEquals(date, task.getTaskMonth() + "/" + task.getTaskDay() + ", " + task.getTaskYear());
        int hour = task.getTaskHour();
        // The stored 24-hour time is turned back into the form's text: hour 0 gives 12 AM, hour 13
        // with minute 5 gives "1:05 PM".
        assertEquals(time, (hour % 12 == 0 ? 12 : hour % 12) + String.format(":%02d ", task.getTaskMin()) + (hour < 12 ? "AM" : "PM"));
    }

    @Test
    public void dateRules() {
        Calendar today = Calendar.getInstance();
        // Next year, with a month and day no later than today's: saved.
        TaskActivity activity = open(-1);
        // January 1 of next year is never earlier than today in month or day, so it passes the
        // check.
        save(activity, "Next year", today.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        assertTrue(activity.isFinishing());

        // Last month: refused.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        activity = open(-1);
        save(activity, "Last month", lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), lastMonth.get(Calendar.DAY_OF_MONTH));
        // If today is in January, last month falls in the previous year and the year toast is
        // shown; otherwise the earlier-month toast.
        assertEquals(lastMonth.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "Time only moves forward." : "What? What year is it?",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Today without a name: refused.
        activity = open(-1);
        save(activity, "", today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // A valid date alone is not enough: an empty name gets the details toast.
        assertEquals("Check your to-do details.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Of the three tries, only the next-year task was stored.
        assertEquals(1, stored().size());
    }

    @Test
    public void existingTaskRows() {
        // An existing task's ID shows both the archive and the delete rows.
        TaskActivity activity = open(5);
        View archiveRow = activity.findViewById(R.id.inputArchiveLayout);
        assertEquals(View.VISIBLE, archiveRow.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inputDeleteLayout).getVisibility());

        Switch archive = activity.findViewById(R.id.inputArchive);
        // Each tap on the row flips the archive switch, first on and then off.
        archiveRow.performClick();
        assertTrue(archive.isChecked());
        archiveRow.performClick();
        assertFalse(archive.isChecked());

        // Delete asks first, with a dialog whose buttons read DELETE and CANCEL.
        activity.findViewById(R.id.inputDeleteLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("DELETE", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("CANCEL", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void fragmentHelperShowsArchiveRowForATask() {
        TaskActivity activity = open(5);
        View archiveRow = activity.findViewById(R.id.inputArchiveLayout);
        FragmentHelper helper = new FragmentHelper();

        // Passing null hides the archive row here, where Tab0Activity's taskFragment shows it for
        // null.
        helper.fragment(activity, null);
        assertEquals(View.GONE, archiveRow.getVisibility());

        // A one-task list shows the archive row again.
        helper.fragment(activity, Collections.singletonList(new Task(5, "Buy milk", "2 litres", 2030, 5, 4, 9, 5, 0)));
        assertEquals(View.VISIBLE, archiveRow.getVisibility());
    }
}
