/*
 * Screen for adding a group, where save and the group row only show an "Under development" toast.
 * Close and save both end the activity, while tapping the group row leaves it open.
 */
package com.zalsavik.noteice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsavik.noteice.R;

public class GroupAddActivity extends Activity {

    Button close;
    TextView save;
    RelativeLayout group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_add);

        close = findViewById(R.id.editGroupClose);
        save = findViewById(R.id.saveGroup);
        group = findViewById(R.id.inputGroupLayout);

        /* BUTTON TO CLOSE GROUP PAGE */
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Declared final so the anonymous listeners below can use it as the Toast context.
        final Activity activity = this;

        /* BUTTON TO SAVE GROUP */
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity,"Under development. Check for updates.",Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity,"Under development. Check for updates.",Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected  void onStart(){
        super.onStart();

        // Set on every start so the layout flag holds again when the screen returns to the
        // foreground.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

    }
}
