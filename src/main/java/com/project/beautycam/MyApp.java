package com.project.beautycam;

import com.ixtatia.base.PayBoardIndicApplication;
import com.ixtatia.common.utils.LocalDB;

/**
 * The application: sets the shared instance the static helpers need, keeps the display density
 * for the layouts that size themselves in code, and loads the stored language's strings.
 */
public class MyApp extends PayBoardIndicApplication {

    public static float density;

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        density = getResources().getDisplayMetrics().density;
        changeLanguageTo(LocalDB.INSTANCE.getLanguage(this).getLanguage_code());
    }
}
