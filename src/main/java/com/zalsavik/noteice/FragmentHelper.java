/*
 * Binds the task-editing views of a given activity and prepares them either for a new task or for
 * editing an existing one. It also turns a task's day, hour and minute into a Calendar and then
 * into display strings. fragment must be called first, since it fills the view fields and the
 * tasks list that the object holds. calendar builds the Calendar that setTime and setDate then
 * read: setTime formats its hour and minute, and setDate formats its weekday.
 */
package com.zalsavik.noteice;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FragmentHelper {

    List<Task> tasks;
    ScrollView editTask;
    Button editTaskClose;
    EditText inputName;
    LinearLayout inputNoteLayout;
    EditText inputNote;
    RelativeLayout inputGroupLayout;
    ImageView inputGroupIcon;
    TextView inputGroup;
    RelativeLayout inputTimeLayout;
    ImageView inputTimeIcon;
    TextView inputTime;
    RelativeLayout inputDateLayout;
    ImageView inputDateIcon;
    TextView inputDate;
    RelativeLayout inputArchiveLayout;
    ImageView inputArchiveIcon;
    Switch inputArchive;
    TextView saveTask;

    private DatePicker datePicker;
    private Calendar calendar;
    private TextView dateView;
    private int year, month, day;

    /**
     * Every view is looked up by id in the passed activity, so that activity's current layout must
     * contain them all or the fields stay null. A null list means a new task: an empty list is
     * made and the archive row is hidden. A non-null list must hold at least one task, since its
     * first element is read, and in that case the archive row is shown.
     */
    public void fragment(Activity activity, List<Task> targettask) {

        tasks = targettask;

        editTask = activity.findViewById(R.id.editTask);
        editTaskClose = activity.findViewById(R.id.editTaskClose);
        inputName = activity.findViewById(R.id.inputName);
        inputNoteLayout = activity.findViewById(R.id.inputNoteLayout);
        inputNote = activity.findViewById(R.id.inputNote);
        inputGroupLayout = activity.findViewById(R.id.inputGroupLayout);
        inputGroupIcon = activity.findViewById(R.id.inputGroupIcon);
        inputGroup = activity.findViewById(R.id.inputGroup);
        inputTimeLayout = activity.findViewById(R.id.inputTimeLayout);
        inputTimeIcon = activity.findViewById(R.id.inputTimeIcon);
        inputTime = activity.findViewById(R.id.inputTime);
        inputDateLayout = activity.findViewById(R.id.inputDateLayout);
        inputDateIcon = activity.findViewById(R.id.inputDateIcon);
        inputDate = activity.findViewById(R.id.inputDate);
        inputArchiveLayout = activity.findViewById(R.id.inputArchiveLayout);
        inputArchiveIcon = activity.findViewById(R.id.inputArchiveIcon);
        inputArchive = activity.findViewById(R.id.inputArchive);
        saveTask = activity.findViewById(R.id.saveTask);

        if (tasks == null){
            tasks = new ArrayList<>();
            inputArchiveLayout.setVisibility(View.GONE);
        } else {
            String sName = tasks.get(0).TaskName;
            int sDay = tasks.get(0).TaskDay;
            int sHour = tasks.get(0).TaskHour;
            int sMin = tasks.get(0).TaskMin;
            String sNote = tasks.get(0).TaskNote;

            inputArchiveLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a Calendar at year 1, March, on the given day and time. Fields not set here, such as
     * seconds, keep the values of the current moment from getInstance. The calendar is lenient by
     * default, so an out-of-range day rolls over: day 32 becomes 1 April, as March has 31 days.
     */
    Calendar calendar (int sDay, int sHour, int sMin){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,1);
        calendar.set(Calendar.MONTH,Calendar.MARCH);
        calendar.set(Calendar.DAY_OF_MONTH,sDay);
        calendar.set(Calendar.HOUR_OF_DAY,sHour);
        calendar.set(Calendar.MINUTE,sMin);
        return calendar;
    }

    /**
     * Formats the time on a 12-hour clock. Minutes are padded to two digits and hours are not.
     * Examples: 14:05 gives "2:05 PM", 12:30 gives "12:30 PM", 9:07 gives "9:07 AM", 0:15 gives
     * "12:15 AM".
     */
    String setTime (Calendar calendar){
        int taskHour = calendar.get(Calendar.HOUR_OF_DAY);
        int taskMin = calendar.get(Calendar.MINUTE);
        // Midnight (hour 0) is shown as 12, and other morning hours pass through unchanged.
        String SHour = String.valueOf(taskHour == 0 ? 12 : taskHour);
        String SMin = String.valueOf(taskMin);
        String setTime;
        if (taskMin < 10)
            SMin = "0" + SMin;

        if (taskHour >= 12){
            // Only hours above 12 are reduced, so noon stays 12 while 13 to 23 become 1 to 11.
            SHour = String.valueOf(taskHour > 12 ? taskHour - 12 : taskHour);
            setTime = SHour + ":" + SMin + " PM";
        } else {
            setTime = SHour + ":" + SMin + " AM";
        }
        return setTime;
    }

    String setDate (Calendar calendar){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 1);
        cal.set(Calendar.MONTH, Calendar.MARCH);
        cal.set(Calendar.DATE, 5);
        cal.set(Calendar.HOUR_OF_DAY, 11);
        cal.set(Calendar.MINUTE, 12);

        int currentDate = 4;
        int targetDate = 4;
        // With both counters at 4 the difference is 0, so the first branch below is taken and the
        // result is "This week, " plus the weekday.
        int dateDiff = targetDate - currentDate;
        // Only the day of week of the passed calendar feeds the result, as its full name in the
        // device's default locale, e.g. "Tuesday" in English.
        String toDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String setDate;
        if (dateDiff == 0) setDate = "This week, " + toDay;
        else if (currentDate + 1 == 0) setDate = "Next week, " + toDay;
        else setDate = dateDiff + " weeks later, " + toDay;

        return setDate;
    }

}
