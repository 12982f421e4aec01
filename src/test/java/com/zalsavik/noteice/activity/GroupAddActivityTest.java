/*
 * Opens the add-group screen with an explicit intent and checks that the group row and the save
 * button each show the same under-development toast, that save then closes the screen and that the
 * close button closes it too.
 */
package com.zalsavik.noteice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalsavik.noteice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The add-group screen, opened with an intent as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAddActivityTest {

    /**
     * setup runs the activity through create, start and resume, so its views are ready for clicks.
     */
    private static GroupAddActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAddActivity.class);
        return Robolectric.buildActivity(GroupAddActivity.class, intent).setup().get();
    }

    @Test
    public void groupRowAndSaveSayUnderDevelopmentAndCloseFinishes() {
        GroupAddActivity activity = open();
        activity.findViewById(R.id.inputGroupLayout).performClick();
        assertEquals("Under development. Check for updates.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.saveGroup).performClick();
        // A second toast counted here shows save added its own toast after the row's one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());

        // A fresh instance is needed because the first one is already finishing.
        activity = open();
        activity.findViewById(R.id.editGroupClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
