/*
 * Carries one task row: id, group name, name, note, the year, month, day, hour and minute, and an
 * integer archive value. SQLHelper and SQLTaskHelper build it from cursors and read it back
 * through the getters when they write rows. Only SQLTaskHelper stores the group name, which it
 * keeps as a column of its own. Fields left unset keep Java defaults, so an id of 0 tells
 * SQLTaskHelper.addTask to let SQLite assign the key.
 */
package com.zalsavik.noteice.sqlite;

public class SQLTask
{
    /**
     * Row key; stays 0 unless a constructor or setter sets it, since createTask's returned id is
     * not written back here.
     */
    int TaskID;
    /**
     * SQLHelper's read methods never set this, so it stays null on the tasks they return.
     */
    String GroupName;
    String TaskName;
    String TaskNote;
    int TaskYear;
    int TaskMonth;
    int TaskDay;
    int TaskHour;
    int TaskMin;
    /**
     * Written to and read from an INTEGER column as is; no range is enforced here.
     */
    int TaskArchive;

    public SQLTask() {}

    /**
     * Leaves the id and all date and time fields at 0, so SQLTaskHelper.addTask lets SQLite choose
     * the id.
     */
    public SQLTask(String taskName, int taskArchive)
    {
        this.TaskName = taskName;
        this.TaskArchive = taskArchive;
    }

    /**
     * Date and time fields stay 0 with this constructor.
     */
    public SQLTask(int taskID, String groupName, String taskName, String taskNote, int taskArchive)
    {
        this.TaskID = taskID;
        this.GroupName = groupName;
        this.TaskName = taskName;
        this.TaskNote = taskNote;
        this.TaskArchive = taskArchive;
    }

    /**
     * Year through minute come before archive, which is last. SQLTaskHelper.getTask passes its
     * cursor's group column (3) here before the name and note columns (1 and 2).
     */
    public SQLTask(int taskID, String groupName, String taskName, String taskNote, int taskYear, int taskMonth,
                   int taskDay, int taskHour, int taskMin, int taskArchive)
    {
        this.TaskID = taskID;
        this.GroupName = groupName;
        this.TaskName = taskName;
        this.TaskNote = taskNote;
        this.TaskArchive = taskArchive;
        this.TaskYear = taskYear;
        this.TaskMonth = taskMonth;
        this.TaskDay = taskDay;
        this.TaskHour = taskHour;
        this.TaskMin = taskMin;
    }

    public void setTaskID(int taskID)
    {
        this.TaskID = taskID;
    }

    public void setGroupName(String groupName)
    {
        this.GroupName = groupName;
    }

    public void setTaskName(String taskName)
    {
        this.TaskName = taskName;
    }

    public void setTaskNote(String taskNote)
    {
        this.TaskNote = taskNote;
    }

    public void setTaskArchive(int taskArchive)
    {
        this.TaskArchive = taskArchive;
    }

    public void setTaskYear(int taskYear)
    {
        this.TaskYear = taskYear;
    }

    public void setTaskMonth(int taskMonth)
    {
        this.TaskMonth = taskMonth;
    }

    public void setTaskDay(int taskDay)
    {
        this.TaskDay = taskDay;
    }

    public void setTaskHour(int taskHour)
    {
        this.TaskHour = taskHour;
    }

    public void setTaskMin(int taskMin)
    {
        this.TaskMin = taskMin;
    }

    public int getTaskID()
    {
        return this.TaskID;
    }

    public String getGroupName()
    {
        return this.GroupName;
    }

    public String getTaskName()
    {
        return this.TaskName;
    }

    public String getTaskNote()
    {
        return this.TaskNote;
    }

    public int getTaskArchive()
    {
        return this.TaskArchive;
    }

    public int getTaskYear() {
        return this.TaskYear;
    }

    public int getTaskMonth() {
        return this.TaskMonth;
    }

    public int getTaskDay() {
        return this.TaskDay;
    }

    public int getTaskHour() {
        return this.TaskHour;
    }

    public int getTaskMin() {
        return this.TaskMin;
    }
}
