/*
 * Tests session recording under Robolectric: each resume and pause of a BaseActivity subclass
 * stores one session row, and the insert helpers drop or clamp durations before writing them.
 */
package com.ixtatia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import com.ixtatia.common.appdb.dao.SessionBeanDao;
import com.ixtatia.common.appdb.database.AppDB;
import com.ixtatia.common.appdb.entities.session.SessionBean;
import com.ixtatia.common.appdb.entities.session.SessionType;
import com.ixtatia.common.appdb.utils.Utils;
import com.ixtatia.common.utils.CommonUtils;
import com.project.beautycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    public static class SessionActivity extends BaseActivity {
    }

    private static final long HOUR = 3600000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SessionBeanDao dao = AppDB.getInstance(app).sessionBeanDao();

    @Test
    public void eachResumeAndPauseStoresOneSession() throws Exception {
        ActivityInfo info = new ActivityInfo();
        info.name = SessionActivity.class.getName();
        info.packageName = app.getPackageName();
        info.theme = R.style.AppTheme;
        // The activity is registered with the app theme so Robolectric can build it.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);

        ActivityController<SessionActivity> controller = Robolectric.buildActivity(SessionActivity.class).setup();
        // The sleep makes the stored time spent at least 30 ms.
        Thread.sleep(30);
        controller.pause();

        List<SessionBean> sessions = dao.getSessionsFor("default");
        assertEquals(1, sessions.size());
        SessionBean session = sessions.get(0);
        assertEquals(SessionType.DEFAULT, session.sessionType);
        assertTrue(session.timeSpentInMillis >= 30);
        assertTrue(session.endMillis - session.startMillis >= session.timeSpentInMillis);

        controller.resume();
        Thread.sleep(5);
        controller.pause();
        // A second resume and pause adds a second row; the type lookup matches both "default" and
        // "DEFAULT".
        assertEquals(2, dao.getSessionsFor("DEFAULT").size());
    }

    @Test
    public void sessionsOver24HoursAreDroppedAndOver1HourClamped() {
        long now = System.currentTimeMillis();
        // More than 24 hours, or zero, returns null and stores nothing; 3 hours is stored as one
        // hour.
        assertNull(Utils.createSessionBeanAndInsert(app, null, now, now, 25 * HOUR, SessionType.KB));
        assertNull(Utils.createSessionBeanAndInsert(app, null, now, now, 0, SessionType.KB));
        assertEquals(HOUR, Utils.createSessionBeanAndInsert(app, null, now, now, 3 * HOUR, SessionType.KB)
                .getTimeSpentInMillis());
        CommonUtils.INSTANCE.createSessionBeanAndInsert(app, 7L, now, now, 5 * HOUR, SessionType.MINI_APP);
        CommonUtils.INSTANCE.createSessionBeanAndInsert(app, 7L, now, now, 1000, SessionType.MINI_APP);
        // 24 hours plus 1 ms is dropped, so id 8 has no total and is absent from the unique ids.
        assertNull(CommonUtils.INSTANCE.createSessionBeanAndInsert(app, 8L, now, now, 24 * HOUR + 1, SessionType.MINI_APP));

        assertEquals(Long.valueOf(HOUR), dao.getTotalMillisFor("kb"));
        // Mini app 7 holds its 5 hours clamped to one hour, plus 1000 ms.
        assertEquals(Long.valueOf(HOUR + 1000), dao.getTotalMiniAppMillisFor("MINI_APP", 7));
        assertNull(dao.getTotalMiniAppMillisFor("MINI_APP", 8));
        assertEquals(Collections.singletonList(7L), dao.getUniqueMiniAppIds("mini%"));
        // With no CHAT rows, the total is null rather than zero.
        assertNull(dao.getTotalMillisFor("CHAT"));
    }
}
