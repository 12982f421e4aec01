package com.zalsavik.noteice.activity;

import android.os.Bundle;

import com.zalsavik.noteice.R;
import com.zalsavik.noteice.fragment.MainActivity;

/**
 * Main screen, opened by LauncherActivity and FirstRun3Activity. It shows the MainActivity
 * fragment; its own layout holds the snackbar views that the fragment reads from it.
 */
public class FragmentActivity extends android.support.v4.app.FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The fragment manager restores the fragment itself after a configuration change.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, new MainActivity())
                    .commit();
        }
    }
}
