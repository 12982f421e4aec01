/*
 * Third first-run screen, where the user picks a group (work, school or other), saved as
 * user_group in the shared preferences. onCreate only binds and dims the rows. onStart wires the
 * group listeners and the finish button and runs the entry animation, so these are set again on
 * every start. Finish proceeds only once a group is stored: it animates out, opens
 * FragmentActivity through intentFlag, writes firstrun as false, which LauncherActivity reads on
 * later launches, and resets task_id to 0.
 */
package com.zalsavik.noteice.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsavik.noteice.R;
import com.zalsavik.noteice.service.AnimService;
import com.zalsavik.noteice.service.IntentService;
import com.zalsavik.noteice.sqlite.SQLHelper;

public class FirstRun3Activity extends Activity {

    AnimService anim;
    IntentService intent;
    SharedPreferences prefs;
    SQLHelper db;
    Activity activity;

    TextView group;
    RelativeLayout work;
    RelativeLayout school;
    RelativeLayout other;
    TextView finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_run3);

        anim = new AnimService();
        intent = new IntentService();

        prefs = getSharedPreferences("com.zalsavik.noteice", MODE_PRIVATE);

        activity = this;

        /* ASSIGN THE VARIABLE */
        group = findViewById(R.id.fr3_group);
        work = findViewById(R.id.fr3_work_layout);
        school = findViewById(R.id.fr3_school_layout);
        other = findViewById(R.id.fr3_other_layout);
        finish = findViewById(R.id.fr3_finish);

        //IF IT FIRST START
        if (firstrun){
            //CHANGE ALPHA
            work.setAlpha(0.5f);
            school.setAlpha(0.5f);
            other.setAlpha(0.5f);

            //CHANGE TO FALSE VALUE
            firstrun = false;
        }

    }

    void groupFunc(){

        /* BUTTON ACTION TO CHOOSE WORK, SCHOOL OR OTHER */
        work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row is raised to full opacity and the other two dimmed, so only one
                // group looks chosen at a time; each tap overwrites user_group.
                work.setAlpha(1);
                school.setAlpha(0.5f);
                other.setAlpha(0.5f);

                prefs.edit().putString("user_group","work").apply();
                Log.d("SharedPrefs","user_group = work");
            }
        });

        school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school.setAlpha(1);
                work.setAlpha(0.5f);
                other.setAlpha(0.5f);

                prefs.edit().putString("user_group","school").apply();
                Log.d("SharedPrefs","user_group = school");
            }
        });

        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                other.setAlpha(1);
                school.setAlpha(0.5f);
                work.setAlpha(0.5f);

                prefs.edit().putString("user_group","other").apply();
                Log.d("SharedPrefs","user_group = other");
            }
        });

    }

    //FUNCTION TO SAVE DATA
    void next(){

        // A new SQLHelper is made each time next runs, which is on every onStart.
        db = new SQLHelper(activity);

        /* BUTTON TO FINISH FIRSTRUN ACTIVITY */
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_group is not cleared on this screen, so a value left from an earlier run
                // lets finish proceed without a new tap.
                if (prefs.getString("user_group","").equals("")){
                    Toast.makeText(activity,"Enter your group to continue",Toast.LENGTH_LONG).show();
                } else {
                    /* AFTER PRESS ANIMATION */
                    finishAnim();
                    /* START MAIN ACTIVITY */
                    intent.intentFlag(activity,"activity.FragmentActivity",400);
                    /* CHANGE FIRST RUN TO FALSE */
                    prefs.edit().putBoolean("firstrun",false).apply();
                    /* CHANGE TASK ID TO 0 */
                    prefs.edit().putInt("task_id",0).apply();
                }
            }
        });

    }

    @Override
    protected  void onStart(){
        super.onStart();

        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        // Listeners and the animation are set here rather than in onCreate, so they run again each
        // time the screen becomes visible.
        groupFunc();
        next();
        startAnim(500);

    }

    /**
     * Initialised to true for each new instance, so onCreate dims the three rows once per
     * creation.
     */
    boolean firstrun = true;

    //FUNCTION TO ANIMATION
    void startAnim(int anim_delay){

        // Same stagger as the profile screen: a base of 500 gives 500 to 900 in steps of 100.
        anim.fadeIn(group,anim_delay,400,"group");
        anim.fadeIn(work,anim_delay+100,300,"work");
        anim.fadeIn(school,anim_delay+200,300,"school");
        anim.fadeIn(other,anim_delay+300,300,"other");
        anim.fadeIn(finish,anim_delay+400,400,"finish");

    }

    //FUNCTION TO FINISH ANIMATION
    void finishAnim(){

        anim.fadeOut(finish,0,200);
        anim.fadeOut(other,50,100);
        anim.fadeOut(school,100,100);
        anim.fadeOut(work,150,100);
        anim.fadeOut(group,200,200);

    }
}
