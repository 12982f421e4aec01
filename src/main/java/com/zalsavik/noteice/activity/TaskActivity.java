/*
 * Shows a task form whose mode depends on the integer taskID passed in the launching intent: -1
 * (no extras) means a new task, any other value shows the archive and delete rows. onCreate reads
 * the id and looks up the views, and onStart calls setActivity, which attaches the listeners. For
 * a new task it fills in today's date and a time an hour ahead, lets date and time pickers replace
 * them, and on save checks the date and name before writing an SQLTask through SQLTaskHelper under
 * an id counted in shared preferences, then closes.
 */
package com.zalsavik.noteice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.TimePicker;
import android.widget.Toast;

import com.zalsavik.noteice.R;
import com.zalsavik.noteice.sqlite.SQLTask;
import com.zalsavik.noteice.sqlite.SQLTaskHelper;

import java.util.Calendar;

public class TaskActivity extends Activity {

    /**
     * Same object as this, kept so anonymous listeners can pass it as a context.
     */
    Activity activity;
    SQLTaskHelper db;
    /**
     * Private preferences file holding the task_id counter that numbers new tasks.
     */
    SharedPreferences prefs;

    private View mainView;

    private LinearLayout editTaskFragment, inputNoteLayout;
    private ScrollView editTask;
    private Button editTaskClose;
    private TextView saveTask, inputTime, inputDate;
    TextView inputGroup;
    private EditText inputName, inputNote;
    private RelativeLayout inputTimeLayout, inputDateLayout, inputArchiveLayout, inputTimeAllDayLayout, inputDeleteLayout;
    RelativeLayout inputGroupLayout;
    private ImageView inputTimeIcon, inputDateIcon, inputArchiveIcon, inputDeleteIcon;
    ImageView inputGroupIcon;
    private Switch inputTimeAllDay, inputArchive;

    /**
     * Snapshot of the current date and time, taken when the new-task path of setActivity runs;
     * mMonth is zero-based as Calendar returns it.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * -1 marks a new task and stays so when the intent carries no extras.
     */
    int taskID = -1;

    private int x, y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Passes no_move for both enter and exit, replacing the default transition.
        overridePendingTransition(R.anim.no_move, R.anim.no_move);

        setContentView(R.layout.fragment_task);

        prefs = getSharedPreferences("com.zalsavik.noteice", Context.MODE_PRIVATE);

        activity = this;
        db = new SQLTaskHelper(activity);

        final Bundle bundle = this.getIntent().getExtras();
        // When extras exist but lack taskID, getInt returns 0, which setActivity treats as an
        // existing task.
        if (bundle != null) taskID = bundle.getInt("taskID");

        // Displays the received id in the bundleTest view.
        TextView bundleTest = findViewById(R.id.bundleTest);
        bundleTest.setText(String.valueOf(taskID));

        editTaskFragment = findViewById(R.id.editTaskFragment);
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
        inputDeleteLayout = activity.findViewById(R.id.inputDeleteLayout);
        inputDeleteIcon = activity.findViewById(R.id.inputDeleteIcon);
        saveTask = activity.findViewById(R.id.saveTask);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Lets the layout extend into the navigation bar area; set again on every start.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Runs on each start, so returning to this screen rebuilds the listeners and, for a new
        // task, resets the shown date and time to the current ones. The group name passed here is
        // null, so a new task is labelled Myself and saved with a null group.
        setActivity(taskID,null);

    }

    /**
     * Configures the form for the given id: -1 selects the new-task path, any other value the edit
     * path. groupName matters only for new tasks, where it sets the label and is stored with the
     * saved task.
     */
    void setActivity(int taskID, String groupName) {

        if (taskID == -1) {
            if(groupName == null)
                inputGroup.setText("Myself");
            else
                inputGroup.setText(groupName);

            // Archive and delete apply to saved tasks, so both rows are hidden for a new one.
            inputArchiveLayout.setVisibility(View.GONE);
            inputDeleteLayout.setVisibility(View.GONE);

            // Closing a new task finishes the activity without saving.
            editTaskClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // Single-element arrays let the anonymous listeners write these values, since captured
            // locals must be effectively final. They start as the date and time the form shows,
            // today and an hour from now, until a picker replaces them.
            final int fYear[] = {mYear}, fMonth[] = {mMonth + 1}, fDay[] = {mDay},
                    fHour[] = {(mHour + 1) % 24}, fMinute[] = {mMinute};

            // The month is shown one-based, as month/day, year.
            inputDate.setText(mMonth + 1 + "/" + mDay + ", " + mYear);
            inputDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker opens on the snapshot date, not on an earlier pick. onDateSet
                    // gets a zero-based month and adds 1 for both the label and fMonth: picking
                    // March gives monthOfYear 2, shown and stored as 3.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                            inputDate.setText(monthOfYear + 1 + "/" + dayOfMonth + ", " + year);

                            fYear[0] = year;
                            fMonth[0] = monthOfYear + 1;
                            fDay[0] = dayOfMonth;

                        }
                    }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                }
            });

            // Suggests the time an hour from now, on a 12-hour clock.
            String timeNow = "";

            // Hour 14 at minute 5 gives 14 − 12 + 1 = 3, then :05, then PM since 14 lies in 11–22:
            // 3:05 PM. PM starts at 11 because an hour later is 12. Hour 23 gives 12:05 AM and
            // hour 0 gives 1:05 AM.
            if (mHour>=12) timeNow=timeNow+String.valueOf(mHour-12+1);
            else timeNow=timeNow+String.valueOf(mHour+1);
            if(mMinute<10) timeNow=timeNow+":0"+String.valueOf(mMinute);
            else           timeNow=timeNow+":"+String.valueOf(mMinute);
            if(mHour>=11 && mHour<23) timeNow=timeNow+" PM";
            else           timeNow=timeNow+" AM";

            inputTime.setText(timeNow);
            inputTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker uses a 12-hour view (false) and starts at mHour + 1 and mMinute.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            String timeNow = "";

                            // Converts the picker's 24-hour value for the label: 0 becomes 12 AM,
                            // 12 stays 12 PM, 13 becomes 1 PM, so 0:07 shows 12:07 AM. fHour keeps
                            // the 24-hour value.
                            if (hourOfDay>12)   timeNow=timeNow+String.valueOf(hourOfDay-12);
                            else                timeNow=timeNow+String.valueOf(hourOfDay == 0 ? 12 : hourOfDay);
                            if(minute<10)       timeNow=timeNow+":0"+String.valueOf(minute);
                            else                timeNow=timeNow+":"+String.valueOf(minute);
                            if(hourOfDay>=12)   timeNow=timeNow+" PM";
                            else                timeNow=timeNow+" AM";

                            inputTime.setText(timeNow);

                            fHour[0] = hourOfDay;
                            fMinute[0] = minute;
                        }
                    }, mHour+1, mMinute, false);
                    timePickerDialog.show();
                }
            });
            // Only the date is compared with the snapshot; the picked hour and minute are not
            // checked against the current time.
            saveTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Today's date, shown before any date is picked, passes this check. A later
                    // year passes whatever its month and day, a later month whatever its day.
                    // mMonth is zero-based and fMonth one-based, so mMonth + 1 is compared.
                    if(mYear <= fYear[0]) {
                        if(mYear < fYear[0] || mMonth + 1 <= fMonth[0]) {
                            if(mYear < fYear[0] || mMonth + 1 < fMonth[0] || mDay <= fDay[0]) {
                                // A null or empty name shows a toast and keeps the form open.
                                if(inputName.getText() == null || inputName.getText().toString().equals("")){
                                    Toast.makeText(activity, "Check your to-do details.", Toast.LENGTH_SHORT).show();
                                } else {
                                    // An empty note leaves the form open without a message
                                    if(inputNote.getText() != null && !inputNote.getText().toString().equals("")){
                                        // The new id is the stored counter plus one, with 1 as the
                                        // default, so the first save uses 2 and the next 3. The
                                        // remaining arguments are the group, name, note, picked
                                        // year, one-based month, day, 24-hour hour, minute, and 0.
                                        db.addTask(new SQLTask(prefs.getInt("task_id", 1) + 1,
                                                groupName,
                                                inputName.getText().toString(),
                                                inputNote.getText().toString(),
                                                fYear[0],
                                                fMonth[0],
                                                fDay[0],
                                                fHour[0],
                                                fMinute[0],
                                                0));

                                        // Stores the id just used, after addTask, so the next new
                                        // task gets the following number; apply writes it
                                        // asynchronously.
                                        prefs.edit().putInt("task_id", prefs.getInt("task_id", 1) + 1).apply();

                                        finish();
                                    }
                                }
                            } else {
                                // Reached with the same year and month but an earlier day, such as
                                // picked day 9 when today is day 10.
                                Toast.makeText(activity, "You can't go back in time...", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached with the same year but an earlier month.
                            Toast.makeText(activity, "Time only moves forward.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached when the picked year is before the current one.
                        Toast.makeText(activity, "What? What year is it?", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            // Edit path: the archive and delete rows are shown for an existing task.
            inputDeleteLayout.setVisibility(View.VISIBLE);
            inputArchiveLayout.setVisibility(View.VISIBLE);

            inputArchiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap anywhere on the archive row flips the switch.
                    inputArchive.toggle();
                }
            });

            inputDeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirmation dialog: each button writes a log line, and the dialog then
                    // closes.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("Delete Task", "Delete");
                        }
                    });
                    alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("Delete Task", "Cancel");
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });
        }
    }


}
