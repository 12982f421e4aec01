/*
 * Keeps tasks in a single tasks table, where each row stores its group as a text column. addTask
 * writes every field of an SQLTask, getTask and getAllTasks rebuild SQLTask objects by column
 * position, updateTask rewrites a row matched by id, and deleteTask removes one. Both read methods
 * depend on the column order set in onCreate, so adding or reordering columns there means changing
 * the numeric indexes in both.
 */
package com.zalsavik.noteice.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SQLTaskHelper extends SQLiteOpenHelper
{
    // Database Version, Name
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "noteice";

    // Task Table Name
    private static final String TABLE_TASKS = "tasks";

    // SQLTask Table Columns names
    private static final String KEY_ID = "task_id";
    private static final String KEY_TASK_NAME = "task_name";
    private static final String KEY_TASK_NOTE = "task_note";
    /**
     * The group is plain text per task; no group table is consulted.
     */
    private static final String KEY_TASK_GROUP = "task_group";
    private static final String KEY_TASK_YEAR = "task_year";
    private static final String KEY_TASK_MONTH = "task_month";
    private static final String KEY_TASK_DAY = "task_day";
    private static final String KEY_TASK_HOUR = "task_hour";
    private static final String KEY_TASK_MIN = "task_min";
    /**
     * Last column, so it is index 9 in SELECT * results.
     */
    private static final String KEY_TASK_ARCHIVE = "task_archive";

    public SQLTaskHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating table
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // SQLiteOpenHelper calls onCreate only for a database with no stored version, and
        // onUpgrade only when DATABASE_VERSION rises above the stored one, so a change made here
        // alone never reaches an existing file.
        String CREATE_TASKS_TABLE = "CREATE TABLE " + TABLE_TASKS + " (" +
                KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_TASK_NAME + " TEXT, " +
                KEY_TASK_NOTE + " TEXT, " +
                KEY_TASK_GROUP + " TEXT, " +
                KEY_TASK_YEAR + " INTEGER, " +
                KEY_TASK_MONTH + " INTEGER, " +
                KEY_TASK_DAY + " INTEGER, " +
                KEY_TASK_HOUR + " INTEGER, " +
                KEY_TASK_MIN + " INTEGER, " +
                KEY_TASK_ARCHIVE + " INTEGER);";

        db.execSQL(CREATE_TASKS_TABLE);
    }

    // Upgrading Database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASKS);

        // Create tables again
        onCreate(db);
    }

    // ---------- CRUD Operations ---------- //

    public void addTask(SQLTask task)
    {
        // On first use this opens or creates the database file, which can trigger onCreate or
        // onUpgrade.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id comes from the task; a task built without one (0) gets the next free id from
        // SQLite. A second insert with the same id fails, and the -1 result is discarded.
        if (task.getTaskID() != 0) values.put(KEY_ID, task.getTaskID());
        values.put(KEY_TASK_NAME, task.getTaskName());
        values.put(KEY_TASK_NOTE, task.getTaskNote());
        // A null group name is stored as SQL NULL.
        values.put(KEY_TASK_GROUP, task.getGroupName());

        values.put(KEY_TASK_YEAR, task.getTaskYear());
        values.put(KEY_TASK_MONTH, task.getTaskMonth());
        values.put(KEY_TASK_DAY, task.getTaskDay());
        values.put(KEY_TASK_HOUR, task.getTaskHour());
        values.put(KEY_TASK_MIN, task.getTaskMin());
        // Passed through unchanged; any int is accepted.
        values.put(KEY_TASK_ARCHIVE, task.getTaskArchive());

        // Inserting row
        db.insert(TABLE_TASKS, null, values);
        // Closes the connection; the next getWritableDatabase or getReadableDatabase call reopens
        // it.
        db.close();
    }

    /**
     * Package-private, unlike the other operations, so only code in this package can fetch a
     * single task.
     */
    SQLTask getTask(int id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        // Selected columns 0 to 9 are id, name, note, group, year, month, day, hour, minute and
        // archive; the SQLTask constructor takes the group before the name and note.
        Cursor cursor = db.query(TABLE_TASKS, new String[] { KEY_ID,
                        KEY_TASK_NAME, KEY_TASK_NOTE, KEY_TASK_GROUP, KEY_TASK_YEAR, KEY_TASK_MONTH,
                        KEY_TASK_DAY, KEY_TASK_HOUR, KEY_TASK_MIN, KEY_TASK_ARCHIVE }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);

        // When no row has this id there is no task to read, and null is returned.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // Numbers are read as strings and parsed, so each integer column must hold a value: a
        // stored 9 reads as "9" and parses to 9, but a NULL reads as null and Integer.parseInt
        // throws NumberFormatException.
        SQLTask task = new SQLTask(
                Integer.parseInt(cursor.getString(0)), cursor.getString(3), cursor.getString(1),
                cursor.getString(2), Integer.parseInt(cursor.getString(4)),
                Integer.parseInt(cursor.getString(5)), Integer.parseInt(cursor.getString(6)),
                Integer.parseInt(cursor.getString(7)), Integer.parseInt(cursor.getString(8)),
                Integer.parseInt(cursor.getString(9)));
        // Only the cursor is closed; the database stays open for later calls.
        cursor.close();

        return task;
    }

    // Get All SQLTasks
    public List<SQLTask> getAllTasks()
    {
        List<SQLTask> taskList = new ArrayList<SQLTask>();
        // SELECT * returns columns in onCreate order, which the indexes below rely on: 0 is the id
        // and 9 is archive.
        String selectQuery = "SELECT  * FROM " + TABLE_TASKS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // On an empty table moveToFirst is false, so an empty list is returned, never null.
        if (cursor.moveToFirst())
        {
            do
            {
                SQLTask task = new SQLTask();
                // The same rule as in getTask holds: every integer column must be filled, or
                // parseInt throws.
                task.setTaskID(Integer.parseInt(cursor.getString(0)));
                task.setTaskName(cursor.getString(1));
                task.setTaskNote(cursor.getString(2));
                // Index 3 is the group column, which comes after the note in the table.
                task.setGroupName(cursor.getString(3));
                task.setTaskYear(Integer.parseInt(cursor.getString(4)));
                task.setTaskMonth(Integer.parseInt(cursor.getString(5)));
                task.setTaskDay(Integer.parseInt(cursor.getString(6)));
                task.setTaskHour(Integer.parseInt(cursor.getString(7)));
                task.setTaskMin(Integer.parseInt(cursor.getString(8)));
                task.setTaskArchive(Integer.parseInt(cursor.getString(9)));
                taskList.add(task);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return taskList;
    }

    // Update Task
    public int updateTask(SQLTask task)
    {
        // Every column is overwritten, so fields never set on the task are written as 0 or NULL.
        // The result is the number of rows matched by id: 1, or 0 when no row has it, since the id
        // is the primary key.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Writes the same id back, so the row keeps its key.
        values.put(KEY_ID, task.getTaskID());
        values.put(KEY_TASK_NAME, task.getTaskName());
        values.put(KEY_TASK_NOTE, task.getTaskNote());
        values.put(KEY_TASK_GROUP, task.getGroupName());

        values.put(KEY_TASK_YEAR, task.getTaskYear());
        values.put(KEY_TASK_MONTH, task.getTaskMonth());
        values.put(KEY_TASK_DAY, task.getTaskDay());
        values.put(KEY_TASK_HOUR, task.getTaskHour());
        values.put(KEY_TASK_MIN, task.getTaskMin());
        values.put(KEY_TASK_ARCHIVE, task.getTaskArchive());

        // Updating row
        return db.update(TABLE_TASKS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(task.getTaskID())});
    }

    // Delete single Task
    public void deleteTask(SQLTask task)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches only on the task's id and ignores its other fields; when no row matches, nothing
        // is deleted and no error is raised.
        db.delete(TABLE_TASKS, KEY_ID + " = ?",
                new String[]{String.valueOf(task.getTaskID())});
        db.close();
    }

    // Get SQLTasks Count
    public int getTasksCount() {
        // Counts by loading every row and reading the cursor's row count, so the cost grows with
        // the table.
        String countQuery = "SELECT  * FROM " + TABLE_TASKS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // An empty table gives 0.
        int count = cursor.getCount();
        cursor.close();

        return count;
    }
}
