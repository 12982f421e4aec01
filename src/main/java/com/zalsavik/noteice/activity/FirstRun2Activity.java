/*
 * Second first-run screen, collecting the user's name, email and gender into the shared
 * preferences file "com.zalsavik.noteice". onCreate binds the views, clears the stored gender,
 * dims the rows, wires the listeners and starts the staggered entry animation. The gender buttons
 * write user_gender at once, while name and email are only written when next is pressed. next then
 * moves to the third screen if all three are present, or shows a toast naming what is missing.
 */
package com.zalsavik.noteice.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsavik.noteice.R;
import com.zalsavik.noteice.service.AnimService;
import com.zalsavik.noteice.service.IntentService;

public class FirstRun2Activity extends Activity {

    AnimService anim;
    IntentService intent;
    SharedPreferences prefs;
    Activity activity;

    TextView profile;
    RelativeLayout name;
    RelativeLayout email;
    RelativeLayout gender;
    EditText inputName;
    EditText inputEmail;
    Button male;
    Button female;
    TextView next;

    RelativeLayout snackbar;
    TextView snackbarText;
    TextView snackbarAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_run2);

        anim = new AnimService();
        intent = new IntentService();

        // The same preferences file is opened by the other first-run screens and by
        // LauncherActivity, so these key names are shared with them.
        prefs = getSharedPreferences("com.zalsavik.noteice", MODE_PRIVATE);

        activity = this;

        /* ASSIGN THE VARIABLE */
        profile = findViewById(R.id.fr2_profile);
        name = findViewById(R.id.fr2_name_layout);
        email = findViewById(R.id.fr2_email_layout);
        gender = findViewById(R.id.fr2_gender_layout);
        inputName = findViewById(R.id.fr2_name_edit);
        inputEmail = findViewById(R.id.fr2_email_edit);
        male = findViewById(R.id.fr2_gender_male);
        female = findViewById(R.id.fr2_gender_female);
        next = findViewById(R.id.fr2_next);

        snackbar = findViewById(R.id.snackbar);
        snackbarText = findViewById(R.id.snackbar_text);
        snackbarAction = findViewById(R.id.snackbar_action);

        // Clearing the gender here means the check in next fails until male or female is tapped in
        // this session, even if an earlier run stored a value.
        prefs.edit().putString("user_gender","").apply();

        //IF IT FIRST START
        if (firstrun){
            //CHANGE ALPHA
            name.setAlpha(0.5f);
            email.setAlpha(0.5f);
            gender.setAlpha(0.5f);

            // firstrun is an instance field initialised to true, so each new instance of this
            // activity takes this branch and dims the three rows once.
            firstrun = false;
        }

        genderFunc();
        editText();
        next();

        startAnim(500);

    }

    //FUNCTION TO SET GENDER
    void genderFunc(){
        /* BUTTON ACTION TO CHOOSE FEMALE OR MALE */
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the gender row to full opacity and dims the unchosen button, so the
                // current choice is visible.
                gender.setAlpha(1);
                male.setAlpha(1);
                female.setAlpha(0.5f);

                prefs.edit().putString("user_gender","male").apply();
                Log.d("SharedPrefs","user_gender = male");
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender.setAlpha(1);
                female.setAlpha(1);
                male.setAlpha(0.5f);

                prefs.edit().putString("user_gender","female").apply();
                Log.d("SharedPrefs","user_gender = female");
            }
        });
    }

    //FUNCTION TO HIGHLIGHT THE NAME AND EMAIL FIELDS
    void editText(){
        // Each row goes back to full opacity only through a click on its field.
        inputName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setAlpha(1);
            }
        });

        inputEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email.setAlpha(1);
            }
        });
    }

    //FUNCTION TO SAVE DATA
    void next(){
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean fail = false;

                // The message grows as checks fail: an empty name, an entered email and no gender
                // give "Enter your name, gender to continue".
                String snackbar_text = "Enter ";

                // Each valid field is saved as soon as it is checked, so a name can be stored even
                // when the email or gender check then fails.
                if (inputName.getText().toString() != null && !inputName.getText().toString().equals("") ){
                    prefs.edit().putString("user_name",inputName.getText().toString()).apply();
                    Log.d("SharedPrefs","user_name = " + inputName.getText().toString()+"|");
                } else {
                    fail = true;
                    snackbar_text += "your name";
                }
                if (inputEmail.getText().toString() != null && !inputEmail.getText().toString().equals("")){
                    prefs.edit().putString("user_email",inputEmail.getText().toString()).apply();
                    Log.d("SharedPrefs","user_email = " + inputEmail.getText().toString()+"|");
                } else {
                    fail = true;
                    // The comparison is by reference and holds only while nothing has been
                    // appended, because += makes a new String. So the first missing item gets
                    // "your" and later ones a leading comma.
                    if (snackbar_text == "Enter ")
                        snackbar_text += "your email";
                    else snackbar_text += ", email";
                }
                if (prefs.getString("user_gender","").equals("")){
                    fail = true;
                    if (snackbar_text == "Enter ")
                        snackbar_text += "your gender";
                    else snackbar_text += ", gender";
                }

                // Only when all three checks pass does the screen animate out and hand over to
                // FirstRun3Activity with 400, when the last fade (profile, 200 plus 200) ends.
                if (fail){
                    snackbar_text += " to continue";
                    Toast.makeText(activity,snackbar_text, Toast.LENGTH_LONG).show();
                } else {
                    finishAnim();
                    intent.intent(activity,"activity.FirstRun3Activity",400);
                }


            }
        });
    }

    @Override
    protected  void onStart(){
        super.onStart();

        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    //FUNCTION TO ANIMATION
    void startAnim(int anim_delay){

        // With a base of 500 the entries start at 500, 600, 700, 800 and 900, top to bottom.
        anim.fadeIn(profile,anim_delay,400,"profile");
        anim.fadeIn(name,anim_delay+100,300,"name");
        anim.fadeIn(email,anim_delay+200,300,"email");
        anim.fadeIn(gender,anim_delay+300,300,"gender");
        anim.fadeIn(next,anim_delay+400,400,"next");

    }

    //FUNCTION TO FINISH ANIMATION
    void finishAnim(){

        // Fades run in reverse order of the entry, from next at 0 up to profile at 200.
        anim.fadeOut(next,0,200);
        anim.fadeOut(gender,50,100);
        anim.fadeOut(email,100,100);
        anim.fadeOut(name,150,100);
        anim.fadeOut(profile,200,200);

    }

    boolean firstrun = true;
}
