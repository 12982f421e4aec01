package com.zalsavik.noteice.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SQLHelper extends SQLiteOpenHelper
{
    // LogCat tag
    private static final String LOG = "SQLHelper";

    // Database Version, Name
    private static final int DATABASE_VERSION = 1;
    /**
     * The same file name as SQLTaskHelper, also at version 1. Whichever helper opens the file
     * first runs its onCreate and fixes the schema of tasks.
     */
    private static final String DATABASE_NAME = "noteice";

    // Table Names
    private static final String TABLE_TASK = "tasks";
    private static final String TABLE_GROUP = "groups";
    private static final String TABLE_TASK_GROUP = "task_groups";

    // SQLTask Table - column names
    private static final String KEY_TASK_ID = "task_id";
    private static final String KEY_TASK_NAME = "task_name";
    private static final String KEY_TASK_NOTE = "task_note";
    private static final String KEY_TASK_ARCHIVE = "task_archive";
    private static final String KEY_TASK_YEAR = "task_year";
    private static final String KEY_TASK_MONTH = "task_month";
    private static final String KEY_TASK_DAY = "task_day";
    private static final String KEY_TASK_HOUR = "task_hour";
    private static final String KEY_TASK_MIN = "task_min";

    // Group Table - column names
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_GROUP_NAME = "group_name";

    // Task_groups Table - column names
    private static final String KEY_ID = "id";

    // Table Create Statements
    // Task table create statement
    private static final String CREATE_TABLE_TASK = "CREATE TABLE "
            + TABLE_TASK + "(" + KEY_TASK_ID
            + " INTEGER PRIMARY KEY," + KEY_TASK_NAME
            + " TEXT," + KEY_TASK_NOTE
            + " TEXT,"
            + KEY_TASK_YEAR
            + " INTEGER,"
            + KEY_TASK_MONTH
            + " INTEGER,"
            + KEY_TASK_DAY + " INTEGER,"
            + KEY_TASK_HOUR + " INTEGER,"
            + KEY_TASK_MIN + " INTEGER,"
            + KEY_TASK_ARCHIVE + " INTEGER"
            +  ")";

    // Group table create statement
    private static final String CREATE_TABLE_GROUP = "CREATE TABLE "
            + TABLE_GROUP + "(" + KEY_GROUP_ID
            + " INTEGER PRIMARY KEY," + KEY_GROUP_NAME
            + " TEXT" +  ")";

    // Task_Groups table create statement
    private static final String CREATE_TABLE_TASK_GROUP = "CREATE TABLE "
            + TABLE_TASK_GROUP + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_TASK_ID + " INTEGER," + KEY_GROUP_ID + " INTEGER"
            +  ")";

    public SQLHelper(Context context)
    {
        // Raising DATABASE_VERSION runs onUpgrade, which drops all three tables and their rows.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // creating tables
        db.execSQL(CREATE_TABLE_TASK);
        db.execSQL(CREATE_TABLE_GROUP);
        // task_groups has no foreign keys. Its task_id and group_id are plain integers, so links
        // can outlive the rows they name.
        db.execSQL(CREATE_TABLE_TASK_GROUP);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASK);
        // No migration: every table is dropped and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASK_GROUP);

        // create new tables
        onCreate(db);
    }

    // SQLTask-related methods
    // Creating a singular SQLTask
    public long createTask(SQLTask task, long[] group_ids)
    {
        // Inserts the task row, then one task_groups link per entry in group_ids. An empty array
        // adds no links. task_archive is not put here, so a new row holds NULL in that column.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TASK_NAME, task.getTaskName());
        values.put(KEY_TASK_NOTE, task.getTaskNote());
        values.put(KEY_TASK_YEAR, task.getTaskYear());
        values.put(KEY_TASK_MONTH, task.getTaskMonth());
        values.put(KEY_TASK_DAY, task.getTaskDay());
        values.put(KEY_TASK_HOUR, task.getTaskHour());
        values.put(KEY_TASK_MIN, task.getTaskMin());

        // insert row
        long task_id = db.insert(TABLE_TASK, null, values);

        // assigning groups to the task
        for (long group_id : group_ids) {
            // If the insert failed, task_id is -1 and the links are still written with -1.
            createTaskGroup(task_id, group_id);
        }

        return task_id;
    }

    // Obtaining a specific SQLTask from the database
    public SQLTask getTask(long task_id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        // task_id is a long, so concatenating it cannot break the quoting.
        String selectQuery = "SELECT  * FROM " + TABLE_TASK + " WHERE "
                + KEY_TASK_ID + " = " + task_id;

        // Every query is logged at error level.
        Log.e(LOG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);

        // When no row has this id there is no task to read, and null is returned.
        if (c != null && !c.moveToFirst()) {
            c.close();
            return null;
        }

        SQLTask td = new SQLTask();
        td.setTaskID(c.getInt(c.getColumnIndex(KEY_TASK_ID)));
        td.setTaskName(c.getString(c.getColumnIndex(KEY_TASK_NAME)));
        td.setTaskNote(c.getString(c.getColumnIndex(KEY_TASK_NOTE)));

        td.setTaskYear(c.getInt(c.getColumnIndex(KEY_TASK_YEAR)));
        td.setTaskMonth(c.getInt(c.getColumnIndex(KEY_TASK_MONTH)));
        td.setTaskDay(c.getInt(c.getColumnIndex(KEY_TASK_DAY)));
        td.setTaskHour(c.getInt(c.getColumnIndex(KEY_TASK_HOUR)));
        td.setTaskMin(c.getInt(c.getColumnIndex(KEY_TASK_MIN)));

        td.setTaskArchive(c.getInt(c.getColumnIndex(KEY_TASK_ARCHIVE)));
        c.close();

        return td;
    }

    // Acquring all SQLTasks
    public List<SQLTask> getAllTasks()
    {
        List<SQLTask> tasks = new ArrayList<SQLTask>();
        String selectQuery = "SELECT  * FROM " + TABLE_TASK;

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst())
        {
            do {
                SQLTask td = new SQLTask();
                td.setTaskID(c.getInt(c.getColumnIndex(KEY_TASK_ID)));
                td.setTaskName(c.getString(c.getColumnIndex(KEY_TASK_NAME)));
                td.setTaskNote(c.getString(c.getColumnIndex(KEY_TASK_NOTE)));

                td.setTaskYear(c.getInt(c.getColumnIndex(KEY_TASK_YEAR)));
                td.setTaskMonth(c.getInt(c.getColumnIndex(KEY_TASK_MONTH)));
                td.setTaskDay(c.getInt(c.getColumnIndex(KEY_TASK_DAY)));
                td.setTaskHour(c.getInt(c.getColumnIndex(KEY_TASK_HOUR)));
                td.setTaskMin(c.getInt(c.getColumnIndex(KEY_TASK_MIN)));

                td.setTaskArchive(c.getInt(c.getColumnIndex(KEY_TASK_ARCHIVE)));

                // adding to tasks list
                tasks.add(td);
            } while (c.moveToNext());
        }
        c.close();

        return tasks;
    }

    // Getting SQLTasks by group
    public List<SQLTask> getAllTasksByGroup(String group_name)
    {

        List<SQLTask> tasks = new ArrayList<SQLTask>();
        // Joins tasks, groups and task_groups on group_id and task_id; only the group name is a
        // bound parameter. A task linked twice to the same group comes back twice.
        String selectQuery = "SELECT  * FROM " + TABLE_TASK + " td, " + TABLE_GROUP + " tg, " + TABLE_TASK_GROUP
                + " tt WHERE tg." + KEY_GROUP_NAME + " = ?" + " AND tg." + KEY_GROUP_ID
                + " = " + "tt." + KEY_GROUP_ID + " AND " + "td." + KEY_TASK_ID + " = " + "tt." + KEY_TASK_ID;

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null name into "null", which then matches a group with that
        // literal name.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(group_name)});

        // looping through all rows and adding to list
        if (c.moveToFirst())
        {
            do {
                SQLTask td = new SQLTask();
                // task_id appears from both td and tt here, but the join makes them equal, so
                // either column index gives the same id.
                td.setTaskID(c.getInt(c.getColumnIndex(KEY_TASK_ID)));
                td.setTaskName(c.getString(c.getColumnIndex(KEY_TASK_NAME)));
                td.setTaskNote(c.getString(c.getColumnIndex(KEY_TASK_NOTE)));

                td.setTaskYear(c.getInt(c.getColumnIndex(KEY_TASK_YEAR)));
                td.setTaskMonth(c.getInt(c.getColumnIndex(KEY_TASK_MONTH)));
                td.setTaskDay(c.getInt(c.getColumnIndex(KEY_TASK_DAY)));
                td.setTaskHour(c.getInt(c.getColumnIndex(KEY_TASK_HOUR)));
                td.setTaskMin(c.getInt(c.getColumnIndex(KEY_TASK_MIN)));

                td.setTaskArchive(c.getInt(c.getColumnIndex(KEY_TASK_ARCHIVE)));

                // adding to tasks list
                tasks.add(td);
            } while (c.moveToNext());
        }
        c.close();

        return tasks;
    }

    // Getting the task count
    public int getSQLTaskCount()
    {
        // Counts by loading every row of tasks rather than by COUNT(*).
        String countQuery = "SELECT  * FROM " + TABLE_TASK;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Updating a SQLTask
    public int updateSQLTask(SQLTask task)
    {
        // Returns the number of rows changed, 0 when no task has this id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TASK_NAME, task.getTaskName());
        values.put(KEY_TASK_NOTE, task.getTaskNote());

        values.put(KEY_TASK_YEAR, task.getTaskYear());
        values.put(KEY_TASK_MONTH, task.getTaskMonth());
        values.put(KEY_TASK_DAY, task.getTaskDay());
        values.put(KEY_TASK_HOUR, task.getTaskHour());
        values.put(KEY_TASK_MIN, task.getTaskMin());

        values.put(KEY_TASK_ARCHIVE, task.getTaskArchive());

        // updating row
        return db.update(TABLE_TASK, values, KEY_TASK_ID + " = ?",
                new String[]{String.valueOf(task.getTaskID())});
    }

    // Deleting a SQLTask
    public void deleteSQLTask(long task_id)
    {
        // Removes only the tasks row. Its task_groups links stay.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASK, KEY_TASK_ID + " = ?",
                new String[]{String.valueOf(task_id)});
    }

    // ************ ************ ************ ************ ************ ************
    // SQLGroup-related methods
    // Creating a singular SQLGroup
    public long createGroup(SQLGroup group)
    {
        // The group's own GroupID is written as the primary key; a group built without an id (0)
        // gets the next free one from SQLite.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        if (group.getGroupID() != 0) values.put(KEY_GROUP_ID, group.getGroupID());
        values.put(KEY_GROUP_NAME, group.getGroupName());

        // inserting row, -1 when the insert fails, for example when a row with the same group_id
        // already exists.
        return db.insert(TABLE_GROUP, null, values);
    }

    // Acquiring all SQLGroups
    public List<SQLGroup> getAllSQLGroups()
    {
        List<SQLGroup> groups = new ArrayList<SQLGroup>();
        String selectQuery = "SELECT  * FROM " + TABLE_GROUP;

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst())
        {
            // Each row becomes one SQLGroup; an empty table gives an empty list.
            do
            {
                SQLGroup t = new SQLGroup();
                t.setGroupID(c.getInt((c.getColumnIndex(KEY_GROUP_ID))));
                t.setGroupName(c.getString(c.getColumnIndex(KEY_GROUP_NAME)));

                // adding to groups list
                groups.add(t);
            } while (c.moveToNext());
        }
        c.close();

        return groups;
    }

    // Updating a SQLGroup
    public int updateSQLGroup(SQLGroup group)
    {
        // Only the name changes; the row is matched by GroupID. Returns the rows changed.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_GROUP_NAME, group.getGroupName());

        // updating row
        return db.update(TABLE_GROUP, values, KEY_GROUP_ID + " = ?",
                new String[]{String.valueOf(group.getGroupID())});
    }

    // Deleting a SQLGroup
    public void deleteSQLGroup(SQLGroup group, boolean should_delete_all_group_tasks)
    {
        // Tasks are found through this group's links in task_groups, by id, so another group of
        // the same name keeps its tasks. The task_groups rows are not removed.
        SQLiteDatabase db = this.getWritableDatabase();

        // before deleting the group
        // check if tasks under this group should also be deleted
        if (should_delete_all_group_tasks)
        {
            // get all tasks under this group
            Cursor c = db.query(TABLE_TASK_GROUP, new String[]{KEY_TASK_ID}, KEY_GROUP_ID + " = ?",
                    new String[]{String.valueOf(group.getGroupID())}, null, null, null);

            // delete all tasks
            while (c.moveToNext()) {
                // delete task
                deleteSQLTask(c.getLong(0));
            }
            c.close();
        }

        // now delete the group
        db.delete(TABLE_GROUP, KEY_GROUP_ID + " = ?",
                new String[]{String.valueOf(group.getGroupID())});
    }

    // ************ ************ ************ ************ ************ ************
    // Group List/Group Table methods
    // Adding new task to task group
    public long createTaskGroup(long task_id, long group_id)
    {
        // Returns the new link's own id, which updateTaskGroup and deleteSQLTaskGroup key on.
        // Adding the same pair twice makes two links.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TASK_ID, task_id);
        values.put(KEY_GROUP_ID, group_id);

        return db.insert(TABLE_TASK_GROUP, null, values);
    }

    // Updating a task group
    public int updateTaskGroup(long id, long group_id)
    {
        // Moves one link to another group; the link's task_id is unchanged.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_GROUP_ID, group_id);

        // updating row
        return db.update(TABLE_TASK_GROUP, values, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    // Deleting a task group
    public void deleteSQLTaskGroup(long id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASK_GROUP, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    public void closeDB()
    {
        // getReadableDatabase opens the database if it is closed, so this may open it only to
        // close it.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }
}
