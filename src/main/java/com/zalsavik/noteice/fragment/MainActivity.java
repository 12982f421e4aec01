/*
 * A fragment that greets the user with a text and image chosen by the current hour and lists tasks
 * read from SQLite in a RecyclerView. onCreateView inflates the layout, runs themeUI to pick up
 * preferences and the activity's snackbar views, finds the fragment's views, starts entrance
 * animations and loads the first list. Each onStart reloads the tasks, builds a fresh
 * TaskRVAdapter and calls theme(), which sets the greeting and reattaches the floating button's
 * listener that opens TaskActivity. The views found in onCreateView, the tasks list and db are
 * shared between these calls, so onStart relies on onCreateView having run first.
 */
package com.zalsavik.noteice.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsavik.noteice.R;
import com.zalsavik.noteice.Task;
import com.zalsavik.noteice.activity.TaskActivity;
import com.zalsavik.noteice.adapter.TaskRVAdapter;
import com.zalsavik.noteice.service.AnimService;
import com.zalsavik.noteice.sqlite.SQLTask;
import com.zalsavik.noteice.sqlite.SQLTaskHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends Fragment {

    /**
     * Set in onCreate, when the fragment is already attached; later used for the layout manager
     * and SQLTaskHelper.
     */
    Context context;
    /**
     * These four fields are set in themeUI.onPreExecute from the activity's view hierarchy, not
     * from this fragment's root view.
     */
    SharedPreferences prefs;
    AppBarLayout appbar;
    RelativeLayout snackbar;
    TextView snackbarText,snackbarAction;
    ViewPager viewPager;
    int x, y;

    private AnimService anim;
    private FloatingActionButton fab;
    private TextView image_text;
    private ImageView image;
    private ScrollView scrollView;
    private RecyclerView rv;
    private LinearLayout rvLayout;
    private TabLayout tabLayout;
    private Toolbar toolbar;

    /**
     * Set from Build.VERSION.SDK_INT in onCreateView.
     */
    private int api;

    /**
     * A new helper is created on each initializeData call.
     */
    SQLTaskHelper db;

    /**
     * Replaced with a new list by each initializeData, and handed to the adapter in
     * initializeAdapter, so the two calls must run in that order.
     */
    private List<Task> tasks;
    /**
     * Set back to false by snackbarHide.
     */
    boolean doubleBackToExitPressedOnce = false;
    boolean snackbarEnabled = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_main, container, false);
        api = Build.VERSION.SDK_INT;
        Log.d("API Version ", String.valueOf(api));
        anim = new AnimService();

        // AsyncTask.execute runs onPreExecute on the calling thread before it returns, so prefs
        // and the snackbar fields are set by the next line.
        new themeUI().execute("");

        scrollView = rootView.findViewById(R.id.scrollViewMain);
        image_text = rootView.findViewById(R.id.image_text);
        image = rootView.findViewById(R.id.image);
        rv = rootView.findViewById(R.id.rv);
        rvLayout = rootView.findViewById(R.id.rvLayout);
        fab = rootView.findViewById(R.id.fab);

        anim.fadeIn(image, 1200, 500L,"image");
        anim.fadeIn(image_text, 1300, 350L, "imageText");
        anim.scaleIn(fab, 1300, 500L, "fab");
        anim.fadeIn(rvLayout, 1500, 400L, "rvLayout");

        // The layout manager must be set before the list can lay out items. setHasFixedSize tells
        // RecyclerView that changes to the adapter's contents do not change its own size.
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        // Loads the rows first, then builds the adapter over them; onStart repeats this same pair.
        initializeData();
        initializeAdapter();

        return rootView;
        
    }

    /**
     * Builds a new list each time, copying every SQLTask field into a Task in constructor order.
     * An empty table gives an empty list, and the RecyclerView shows no cards.
     */
    private void initializeData() {
        tasks = new ArrayList<>();
        db = new SQLTaskHelper(context);

        List<SQLTask> sqlTasks = db.getAllTasks();
        for (SQLTask sqlTask : sqlTasks) {
            // Logged once for each row read.
            Log.d("SQLTaskHelper","getAllTasks");
            tasks.add(new Task(sqlTask.getTaskID(), sqlTask.getTaskName(), sqlTask.getTaskNote(), sqlTask.getTaskYear(), sqlTask.getTaskMonth(), sqlTask.getTaskDay(), sqlTask.getTaskHour(), sqlTask.getTaskMin(), sqlTask.getTaskArchive()));
        }

    }

    private void initializeAdapter(){
        // Each call installs a new adapter over the current tasks list, replacing the previous
        // adapter and its list.
        rv.setAdapter(new TaskRVAdapter(tasks));
    }

    /**
     * Only its onPreExecute does work on the fragment's fields. It opens the private preferences
     * file "com.zalsavik.noteice" and looks up the snackbar views. doInBackground returns a
     * constant string, which onPostExecute passes on to the base class.
     */
    private class themeUI extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            prefs = getActivity().getSharedPreferences("com.zalsavik.noteice", Context.MODE_PRIVATE);
            snackbar = getActivity().findViewById(R.id.snackbar);
            snackbarText = getActivity().findViewById(R.id.snackbar_text);
            snackbarAction = getActivity().findViewById(R.id.snackbar_action);

            if (prefs.getBoolean("firstrun", true)) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return "Processed";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Maps HOUR_OF_DAY (0–23) to a greeting string and a drawable: 0–4 late night, 5–11 morning,
     * 12–13 noon, 14–17 afternoon, 18–20 evening and 21–23 night. For example, hour 13 gives
     * R.string.noon with time_noon. It then attaches the button's touch listener.
     */
    public void theme(){

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        Log.d("Time", String.valueOf(hour) + " : " + String.valueOf(minute));

        // Stays null only if the switch throws before assigning a value. The default case sets the
        // error string but leaves the image as it was.
        String text = null;

        // If image or image_text is null, the NullPointerException is logged and swallowed, so
        // fabOnTouch below still runs.
        try{
            switch (hour){
                case 0:
                    text = getString(R.string.latenight);
                    image.setImageResource(R.drawable.time_latenight);
                    break;
                case 1:
                    text = getString(R.string.latenight);
                    image.setImageResource(R.drawable.time_latenight);
                    break;
                case 2:
                    text = getString(R.string.latenight);
                    image.setImageResource(R.drawable.time_latenight);
                    break;
                case 3:
                    text = getString(R.string.latenight);
                    image.setImageResource(R.drawable.time_latenight);
                    break;
                case 4:
                    text = getString(R.string.latenight);
                    image.setImageResource(R.drawable.time_latenight);
                    break;
                case 5:
                    text = getString(R.string.morning);
                    image.setImageResource(R.drawable.time_morning);
                    break;
                case 6:
                    text = getString(R.string.morning);
                    image.setImageResource(R.drawable.time_morning);
                    break;
                case 7:
                    text = getString(R.string.morning);
                    image.setImageResource(R.drawable.time_morning);
                    break;
                case 8:
                    text = getString(R.string.morning);
                    image.setImageResource(R.drawable.time_morning);
                    break;
                case 9:
                    text = getString(R.string.morning);
                    image.setImageResource(R.drawable.time_morning);
                    break;
                case 10:
                    text = getString(R.string.morning);
                    image.setImageResource(R.drawable.time_morning);
                    break;
                case 11:
                    text = getString(R.string.morning);
                    image.setImageResource(R.drawable.time_morning);
                    break;
                case 12:
                    text = getString(R.string.noon);
                    image.setImageResource(R.drawable.time_noon);
                    break;
                case 13:
                    text = getString(R.string.noon);
                    image.setImageResource(R.drawable.time_noon);
                    break;
                case 14:
                    text = getString(R.string.afternoon);
                    image.setImageResource(R.drawable.time_afternoon);
                    break;
                case 15:
                    text = getString(R.string.afternoon);
                    image.setImageResource(R.drawable.time_afternoon);
                    break;
                case 16:
                    text = getString(R.string.afternoon);
                    image.setImageResource(R.drawable.time_afternoon);
                    break;
                case 17:
                    text = getString(R.string.afternoon);
                    image.setImageResource(R.drawable.time_afternoon);
                    break;
                case 18:
                    text = getString(R.string.evening);
                    image.setImageResource(R.drawable.time_evening);
                    break;
                case 19:
                    text = getString(R.string.evening);
                    image.setImageResource(R.drawable.time_evening);
                    break;
                case 20:
                    text = getString(R.string.evening);
                    image.setImageResource(R.drawable.time_evening);
                    break;
                case 21:
                    text = getString(R.string.night);
                    image.setImageResource(R.drawable.time_night);
                    break;
                case 22:
                    text = getString(R.string.night);
                    image.setImageResource(R.drawable.time_night);
                    break;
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
        } catch (NullPointerException e){
            Log.d("NullPointerException", "error");
        }

        // Runs on every onStart, each time replacing the listener that was set before.
        fabOnTouch(tasks,0);
    }

    /**
     * The release of each tap (ACTION_UP) opens TaskActivity with taskID -1 in its extras.
     * Returning false leaves the event unconsumed, so the button's own touch handling still runs.
     */
    public void fabOnTouch(final List<Task>tasks, int mode){
        fab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(getActivity(), TaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("taskID", -1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    /**
     * Same conversion as in TaskRVAdapter: dp times densityDpi / 160, from the system display
     * metrics.
     */
    public static float convertDpToPixel(float dp){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Shows R.string.snackbar as a long Toast instead of using the snackbar view.
     */
    void snackbarShow(){
        Toast.makeText(getActivity(), R.string.snackbar, Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the snackbar fields set in themeUI.onPreExecute: it animates the snackbar out and fades
     * its text and action. After a delay it sets the navigation bar color to transparent, then
     * clears the double-back flag.
     */
    void snackbarHide(){

        anim.snackbarOut(snackbar, 100, 400L,"snackbarOut");

        anim.fadeOut(snackbarText, 0, 300L);
        anim.fadeOut(snackbarAction, 0, 300L);

        // The Handler is bound to the looper of the calling thread, so the runnable runs on that
        // thread 500 ms later.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.transparent));
            }
        }, 500L);

        doubleBackToExitPressedOnce = false;
    }
    @Override
    public void onStart() {
        super.onStart();

        // Lays the content out as if the navigation bar were hidden, so the content can draw
        // behind it.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Returns the scroll view to the top on every start.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        // Rereads the database on each start, so rows written while another activity was in front,
        // such as TaskActivity, show up when this fragment starts again.
        initializeData();
        initializeAdapter();
        // Runs after the views have been found in onCreateView, because theme() writes into image
        // and image_text and sets up fab.
        theme();

    }
}
