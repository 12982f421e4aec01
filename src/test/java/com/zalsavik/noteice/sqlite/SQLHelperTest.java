package com.zalsavik.noteice.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * SQLHelper on a fresh database: groups, tasks and the links between them.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLHelperTest {

    @Test
    public void tasksByGroupAndDeletingAGroupWithItsTasks() {
        SQLHelper db = new SQLHelper(RuntimeEnvironment.getApplication());
        SQLGroup work = new SQLGroup(1, "Work");
        db.createGroup(work);
        db.createGroup(new SQLGroup(2, "Home"));
        long report = db.createTask(new SQLTask(0, null, "Report", "Friday", 2030, 5, 4, 9, 5, 0), new long[]{1});
        db.createTask(new SQLTask(0, null, "Laundry", "", 2031, 5, 5, 18, 0, 0), new long[]{2});

        List<SQLTask> workTasks = db.getAllTasksByGroup("Work");
        assertEquals(1, workTasks.size());
        assertEquals("Report", workTasks.get(0).getTaskName());
        assertEquals(2030, workTasks.get(0).getTaskYear());
        assertEquals(2030, db.getTask(report).getTaskYear());
        List<SQLTask> all = db.getAllTasks();
        assertEquals(2030, all.get(0).getTaskYear());
        assertEquals(2031, all.get(1).getTaskYear());

        SQLTask renamed = db.getTask(report);
        renamed.setTaskName("Report v2");
        renamed.setTaskArchive(1);
        renamed.setTaskYear(2032);
        assertEquals(1, db.updateSQLTask(renamed));
        assertEquals("Report v2", db.getTask(report).getTaskName());
        assertEquals(1, db.getTask(report).getTaskArchive());
        assertEquals(2032, db.getTask(report).getTaskYear());

        db.deleteSQLGroup(work, true);
        assertEquals(1, db.getSQLTaskCount());
        assertEquals(0, db.getAllTasksByGroup("Work").size());
        assertEquals("Laundry", db.getAllTasksByGroup("Home").get(0).getTaskName());
    }

    @Test
    public void groupsWithoutIdsAndGroupsOfTheSameName() {
        SQLHelper db = new SQLHelper(RuntimeEnvironment.getApplication());
        long first = db.createGroup(new SQLGroup("Home"));
        long second = db.createGroup(new SQLGroup("Home"));
        assertNotEquals(-1, second);
        assertEquals(2, db.getAllSQLGroups().size());
        long kept = db.createTask(new SQLTask(0, null, "Dishes", "", 2030, 1, 1, 8, 0, 0), new long[]{second});
        long gone = db.createTask(new SQLTask(0, null, "Bins", "", 2030, 1, 1, 9, 0, 0), new long[]{first});

        db.deleteSQLGroup(new SQLGroup((int) first, "Home"), true);
        assertEquals("Dishes", db.getTask(kept).getTaskName());
        assertNull(db.getTask(gone));
    }

    @Test
    public void taskHelperAddsAndReadsBackTasks() {
        SQLTaskHelper db = new SQLTaskHelper(RuntimeEnvironment.getApplication());
        db.addTask(new SQLTask(0, "Work", "Report", "Friday", 2030, 5, 4, 9, 5, 0));
        db.addTask(new SQLTask(0, null, "Laundry", "", 2031, 5, 5, 18, 0, 0));
        assertEquals(2, db.getTasksCount());

        SQLTask report = db.getTask(db.getAllTasks().get(0).getTaskID());
        assertEquals("Report", report.getTaskName());
        assertEquals("Friday", report.getTaskNote());
        assertEquals("Work", report.getGroupName());
    }
}
