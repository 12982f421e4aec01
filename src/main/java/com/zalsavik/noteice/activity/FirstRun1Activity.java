/*
 * Shows the first welcome screen. On creation it animates the welcome text, logo, hint and
 * register button in. Pressing register animates them out and moves on to the second first-run
 * screen through IntentService, given 400, which is when the last exit fade (welcome, 200 plus
 * 200) ends.
 */
package com.zalsavik.noteice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsavik.noteice.R;
import com.zalsavik.noteice.service.AnimService;
import com.zalsavik.noteice.service.IntentService;

public class FirstRun1Activity extends Activity {

    AnimService anim;
    IntentService intent;
    Activity activity;

    TextView welcome;
    ImageView logo;
    TextView hint;
    Button register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fisrt_run1);

        /* ASSIGN THE VARIABLE */
        welcome = findViewById(R.id.fr1_welcome);
        logo = findViewById(R.id.fr1_welcome_logo);
        hint = findViewById(R.id.fr1_register_hint);
        register = findViewById(R.id.fr1_register);

        anim = new AnimService();
        intent = new IntentService();

        startAnim(500);

        // Kept in a field because inside the click listener this refers to the listener, not the
        // activity; it is set in onCreate, before onStart reads it.
        activity = this;

        /* BUTTON ACTION */
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* AFTER PRESS ANIMATION */
                finishAnim();
                /* INTENT TO FIRSTRUN2 */
                intent.intent(activity,"activity.FirstRun2Activity",400);
            }
        });

    }

    @Override
    protected  void onStart(){
        super.onStart();

        // Runs on every start, not only on creation, so the layout flag is set again whenever the
        // screen returns to the foreground.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    //FUNCTION TO ANIMATION
    void startAnim(int anim_delay){

        // Offsets from the base delay stagger the views: with 500 passed in, welcome gets 500, the
        // logo 700, and hint and register both 900.
        anim.fadeIn(welcome,anim_delay+0,400,"welcome");
        anim.scaleInOverShoot(logo,anim_delay+200,400,"logo");
        anim.fadeIn(hint,anim_delay+400,400,"hint");
        anim.fadeIn(register,anim_delay+400,400,"register");

    }

    //FUNCTION TO FINISH ANIMATION
    void finishAnim(){

        anim.fadeOut(welcome,200,200);
        anim.scaleOut(logo,100,200,"logoOut");
        anim.fadeOut(hint,0,200);
        anim.fadeOut(register,0,200);

    }
}
