/*
 * Room entity for a recorded session: each public field maps to a column of the sessions table,
 * and SessionTypeConverter turns the type into the stored text and back.
 */
package com.ixtatia.common.appdb.entities.session;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

/**
 * Room table of recorded sessions: one row per stored session, its type kept by name.
 */
@Entity(tableName = "sessions")
@TypeConverters(SessionTypeConverter.class)
public class SessionBean {

    /**
     * An id of 0 makes the insert let SQLite assign the next id; the DAO's insert returns nothing,
     * so the object keeps 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "session_type")
    public SessionType sessionType;

    @ColumnInfo(name = "start_millis")
    public long startMillis;

    @ColumnInfo(name = "end_millis")
    public long endMillis;

    /**
     * Stored as given, not computed from startMillis and endMillis; the totals queries sum this
     * column.
     */
    @ColumnInfo(name = "time_spent_in_millis")
    public long timeSpentInMillis;

    @ColumnInfo(name = "app_id")
    public long appId;

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public long getTimeSpentInMillis() {
        return timeSpentInMillis;
    }

    public void setTimeSpentInMillis(long timeSpentInMillis) {
        this.timeSpentInMillis = timeSpentInMillis;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }
}
