/*
 * Holds one task's name, label, date and time parts, repeat, colour, invite and two flags as
 * package-visible fields, all set once by the constructor, which also writes a debug line to the
 * Android log. No method here reads or changes them.
 */
package com.zalsavik.noteice.service;

import android.util.Log;

class TaskService
{
    String TaskName;
    String TaskLabel;
    int TaskDate;
    int TaskDay;
    int TaskHour;
    int TaskMin;
    int TaskRepeat;
    int TaskColor;
    String TaskInvite;
    boolean TaskNotify;
    boolean TaskArchive;

    /**
     * The parameter order differs from the field order: the two booleans come after repeat and
     * before colour.
     */
    TaskService(String TaskName, String TaskLabel, int TaskDate, int TaskDay, int TaskHour, int TaskMin,
                int TaskRepeat, boolean TaskNotify, boolean TaskArchive, int TaskColor,
                String TaskInvite)
    {
        Log.d("TaskService", "TaskService Called");
        this.TaskName = TaskName;
        this.TaskLabel = TaskLabel;
        this.TaskDate = TaskDate;
        this.TaskDay = TaskDay;
        this.TaskHour = TaskHour;
        this.TaskMin = TaskMin;
        this.TaskNotify = TaskNotify;
        this.TaskRepeat = TaskRepeat;
        this.TaskArchive = TaskArchive;
        this.TaskColor = TaskColor;
        this.TaskInvite = TaskInvite;
    }
}
