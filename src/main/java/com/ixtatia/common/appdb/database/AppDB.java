package com.ixtatia.common.appdb.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.ixtatia.common.appdb.dao.KeyValueLocalStorageDao;
import com.ixtatia.common.appdb.dao.LanguageStringsDao;
import com.ixtatia.common.appdb.dao.SessionBeanDao;
import com.ixtatia.common.appdb.entities.KeyValueLocalStorage;
import com.ixtatia.common.appdb.entities.LanguageStrings;
import com.ixtatia.common.appdb.entities.session.SessionBean;

/**
 * The app's Room database, opened on the application context; callers query on the main thread,
 * so main-thread queries are allowed.
 */
@Database(entities = {KeyValueLocalStorage.class, LanguageStrings.class, SessionBean.class}, version = 1, exportSchema = false)
public abstract class AppDB extends RoomDatabase {

    private static final String DB_NAME = "app_db";

    private static AppDB instance;
    private static Context instanceContext;

    /**
     * One instance per application context: a process normally has one, while a test host that
     * starts a new application per test gets a database of that application's own.
     */
    public static synchronized AppDB getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instanceContext != appContext) {
            instance = Room.databaseBuilder(appContext, AppDB.class, DB_NAME)
                    .allowMainThreadQueries()
                    .build();
            instanceContext = appContext;
        }
        return instance;
    }

    public abstract KeyValueLocalStorageDao keyValueLocalStorageDao();

    public abstract LanguageStringsDao languageStringsDao();

    public abstract SessionBeanDao sessionBeanDao();
}
