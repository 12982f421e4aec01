/*
 * Carries one row of the groups table, an integer id and a name, between SQLHelper and its
 * callers; getAllSQLGroups fills it through the setters, and updateSQLGroup and deleteSQLGroup
 * match rows by its id.
 */
package com.zalsavik.noteice.sqlite;

public class SQLGroup
{
    int GroupID;
    String GroupName;

    /**
     * Leaves GroupID at 0, and createGroup then lets SQLite pick the primary key.
     */
    public SQLGroup() {}

    public SQLGroup(String groupName)
    {
        this.GroupName = groupName;
    }

    public SQLGroup(int groupID, String groupName)
    {
        this.GroupID = groupID;
        this.GroupName = groupName;
    }

    public void setGroupID(int groupID)
    {
        this.GroupID = groupID;
    }

    public void setGroupName(String groupName)
    {
        this.GroupName = groupName;
    }

    public int getGroupID()
    {
        return this.GroupID;
    }

    public String getGroupName()
    {
        return this.GroupName;
    }
}
