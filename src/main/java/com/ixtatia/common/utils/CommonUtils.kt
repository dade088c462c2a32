/*
 * Stateless helpers shared across the app: turning a JSON object into a string map with Gson,
 * resolving strings that an application-level ResourceProvider may override, naming the screen
 * density bucket, recording sessions in AppDB, reading a picked contact's phone number, locating
 * the app's external folder and hiding the soft keyboard. getLocalizedSpanned builds on
 * getLocalizedString, and the session method caps stored durations with HOURS_1_IN_MILLIS. Several
 * helpers catch failures and return null or do nothing instead of throwing.
 */
package com.ixtatia.common.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Environment
import android.provider.ContactsContract
import android.support.annotation.StringRes
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager

import com.ixtatia.common.appdb.database.AppDB
import com.ixtatia.common.appdb.entities.session.SessionBean
import com.ixtatia.common.appdb.entities.session.SessionType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

object CommonUtils {
    /**
     * One hour in milliseconds (60 × 60 × 1000); longer sessions are stored as exactly this value.
     */
    const val HOURS_1_IN_MILLIS = 3600000L

    @JvmStatic
    fun jsonToMap(json: String?): Map<String, String>? {
        var map: Map<String, String>? = null
        try {
            // The TypeToken keeps the generic Map<String, String> type that erasure would
            // otherwise lose; malformed JSON is printed and swallowed, leaving null.
            val type = object : TypeToken<Map<String, String>>() {}.type
            map = Gson().fromJson<Map<String, String>>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return map
    }

    @JvmStatic
    fun getLocalizedString(context: Context?, @StringRes resId: Int): String {
        var str: String? = ""
        if (context == null)
            return ""
        val c = context.applicationContext
        // When the Application implements ResourceProvider, its map, keyed by the resource entry
        // name (R.string.app_name gives "app_name"), wins; a missing key falls back to the bundled
        // resource.
        if (c != null && c is ResourceProvider) {
            val strings = c.getStrings()
            val resource = c.resources
            val key = resource.getResourceEntryName(resId)
            str = strings[key]
            if (str == null)
                str = context.resources.getString(resId)
        } else {
            str = context.resources.getString(resId)
        }
        // Turns the two-character sequence backslash-n into a real line break, so "a\\nb" becomes
        // two lines.
        return str!!.replace("\\n", "\n")
    }

    @JvmStatic
    fun getLocalizedSpanned(context: Context?, @StringRes resId: Int): Spanned {
        if (context == null)
            // A single space rather than empty text when there is no context.
            return Html.fromHtml(" ")
        var s = getLocalizedString(context, resId)
        if (TextUtils.isEmpty(s))
            s = ""
        // HTML ignores raw line breaks, so each newline becomes <br/> to stay visible.
        return Html.fromHtml(s.replace("\n", "<br/>"))
    }

    @JvmStatic
    fun getDensityName(context: Context): String {
        val density = context.getResources().getDisplayMetrics().density
        // Thresholds run from highest down and the first match wins: density 2.625 passes 2.0 but
        // not 3.0 and gives "xhdpi"; anything under 1.0 gives "ldpi".
        if (density >= 4.0) {
            return "xxxhdpi"
        }
        if (density >= 3.0) {
            return "xxhdpi"
        }
        if (density >= 2.0) {
            return "xhdpi"
        }
        if (density >= 1.5) {
            return "hdpi"
        }
        return if (density >= 1.0) {
            "mdpi"
        } else "ldpi"
    }

    fun createSessionBeanAndInsert(
        context: Context?, appId: Long?,
        startMillis: Long, endMillis: Long, timeSpent: Long, sessionType: SessionType?
    ): SessionBean? {
        // Sessions over 24 hours are dropped before logging, while those between one and 24 hours
        // are kept but clipped below.
        if (timeSpent > TimeUnit.HOURS.toMillis(24)) {
            return null
        }
        Log.d("sessionRecorded", sessionType?.name + " : " + timeSpent)
        var sessionBean: SessionBean? = null
        // A bean is built and inserted only with a context, positive timestamps and duration, and
        // a type; otherwise null returns and nothing is written.
        if (context != null && startMillis > 0 && endMillis > 0 && timeSpent > 0 && sessionType != null) {
            sessionBean = SessionBean()
            sessionBean.startMillis = startMillis
            sessionBean.endMillis = endMillis
            sessionBean.timeSpentInMillis = timeSpent
            sessionBean.sessionType = sessionType
            if (appId != null) {
                sessionBean.appId = appId
            }
            // A 90-minute session (5,400,000 ms) is stored as 3,600,000 ms, while start and end
            // stay unchanged and may span more than the stored time.
            if (sessionBean.timeSpentInMillis >= HOURS_1_IN_MILLIS) {
                sessionBean.timeSpentInMillis = HOURS_1_IN_MILLIS
            }
            val appDB = AppDB.getInstance(context)
            appDB.sessionBeanDao().insert(sessionBean)
        }
        return sessionBean
    }

    fun getNumber(context: Context?, data: Intent?): String? {
        try {
            val contactUri = data?.data
            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val cursor: Cursor?
            val cr: ContentResolver? = context?.contentResolver
            if (context != null && cr != null) {
                // contactUri!! throws when the intent has no data; the catch below turns that into
                // a null result.
                cursor = cr.query(contactUri!!, projection, null, null, null)
            } else {
                cursor = null
            }
            if (cursor != null && cursor.moveToFirst()) {
                val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val number = cursor.getString(numberIndex)
                cursor.close()
                // Strip separators, a leading 0 and the +91 country prefix
                var numberFormatted = number.replace("-", "").replace(" ", "")
                // The leading-zero check runs first: "0 98765-43210" becomes "9876543210", and
                // "+91 98765 43210" loses its prefix the same way.
                if (numberFormatted.startsWith("0")) {
                    numberFormatted = numberFormatted.substring(1)
                }
                if (numberFormatted.startsWith("+91")) {
                    numberFormatted = numberFormatted.substring(3)
                }
                return numberFormatted
            } else {
                // An empty result still closes the cursor before returning null.
                if (cursor != null)
                    cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * The mkdirs result is not checked, so the returned File may not exist on disk.
     */
    fun getExternalStoragePathOfApp(context: Context): File? {
        val f = File(Environment.getExternalStorageDirectory(), AppConstants.APP_FOLDER)
        if (!f.exists()) {
            f.mkdirs()
        }
        return f
    }

    fun hideKeyboard(activity: Activity) {
        try {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // getCurrentFocus()!! throws when no view has focus; the empty catch makes that, and
            // any other failure, a silent no-op.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()!!.windowToken, 0)
        } catch (e: Exception) {

        }

    }
}
