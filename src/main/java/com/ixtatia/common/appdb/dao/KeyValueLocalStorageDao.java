/*
 * Stores each setting as one row of key_value_local_storage under a key name, with separate typed
 * columns for string, int, boolean, double and a last-updated time. putValue writes a whole row,
 * and each getter reads back one typed column by key, so a value must be read with the getter for
 * the column it was written into. Every lookup and delete compares keyName with SQL LIKE rather
 * than equality.
 */
package com.ixtatia.common.appdb.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixtatia.common.appdb.entities.KeyValueLocalStorage;

@Dao
public interface KeyValueLocalStorageDao {
    /**
     * Key names used for rows; because lookups use LIKE, matching ignores ASCII case and each
     * underscore in these names also matches any single character.
     */
    interface KeyName{
        String JWT_TOKEN = "JWT_TOKEN";
        String AUTH_TOKEN_ENC = "AUTH_TOKEN_ENC";
        String REFRESH_TOKEN = "REFRESH_TOKEN";
        String USER_ID = "USER_ID";
        String XMPP_ID_ENC = "XMPP_ID_ENC";
        String TOKEN_UPLOAD_PENDING = "TOKEN_UPLOAD_PENDING";
        String IS_OTP_VERIFIED = "IS_OTP_VERIFIED";
        String IS_GUEST_LOGIN = "IS_GUEST_LOGIN";
        String IS_GUEST_LOGIN_ENABLED = "IS_GUEST_LOGIN_ENABLED";
        String IS_RANDOM_NICK_NAME = "IS_RANDOM_NICK_NAME";
        String MOBILE_NUMBER = "MOBILE_NUMBER";
        String FIRST_NAME = "FIRST_NAME";
        String LAST_NAME = "LAST_NAME";
        String NICK_NAME = "NICK_NAME";
        String GENDER = "GENDER";
        String DOB = "DOB";
        String OCCUPATION = "OCCUPATION";
        String CITY = "CITY";
        String PINCODE = "PINCODE";
        String PROFILE_PIC_URL = "PROFILE_PIC_URL";
        String SHARE_MSG = "SHARE_MSG";
        String WEBVIEW_CLEAR_CACHE = "WEBVIEW_CLEAR_CACHE";
        String AES_KEYS_MODEL = "AES_KEYS_MODEL";
        String OTP_LENGTH = "OTP_LENGTH";
        String TO_SHOW_KYC_APPROVED_STRIP = "TO_SHOW_KYC_APPROVED_STRIP";
        String LAST_CACHE_CLEAR_MILLIS = "LAST_CACHE_CLEAR_MILLIS";
        String LANGUAGE_MODEL = "LANGUAGE_MODEL";
        String REFERRAL_CODE = "REFERRAL_CODE";
        String REFERRER_CODE = "REFERRER_CODE";
        String SCRATCH_CARD_LAST_MILLIS  = "SCRATCH_CARD_LAST_MILLIS";
        String USER_DEEP_LINK  = "USER_DEEP_LINK";

        String APP_URL = "APP_URL";
    }

    /**
     * Writes the whole row; a conflict on a unique constraint replaces the old row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void putValue(KeyValueLocalStorage keyValueLocalStorage);

    @Query("DELETE from key_value_local_storage where keyName LIKE :key")
    void deleteDataFor(String key);

    @Query("SELECT stringValue FROM key_value_local_storage where keyName LIKE :key")
    String getStringValueFor(String key);

    /**
     * The primitive return type cannot carry null, so a key with no row reads as false.
     */
    @Query("SELECT booleanValue FROM key_value_local_storage where keyName LIKE :key")
    boolean getBooleanValueFor(String key);

    /**
     * Boxed return types here and for doubles let an absent key or a NULL column come back as null
     * instead of zero.
     */
    @Query("SELECT intValue FROM key_value_local_storage where keyName LIKE :key")
    Integer getIntValueFor(String key);

    @Query("SELECT doubleValue FROM key_value_local_storage where keyName LIKE :key")
    Double getDoubleValueFor(String key);

    /**
     * Primitive return, so a key with no row reads as 0 rather than null.
     */
    @Query("SELECT lastUpdatedMillis FROM key_value_local_storage where keyName LIKE :key")
    long getLastUpdatedMillis(String key);

}
