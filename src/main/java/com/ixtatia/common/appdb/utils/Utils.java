/*
 * Records one usage session. createSessionBeanAndInsert drops any span over 24 hours and checks
 * its inputs. It then builds a SessionBean, caps the time spent at one hour and inserts the bean
 * through AppDB's session DAO. It returns the inserted bean, or null when nothing was stored.
 */
package com.ixtatia.common.appdb.utils;

import android.content.Context;
import android.util.Log;

import com.ixtatia.common.appdb.database.AppDB;
import com.ixtatia.common.appdb.entities.session.SessionBean;
import com.ixtatia.common.appdb.entities.session.SessionType;

import java.util.concurrent.TimeUnit;

public class Utils {

    /**
     * 60 * 60 = 3600 seconds, one hour.
     */
    public static final int THRESHOLD_SESSION_TIME_IN_SECONDS = 60 * 60;



    public final static long HOURS_24_IN_MILLIS = TimeUnit.HOURS.toMillis(24);
    public final static long HOURS_1_IN_MILLIS = TimeUnit.HOURS.toMillis(1);


    public static SessionBean createSessionBeanAndInsert(Context context, Long appId, long startMillis, long endMillis, long timeSpentMillis, SessionType localSessionType) {

        SessionBean sessionBean = null;

        /**
         * Not track session more then 24 hours
         */

        if (timeSpentMillis > HOURS_24_IN_MILLIS) {
            // A span over 24 hours returns here, before the log call, so it is neither logged nor
            // stored.
            return null;
        }


        Log.d("sessionRecorded", (localSessionType != null ? localSessionType.name() : null) + " : " + timeSpentMillis);

        // Every check must pass or nothing is inserted and null is returned; a zero or negative
        // time, a null context or a null type each fail.
        if (context != null && startMillis > 0 && endMillis > 0 && timeSpentMillis > 0 && localSessionType != null) {


            sessionBean = new SessionBean();

            sessionBean.setStartMillis(startMillis);
            sessionBean.setEndMillis(endMillis);
            sessionBean.setTimeSpentInMillis(timeSpentMillis);
            sessionBean.setSessionType(localSessionType);

            // A null appId leaves the app id at the SessionBean default.
            if (appId != null) {
                sessionBean.setAppId(appId);
            }

            /**
             * a maximum time spent time for one session is 1 hours
             */

            if (sessionBean.getTimeSpentInMillis() >= HOURS_1_IN_MILLIS) {
                sessionBean.setTimeSpentInMillis(HOURS_1_IN_MILLIS);
            }

            // The insert comes after the cap, so the stored row holds the capped time.
            AppDB.getInstance(context).sessionBeanDao()
                    .insert(sessionBean);

        }

        return sessionBean;


    }


}
