/*
 * Holds one task's id, name, note, archive flag and date-time parts in public fields that other
 * code, such as FragmentHelper, reads directly.
 */
package com.zalsavik.noteice;

public class Task {

    public int TaskID;
    public String TaskName;
    public String TaskNote;
    public int TaskArchive;
    public int TaskYear;
    public int TaskMonth;
    public int TaskDay;
    public int TaskHour;
    public int TaskMin;

    /**
     * The archive flag is the last argument even though its field is declared fourth, so callers
     * pass it ninth, after the minute.
     */
    public Task(int iTaskID, String sTaskName, String sTaskNote, int iTaskYear, int iTaskMonth, int iTaskDay,
                int iTaskHour, int iTaskMin, int iTaskArchive) {

        //Set value
        TaskID = iTaskID;
        TaskName = sTaskName;
        TaskNote = sTaskNote;
        TaskArchive = iTaskArchive;
        TaskYear = iTaskYear;
        TaskMonth = iTaskMonth;
        TaskDay = iTaskDay;
        TaskHour = iTaskHour;
        TaskMin = iTaskMin;

    }
}
