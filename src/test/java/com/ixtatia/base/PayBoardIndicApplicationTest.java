/*
 * Tests the application class under Robolectric: language strings stored in the database replace
 * the bundled strings after start or after a language change, and logEvents writes an analytics
 * log line.
 */
package com.ixtatia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixtatia.common.appdb.database.AppDB;
import com.ixtatia.common.appdb.entities.LanguageStrings;
import com.ixtatia.common.custom_views.TextViewLocalized;
import com.ixtatia.common.models.Language;
import com.ixtatia.common.utils.CommonUtils;
import com.ixtatia.common.utils.LocalDB;
import com.project.beautycam.MyApp;
import com.project.beautycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayBoardIndicApplicationTest {
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    private void insertLanguage(String code, String json) {
        LanguageStrings row = new LanguageStrings();
        row.setLanguageCode(code);
        row.setAppLanguageJson(json);
        AppDB.getInstance(app).languageStringsDao().insert(row);
    }

    private String appName() {
        return CommonUtils.getLocalizedString(app, R.string.app_name);
    }

    @Test
    public void startLoadsTheStoredLanguageStrings() {
        String bundled = app.getString(R.string.app_name);
        insertLanguage("en", "{\"app_name\":\"Stored name\"}");
        // Saving the language before onCreate makes the start load the "en" row.
        LocalDB.INSTANCE.saveLanguage(app, new Language("1", "en", "English"));

        app.onCreate();

        assertEquals("Stored name", appName());
        TextViewLocalized view = new TextViewLocalized(app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "@string/app_name").build());
        // A view built with a string resource also shows the stored text.
        assertEquals("Stored name", view.getText().toString());
        // A key the stored strings lack falls back to the bundled text.
        assertEquals(app.getString(android.R.string.ok), CommonUtils.getLocalizedString(app, android.R.string.ok));

        // A language without a row clears the strings; codes match with LIKE; empty JSON keeps them.
        app.changeLanguageTo("fr");
        // "fr" has no row, so the app falls back to the bundled app name read at the start of the
        // test.
        assertEquals(bundled, appName());
        app.changeLanguageTo("EN");
        assertEquals("Stored name", appName());
        insertLanguage("ta", "");
        app.changeLanguageTo("ta");
        assertEquals("Stored name", appName());
    }

    @Test
    public void logEventsReachesTheAnalyticsStandIn() {
        assertSame(app, PayBoardIndicApplication.getInstance());
        // MyApp.density must equal the display metrics' density exactly (delta 0).
        assertEquals(app.getResources().getDisplayMetrics().density, MyApp.density, 0f);
        // Clearing the log first means only this call's lines are searched.
        ShadowLog.clear();

        PayBoardIndicApplication.logEvents("SCRATCH_CARD_OPENED");

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // The expected line carries the event name and a parameter of the same name set to
            // true.
            logged |= item.msg.equals("event SCRATCH_CARD_OPENED SCRATCH_CARD_OPENED=true");
        }
        assertTrue(logged);
    }
}
