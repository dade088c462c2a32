/*
 * Forwards analytics events to Firebase and holds the current table of UI strings. The static
 * logging helpers take their Context from sInstance, so it must be assigned before any of them
 * runs. changeLanguageTo loads the language row from AppDB and parses its JSON into a key-to-text
 * map. getStrings then hands that map to callers through ResourceProvider.
 */
package com.ixtatia.base;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixtatia.common.appdb.database.AppDB;
import com.ixtatia.common.appdb.entities.LanguageStrings;
import com.ixtatia.common.utils.ResourceProvider;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayBoardIndicApplication extends Application implements ResourceProvider {
    /**
     * Set by MyApp when it starts; the static log helpers need it set before they run.
     */
    public static Application sInstance;

    private Map<String, String> stringMap = new HashMap<>();

    public static synchronized Application getInstance() {
        return sInstance;
    }

    /**
     * LOGS EVENTS IN FIREBASE
     *
     * @param events EVENTS TO BE LOGGED
     */
    public static void logEvents(String events) {
        Log.d("analytics_events", events);

        logGAEvent(events);
    }

    /**
     * ADDS THE RELEVANT EVENT NAME TO BUNDLE
     *
     * @param param LOG NAME
     */
    private static void logGAEvent(String param) {
        Bundle bundle = new Bundle();
        // Each event carries one boolean parameter named after the event itself, so logEvents("X")
        // logs event X with {X: true}.
        bundle.putBoolean(param, true);

        FirebaseAnalytics.getInstance(getInstance()).logEvent(param, bundle);
    }

    public static void logFirebaseEvent(String param) {
        logGAEvent(param);
    }

    private static void logGAEventWithTime(String param, int time) {
        // Caps the reported value at one hour in seconds, so 5000 becomes 3600.
        if (time > 3600) {
            time = 3600;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("value", time);

        FirebaseAnalytics.getInstance(getInstance()).logEvent(param, bundle);
    }

    @Override
    public void changeLanguageTo(String languageCode) {

        List<LanguageStrings> languages = AppDB.getInstance(getInstance()).languageStringsDao().getLanguageFor(languageCode);
        // When no row exists for the code, the map is reset to empty, so lookups miss rather than
        // showing the old language.
        if (languages.size() == 0) {
            this.stringMap = new HashMap<>();
            return;
        }

        String json = languages.get(0).getAppLanguageJson();

        // A row with empty JSON leaves the previous map in place.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        this.stringMap = new Gson().fromJson(json, type);
    }

    @Override
    public Map<String, String> getStrings() {
        // Returns the field itself, not a copy; a later language change replaces it with a new
        // map.
        return this.stringMap;
    }
}
