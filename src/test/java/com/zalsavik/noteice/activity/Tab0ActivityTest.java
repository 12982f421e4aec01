/*
 * Hosts Tab0Activity in a FragmentActivity and drives its views: the greeting, the edit panel that
 * the add button opens and the close button hides, and the rows that taskFragment shows or hides.
 * It also runs testSend twice, first with nothing on port 8000 and then with a local server
 * started from stubs/NoteiceServer.java, and checks what is logged under the tag "JSON is NULL".
 */
package com.zalsavik.noteice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.zalsavik.noteice.Clock;
import com.zalsavik.noteice.R;
import com.zalsavik.noteice.Task;
import com.zalsavik.noteice.fragment.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Tab0Activity hosted by FragmentActivity's fragment manager, and its testSend through the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class Tab0ActivityTest {

    @Test
    public void fabRevealsEditPanelAndCloseHidesIt() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Tab0Activity tab0 = new Tab0Activity();
        // Added over the host's whole content view; commitNow attaches it at once, so getView is
        // ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab0).commitNow();
        Clock.advance(2000);
        View root = tab0.getView();
        // The expected greeting comes from the current hour, by the same ranges MainActivityTest
        // uses.
        assertEquals(MainActivityTest.greeting(host), ((TextView) root.findViewById(R.id.image_text)).getText().toString());

        View panel = root.findViewById(R.id.editTaskFragment);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        View fab = root.findViewById(R.id.fab);
        long now = SystemClock.uptimeMillis();
        // A press alone does not open the panel; the release 50 ms later does.
        fab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.INVISIBLE, panel.getVisibility());
        fab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, panel.getVisibility());
        Clock.advance(1000);

        root.findViewById(R.id.editTaskClose).performClick();
        // Close starts an exit animation, so the panel stays visible until it ends and is
        // invisible 1000 ms later.
        assertEquals(View.VISIBLE, panel.getVisibility());
        Clock.advance(1000);
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void taskFragmentSetsUpTheEditPanel() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Tab0Activity tab0 = new Tab0Activity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab0).commitNow();
        View root = tab0.getView();
        View archiveRow = root.findViewById(R.id.inputArchiveLayout);

        // With a null list the archive row is shown, and tapping the notify and archive rows turns
        // on their switches.
        tab0.taskFragment(null);
        assertEquals(View.VISIBLE, archiveRow.getVisibility());
        root.findViewById(R.id.inputNotifyLayout).performClick();
        assertTrue(((Switch) root.findViewById(R.id.inputNotify)).isChecked());
        archiveRow.performClick();
        assertTrue(((Switch) root.findViewById(R.id.inputArchive)).isChecked());

        // An empty list, unlike null, hides the archive row with GONE.
        tab0.taskFragment(new ArrayList<Task>());
        assertEquals(View.GONE, archiveRow.getVisibility());
    }

    @Test
    public void testSendLogsTheServersReply() throws Exception {
        // With nothing listening there is no reply, and nothing is logged.
        new Tab0Activity().testSend();
        // With no server the request gets no reply, so testSend logs nothing under that tag.
        assertTrue(ShadowLog.getLogsForTag("JSON is NULL").isEmpty());

        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The server runs in its own process, launched from its source file by the same Java
        // installation that runs the tests.
        Process server = new ProcessBuilder(java, "stubs/NoteiceServer.java").inheritIO().start();
        try {
            // Polls port 8000 every 100 ms until a connection opens; after 300 retries, about 30
            // seconds, the last failure is thrown.
            for (int tries = 0; ; tries++) {
                try (Socket socket = new Socket("127.0.0.1", 8000)) {
                    break;
                } catch (java.io.IOException notYet) {
                    if (tries == 300) throw notYet;
                    Thread.sleep(100);
                }
            }
            new Tab0Activity().testSend();
            // The first message logged under the tag is the server's reply echoing the name and
            // note that testSend sent.
            assertEquals("Received TaskName: TESTTASK, TaskNote: TESTNOTE", ShadowLog.getLogsForTag("JSON is NULL").get(0).msg);
        } finally {
            // waitFor after destroy lets the process end before the test returns, so the port is
            // free again.
            server.destroy();
            server.waitFor();
        }
    }
}
