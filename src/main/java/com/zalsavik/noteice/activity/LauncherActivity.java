/*
 * Splash screen that picks where the app starts. The firstrun preference stays true until the last
 * first-run screen sets it to false. Depending on it, the user is sent either to the first-run
 * flow or to FragmentActivity, each after 1500 through intentFlag.
 */
package com.zalsavik.noteice.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalsavik.noteice.R;
import com.zalsavik.noteice.service.AnimService;
import com.zalsavik.noteice.service.IntentService;

public class LauncherActivity extends Activity {

    ImageView splash;

    IntentService intent;
    AnimService anim;
    SharedPreferences prefs;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        //CREATE ASSIGN VARIABLE
        splash = findViewById(R.id.splash);
        // Kept invisible until the animations started in onStart.
        splash.setVisibility(View.INVISIBLE);

        activity = this;

        //LAY OUT BEHIND THE NAVIGATION BAR
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        intent = new IntentService();
        prefs = getSharedPreferences("com.zalsavik.noteice", MODE_PRIVATE);

        //CHANGE ACTIVITY TO FRAGMENTACTIVITY OR FIRST RUN
        //get firstrun boolean
        if (!prefs.getBoolean("firstrun",true)){
            // 1500ms as launch screen wait time
            intent.intentFlag(activity,"activity.FragmentActivity",1500);
        } else {
            // Reached when firstrun is true; its default of true means a fresh install, with
            // nothing stored, goes here.
            intent.intentFlag(activity,"activity.FirstRun1Activity",1500);
        }


    }

    @Override
    protected void onStart(){
        super.onStart();

        anim = new AnimService();
        // Scale-in is given 400 and scale-out 1200, both inside the 1500 passed to intentFlag in
        // onCreate.
        anim.scaleInOverShoot(splash,400,300,"splash");
        anim.scaleOut(splash,1200,300,"splashOut");
    }
}
