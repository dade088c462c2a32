/*
 * Records timed sessions and totals their time_spent_in_millis per session type and per app id.
 * Session types are matched with LIKE.
 */
package com.ixtatia.common.appdb.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.ixtatia.common.appdb.entities.session.SessionBean;

import java.util.List;

@Dao
public interface SessionBeanDao {
    /**
     * Uses the default conflict strategy, so a conflicting row aborts the insert instead of
     * replacing.
     */
    @Insert
    void insert(SessionBean... sessionBeans);

    @Query("SELECT * FROM sessions WHERE session_type LIKE :sessionType")
    List<SessionBean> getSessionsFor(String sessionType);

    /**
     * SUM over no matching rows gives NULL, so the boxed Long can be null.
     */
    @Query("SELECT SUM(time_spent_in_millis) as Total FROM sessions WHERE session_type LIKE :sessionType")
    Long getTotalMillisFor(String sessionType);

    @Query("SELECT SUM(time_spent_in_millis) as Total FROM sessions WHERE session_type LIKE :sessionType AND app_id LIKE :miniAppId")
    Long getTotalMiniAppMillisFor(String sessionType, long miniAppId);

    @Query("SELECT app_id FROM sessions WHERE session_type LIKE :sessionType GROUP BY app_id")
    List<Long> getUniqueMiniAppIds(String sessionType);
    @Query("DELETE FROM sessions")
    void deleteAll();
}
