/*
 * Builds the first tab's screen: a greeting image and text picked by the hour of day, a list of
 * tasks, and a floating button that opens an edit form with a circular reveal. onCreateView looks
 * up the views, starts the entry animations, gives the list an adapter over a new empty task list,
 * then calls theme, which sets the greeting and calls fabOnTouch to attach the open and close
 * listeners. The fields x and y carry the reveal centre from the button's touch listener to the
 * close button, so closing shrinks toward the point of the last touch. taskFragment sets up the
 * form's switch rows, and testSend posts a fixed pair of values through ServerRequest.
 */
package com.zalsavik.noteice.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.zalsavik.noteice.R;
import com.zalsavik.noteice.Task;
import com.zalsavik.noteice.adapter.TaskRVAdapter;
import com.zalsavik.noteice.service.AnimService;
import com.zalsavik.noteice.service.ServerRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab0Activity extends Fragment {

    private View mainView;
    private TextView image_text;
    private ImageView image;
    private RecyclerView rv;
    private LinearLayout rvLayout;
    private FloatingActionButton fab;

    /**
     * The adapter is constructed with whatever list this field holds when initializeAdapter runs,
     * so initializeData has to fill it first.
     */
    private List<Task> tasks;

    private Activity activity;

    private AnimService anim;

    /**
     * SDK level of the running device, read once in onCreate.
     */
    private int api;

    //////////////EDIT TASK

    private LinearLayout editTaskFragment;
    private ScrollView editTask;
    private Button editTaskClose;
    private TextView saveTask;

    /////////////DISPLAY TASK
    private LinearLayout inputNoteLayout;
    private EditText inputName, inputNote;

    private RelativeLayout
            inputTimeLayout,
            inputDateLayout,
            inputShareLayout,
            inputArchiveLayout,
            inputNotifyLayout,
            inputRepeatLayout,
            inputTimeAllDayLayout,
            inputLableLayout;
    private View inputRepeatPlaceHolder;

    private ImageView
            inputTimeIcon,
            inputDateIcon,
            inputShareIcon,
            inputArchiveIcon,
            inputNotifyIcon,
            inputLableIcon;

    private TextView
            inputLable,
            inputTime,
            inputDate,
            inputRepeat,
            inputRepeatState,
            inputShare;

    private Switch inputTimeAllDay, inputNotify, inputArchive;

    ///////////////EDIT TASK ANIMATION DATA

    int x, y;

    /**
     * Name/value pairs of the most recent testSend request, rebuilt on every call.
     */
    List<NameValuePair> task;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        api = Build.VERSION.SDK_INT;
        Log.d("API Version ",String.valueOf(api));

        // Created in onCreate, which runs before onCreateView, where the entry animations use it.
        anim = new AnimService();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching (false), since the fragment manager adds the returned view to
        // container itself.
        mainView = inflater.inflate(R.layout.activity_tab0,  container, false);

        image_text = mainView.findViewById(R.id.image_text);
        image = mainView.findViewById(R.id.image);
        rv = mainView.findViewById(R.id.rv);
        rvLayout = mainView.findViewById(R.id.rvLayout);
        fab = mainView.findViewById(R.id.fab);
        editTaskFragment = mainView.findViewById(R.id.editTaskFragment);
        editTask = mainView.findViewById(R.id.editTask);
        editTaskClose = mainView.findViewById(R.id.editTaskClose);
        inputName = mainView.findViewById(R.id.inputName);
        inputNotifyLayout = mainView.findViewById(R.id.inputNotifyLayout);
        inputNotifyIcon = mainView.findViewById(R.id.inputNotifyIcon);
        inputNotify = mainView.findViewById(R.id.inputNotify);
        inputTimeAllDayLayout = mainView.findViewById(R.id.inputTimeAllDayLayout);
        inputTimeAllDay = mainView.findViewById(R.id.inputTimeAllDay);
        inputArchiveLayout = mainView.findViewById(R.id.inputArchiveLayout);
        inputArchive = mainView.findViewById(R.id.inputArchive);

        // Starts entry animations through AnimService on the greeting image, its text, the button
        // and the list area.
        anim.fadeIn(image,1200,500,"image");
        anim.fadeIn(image_text,1300,350,"imageText");
        anim.scaleIn(fab,1300,500,"fab");
        anim.fadeIn(rvLayout,1500,400,"rvLayout");


        rv.setLayoutManager(new LinearLayoutManager(activity));
        // Declares that item changes don't resize the RecyclerView itself, so it can skip
        // re-measuring its own bounds.
        rv.setHasFixedSize(true);

        // Order matters: initializeData creates the list before initializeAdapter wraps it, and
        // theme comes last because it writes to image and image_text and attaches the button
        // listeners, all of which need the lookups above.
        initializeData();
        initializeAdapter();

        theme();

        return mainView;
    }

    /**
     * Prepares the edit form's switch rows. A null argument marks a new entry: tasks is replaced
     * by an empty list and the archive row is shown; a non-null list hides the archive row. Its
     * contents are not read. It must run after onCreateView, since every view it touches is looked
     * up there, and each call replaces the listeners set by an earlier one.
     */
    public void taskFragment(List<Task> task){
        if(task == null){
            tasks = new ArrayList<Task>();
            inputArchiveLayout.setVisibility(View.VISIBLE);
        }
        else {
            inputArchiveLayout.setVisibility(View.GONE);
        }


        inputName.getBackground().clearColorFilter();

        // Tapping anywhere on the row flips the switch and sets the icon to the new state: checked
        // becomes unchecked with notify_off, unchecked becomes checked with notify.
        inputNotifyLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (inputNotify.isChecked()) {
                            inputNotify.toggle();
                            inputNotifyIcon.setImageResource(R.drawable.notify_off);
                        }
                        else{
                            inputNotify.toggle();
                            inputNotifyIcon.setImageResource(R.drawable.notify);
                        }
                    }
        });
        // This listener sees touches before the switch's own handling, since returning false
        // passes the event on. On ACTION_UP the switch has not flipped yet, so the icon chosen is
        // for the state it is about to take, matching what the row click does.
        inputNotify.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if (inputNotify.isChecked()) {
                        inputNotifyIcon.setImageResource(R.drawable.notify_off);
                    }
                    else{
                        inputNotifyIcon.setImageResource(R.drawable.notify);
                    }
                }
                return false;
            }
        });

        // A tap anywhere on the row flips the all-day switch to the opposite state.
        inputTimeAllDayLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (inputTimeAllDay.isChecked()) {
                            inputTimeAllDay.toggle();
                        }
                        else{
                            inputTimeAllDay.toggle();
                        }
                    }
                });

        // Same as the all-day row: a tap on the row flips the archive switch.
        inputArchiveLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (inputArchive.isChecked()) {
                            inputArchive.toggle();
                        }
                        else{
                            inputArchive.toggle();
                        }
                    }
                });
        inputNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (inputNotify.isChecked()) {

                }
            }
        });


    }

    private void initializeData(){
        tasks = new ArrayList<>();
    }

    private void initializeAdapter(){
        rv.setAdapter(new TaskRVAdapter(tasks));
    }

    public void initializeCalendar(){
    }

    /**
     * Chooses the greeting from the current hour (HOUR_OF_DAY, 0 to 23): 0–4 late night, 5–11
     * morning, 12–13 noon, 14–17 afternoon, 18–20 evening, 21–23 night. At 13:40 the hour is 13,
     * so the noon string and time_noon image are set. It then attaches the button handlers through
     * fabOnTouch, so the button opens the form once theme has run.
     */
    public void theme() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY), minute = calendar.get(Calendar.MINUTE);

        Log.d("Time", String.valueOf(hour)+" : "+String.valueOf(minute));

        // A NullPointerException in the lookups or setters is logged and leaves the greeting text
        // unchanged; the button handlers are still attached after the catch.
        try {
            String text = "";

            switch (hour) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    text = getString(R.string.latenight);
                    image.setImageResource(R.drawable.time_latenight);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    text = getString(R.string.morning);
                    image.setImageResource(R.drawable.time_morning);
                    break;
                case 12:
                case 13:
                    text = getString(R.string.noon);
                    image.setImageResource(R.drawable.time_noon);
                    break;
                case 14:
                case 15:
                case 16:
                case 17:
                    text = getString(R.string.afternoon);
                    image.setImageResource(R.drawable.time_afternoon);
                    break;
                case 18:
                case 19:
                case 20:
                    text = getString(R.string.evening);
                    image.setImageResource(R.drawable.time_evening);
                    break;
                case 21:
                case 22:
                case 23:
                    text = getString(R.string.night);
                    image.setImageResource(R.drawable.time_night);
                    break;
                case 24:
                    text = getString(R.string.latenight);
                    image.setImageResource(R.drawable.time_latenight);
                    break;
                default:
                    text = getString(R.string.error);
                    break;
            }

            image_text.setText(text);
        }catch (NullPointerException e){
            Log.d("NullPointerException","error");
        }

        fabOnTouch(tasks);
    }

    /**
     * Scales dp by the system display density over the 160 dpi baseline (DENSITY_DEFAULT): on a
     * 480 dpi screen 125 dp gives 125 × 3 = 375 px. It reads Resources.getSystem, so it needs no
     * context and can be static.
     */
    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Installs the open and close handlers, which share the x and y fields: the button's touch
     * handler writes them and the close handler reads them.
     */
    public void fabOnTouch(final List<Task> task){
        fab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Rect rect = new Rect();

                fab.getGlobalVisibleRect(rect);

                // The reveal centre is the touch point in screen coordinates (the button's visible
                // rect plus the offset within it), shifted 2 dp right and 125 dp up. With
                // rect.left 900, rect.top 1600 and a touch at (40, 50) on a 480 dpi screen: x =
                // 900 + 40 + 6 = 946, y = 1600 + 50 − 375 = 1275.
                x = rect.left + (int)(motionEvent.getX()) + (int)convertDpToPixel(2);
                y = rect.top + (int)(motionEvent.getY()) - (int)convertDpToPixel(125);

                Log.d("TouchListner", "X value : " + String.valueOf(x));
                Log.d("TouchListner", "Y value : " + String.valueOf(y));

                // The end radius is the distance from the form's top-left corner to the centre
                // plus 500 px: for x 300 and y 400 that is 500 + 500 = 1000.
                float finalRadius = (float)Math.hypot(x,y);

                Animator anim = ViewAnimationUtils.createCircularReveal(editTaskFragment,x,y,0,500+finalRadius);

                // The animator is built on every touch event but started only on ACTION_UP, with
                // the form made visible first so the reveal is drawn.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    editTaskFragment.setVisibility(View.VISIBLE);
                    anim.start();
                }
                // Returning false leaves the event to the button's own handling.
                return false;
            }
        });

        // Closing runs the reveal in reverse from the same centre and radius, using x and y from
        // the last touch; before any touch both are 0, giving a 500 px start radius.
        editTaskClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                float initialRadius = (float)Math.hypot(x,y);

                Log.d("Animation", "CloseAnimation");

                Animator anim = ViewAnimationUtils.createCircularReveal(editTaskFragment,x,y,500+initialRadius,0);

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Hidden only once the animation ends, so the form stays drawn while it
                        // shrinks.
                        editTaskFragment.setVisibility(View.INVISIBLE);

                    }
                });

                anim.start();

            }
        });

    }

    /**
     * Sends two fixed name/value pairs through ServerRequest.getJSON and logs the response field
     * of the returned object. A null result is skipped; a missing response field throws
     * JSONException, whose stack trace is printed.
     */
    public void testSend() {

        Log.d("ServerRequest","Sent");

        task = new ArrayList<NameValuePair>();
        task.add(new BasicNameValuePair("TaskName", "TESTTASK"));
        task.add(new BasicNameValuePair("TaskNote", "TESTNOTE"));
        ServerRequest sr = new ServerRequest();
        JSONObject json = sr.getJSON("http://server.example:8000/noteice", task);

        if (json != null) {
            try {
                String jsonstr = json.getString("response");
                Log.d("JSON is NULL", jsonstr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
