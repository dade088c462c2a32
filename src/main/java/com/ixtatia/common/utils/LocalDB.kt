/*
 * Keeps the app's profile fields, flags, settings and tokens as named entries in the key-value
 * table of AppDB, with one setter and one getter per key. Each method checks the context first.
 * When it is null, the method does nothing or returns a fixed default. Plain strings, booleans and
 * ints go straight to the DAO, and the language and city are turned into JSON with Gson. The XMPP
 * ID and the auth token are encrypted with the key model that saveAesKeysModel stores, so that
 * model must be saved before those two can be written or read back. Parse failures for the
 * language and key model, and Encryptor failures, are printed and end in a default or null instead
 * of being thrown.
 */
package com.ixtatia.common.utils

import android.content.Context

import com.ixtatia.common.appdb.database.AppDB
import com.ixtatia.common.appdb.entities.KeyValueLocalStorage
import com.ixtatia.common.models.AesKeysModel
import com.ixtatia.common.models.CityModel
import com.ixtatia.common.models.Language
import com.google.gson.Gson

/**
 * Holds no state besides the constant key names. Each call asks AppDB.getInstance for the database
 * again, so no context or DAO is kept between calls.
 */
object LocalDB {

    /**
     * These are the names of the entries in the key-value table. A setter and its getter must
     * share one key. Renaming a key leaves entries already stored under the old name unread.
     */
    private const val LANGUAGE_MODEL = "LANGUAGE_MODEL"
    private const val FIRST_NAME = "FIRST_NAME"
    private const val PINCODE = "PINCODE"
    private const val NICK_NAME = "NICK_NAME"
    private const val IS_RANDOM_NICK_NAME = "IS_RANDOM_NICK_NAME"
    private const val PROFILE_PIC_URL = "PROFILE_PIC_URL"
    private const val LAST_NAME = "LAST_NAME"
    private const val USER_ID = "USER_ID"
    private const val GENDER = "GENDER"
    private const val DOB = "DOB"
    private const val OCCUPATION = "OCCUPATION"
    private const val CITY = "CITY"
    private const val SHARE_MSG = "SHARE_MSG"
    private const val REFERRAL_CODE = "REFERRAL_CODE"
    private const val USER_DEEP_LINK = "USER_DEEP_LINK"
    private const val REFERRER_CODE = "REFERRER_CODE"
    private const val IS_OTP_VERIFIED = "IS_OTP_VERIFIED"
    private const val IS_GUEST_LOGIN_ENABLED = "IS_GUEST_LOGIN_ENABLED"
    private const val IS_GUEST_LOGIN = "IS_GUEST_LOGIN"
    /**
     * In this object only saveXmppAuthId and saveAuthToken write these two keys, and they write
     * only encrypted text, never the plain values.
     */
    private const val XMPP_ID_ENC = "XMPP_ID_ENC"
    private const val AUTH_TOKEN_ENC = "AUTH_TOKEN_ENC"
    private const val AES_KEYS_MODEL = "AES_KEYS_MODEL"
    private const val MOBILE_NUMBER = "MOBILE_NUMBER"
    private const val JWT_TOKEN = "JWT_TOKEN"
    private const val REFRESH_TOKEN = "REFRESH_TOKEN"
    private const val OTP_LENGTH = "OTP_LENGTH"
    private const val TOKEN_UPLOAD_PENDING = "TOKEN_UPLOAD_PENDING"
    private const val APP_URL = "APP_URL"

    /**
     * Unlike the other keys, this entry is read through its lastUpdatedMillis field rather than
     * through a stored value.
     */
    private const val LAST_CACHE_CLEAR_MILLIS = "LAST_CACHE_CLEAR_MILLIS"
    private const val WEBVIEW_CLEAR_CACHE = "WEBVIEW_CLEAR_CACHE"
    private const val TO_SHOW_KYC_APPROVED_STRIP = "TO_SHOW_KYC_APPROVED_STRIP"



    /**
     * A null language is ignored, so unlike the plain string setters this cannot write an entry
     * with a null value.
     */
    fun saveLanguage(context: Context?, languageModel: Language?) {
        if (context == null || languageModel == null)
            return

        val keyValueLocalStorage = KeyValueLocalStorage()
        keyValueLocalStorage.keyName = LANGUAGE_MODEL

        // Serialized with Language as the declared type, and getLanguage parses it back with the
        // same type.
        val modelString = Gson().toJson(languageModel, Language::class.java)
        keyValueLocalStorage.stringValue = modelString

        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(keyValueLocalStorage)
    }

    /**
     * Never returns null. With no context, no stored text, or text that Gson throws on, it falls
     * back to getLanguageInCaseOfNull.
     */
    fun getLanguage(context: Context?): Language {
        if (context == null)
            return getLanguageInCaseOfNull()
        var languageModel: Language? = null
        val modelString = AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(LANGUAGE_MODEL)
        try {
            // Gson returns null for a null string, so a missing entry reaches the fallback below
            // without an exception.
            languageModel = Gson().fromJson<Language>(modelString, Language::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (languageModel == null)
            languageModel = getLanguageInCaseOfNull()

        return languageModel
    }

    /**
     * Built fresh on each call from a fixed id, code and display name. It is the only default
     * language this object hands out.
     */
    private fun getLanguageInCaseOfNull(): Language {
        return Language("2", "hi", "\u0939\u093f\u0902\u0926\u0940")
    }

    /**
     * A null name is still passed to the DAO, as an entry with a null value. The same holds for
     * the other plain string setters that check only the context.
     */
    fun saveFirstName(context: Context?, firstName: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(FIRST_NAME, firstName))
    }

    fun getFirstName(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(FIRST_NAME)
    }

    fun savePincode(context: Context?, pincode: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(PINCODE, pincode))
    }

    fun getPincode(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(PINCODE)
    }

    fun saveNickName(context: Context?, nickName: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(NICK_NAME, nickName))
    }

    fun getNickName(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(NICK_NAME)
    }

    /**
     * Booleans use the KeyValueLocalStorage constructor that takes a Boolean, and they are read
     * back with getBooleanValueFor, not as text.
     */
    fun setIsRandomNickName(context: Context?, isRandomNickName: Boolean) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(IS_RANDOM_NICK_NAME, isRandomNickName))
    }

    /**
     * Returns true when there is no context, while the other flag getters return false in that
     * case. With a context it returns whatever getBooleanValueFor gives, even if nothing was
     * stored yet.
     */
    fun getIsRandomNickName(context: Context?): Boolean {
        if (context == null)
            return true
        return AppDB.getInstance(context).keyValueLocalStorageDao().getBooleanValueFor(IS_RANDOM_NICK_NAME)
    }

    fun saveProfilePicUrl(context: Context?, profilePicUrl: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(PROFILE_PIC_URL, profilePicUrl))
    }

    fun getProfilePicUrl(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(PROFILE_PIC_URL)
    }

    fun saveLastName(context: Context?, lastName: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(LAST_NAME, lastName))
    }

    fun getLastName(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(LAST_NAME)
    }

    fun saveUserId(context: Context?, userId: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(USER_ID, userId))
    }

    fun getUserId(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(USER_ID)
    }

    fun saveGender(context: Context?, gender: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(GENDER, gender))
    }

    fun getGender(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(GENDER)
    }

    /**
     * The date of birth is kept as the caller's string, and no format is imposed or checked here.
     */
    fun saveDOB(context: Context?, dob: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(DOB, dob))
    }

    fun getDOB(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(DOB)
    }

    fun saveOccupation(context: Context?, occupation: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(OCCUPATION, occupation))
    }

    fun getOccupation(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(OCCUPATION)
    }

    /**
     * Gson writes a null city as the text null, so an entry is still stored, and getCity turns
     * that text back into null.
     */
    fun saveCity(context: Context?, city: CityModel?) {
        if (context == null)
            return
        val cityString: String? = Gson().toJson(city, CityModel::class.java)
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(CITY, cityString))
    }

    /**
     * Returns null for no context or no entry. Otherwise it returns the CityModel that Gson parses
     * from the stored JSON.
     */
    fun getCity(context: Context?): CityModel? {
        if (context == null)
            return null
        val cityString: String? = AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(CITY)
        if (cityString != null) {
            return Gson().fromJson(cityString, CityModel::class.java)
        }
        return null
    }

    fun saveShareMsg(context: Context?, shareMsg: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(SHARE_MSG, shareMsg))
    }

    fun getShareMsg(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(SHARE_MSG)
    }

    fun saveReferralCode(context: Context?, referralCode: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(REFERRAL_CODE, referralCode))
    }

    fun getReferralCode(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(REFERRAL_CODE)
    }

    fun saveUserDeepLink(context: Context?, userDeepLink: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(USER_DEEP_LINK, userDeepLink))
    }

    fun getUserDeepLink(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(USER_DEEP_LINK)
    }

    /**
     * REFERRER_CODE is a separate entry from REFERRAL_CODE. This pair reads and writes only
     * REFERRER_CODE.
     */
    fun saveReferrerCode(context: Context?, referrerCode: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(REFERRER_CODE, referrerCode))
    }

    fun getReferrerCode(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(REFERRER_CODE)
    }

    /**
     * With no context this reports false, the same as getIsGuestLoginEnabled and getIsGuestLogin
     * below.
     */
    fun getIsOtpVerified(context: Context?): Boolean {
        if (context == null)
            return false
        return AppDB.getInstance(context).keyValueLocalStorageDao().getBooleanValueFor(IS_OTP_VERIFIED)
    }

    fun setIsOtpVerified(context: Context?, isOtpVerified: Boolean) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(IS_OTP_VERIFIED, isOtpVerified))
    }

    fun getIsGuestLoginEnabled(context: Context?): Boolean {
        if (context == null)
            return false
        return AppDB.getInstance(context).keyValueLocalStorageDao().getBooleanValueFor(IS_GUEST_LOGIN_ENABLED)
    }

    /**
     * IS_GUEST_LOGIN_ENABLED and IS_GUEST_LOGIN are separate keys. Setting one leaves the other as
     * stored.
     */
    fun setIsGuestLoginEnabled(context: Context?, isGuestLoginEnabled: Boolean) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(IS_GUEST_LOGIN_ENABLED, isGuestLoginEnabled))
    }

    fun getIsGuestLogin(context: Context?): Boolean {
        if (context == null)
            return false
        return AppDB.getInstance(context).keyValueLocalStorageDao().getBooleanValueFor(IS_GUEST_LOGIN)
    }

    fun setIsGuestLogin(context: Context?, isGuestLogin: Boolean) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(IS_GUEST_LOGIN, isGuestLogin))
    }

    /**
     * Writes only when encryption yields non-empty text. A null or empty ID, a missing key model,
     * or an exception from Encryptor each return before the DAO call, leaving any earlier
     * XMPP_ID_ENC entry untouched.
     */
    fun saveXmppAuthId(context: Context?, xmppAuthId: String?) {
        if (context == null || xmppAuthId.isNullOrEmpty())
            return

        // Step 1 - Get AesKeysModel.
        val aesKeysModel = getAesKeysModel(context)

        // Step 2 - Encrypt xmppAuthId. Default Blank.
        var encryptedXMPPAuthID = ""
        try {
            // When no key model is stored, encryption is skipped and the empty default ends the
            // method below.
            if (aesKeysModel != null) {
                encryptedXMPPAuthID = Encryptor.encrypt(
                        aesKeysModel.AES_KEY,
                        aesKeysModel.INIT_VECTOR,
                        aesKeysModel.CIPHER, xmppAuthId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty result stores nothing, whether it comes from the default or from the encryptor.
        if (encryptedXMPPAuthID.isNullOrEmpty())
            return

        val keyValueLocalStorage = KeyValueLocalStorage()
        keyValueLocalStorage.keyName = XMPP_ID_ENC
        keyValueLocalStorage.stringValue = encryptedXMPPAuthID
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(keyValueLocalStorage)
    }

    /**
     * Returns null when there is no context, no stored encrypted text, or decryption throws.
     * Decryption uses the key model stored at read time, not the one used when the value was
     * written.
     */
    fun getXmppAuthId(context: Context?): String? {
        if (context == null)
            return null

        // Default null.
        var decryptedData: String? = null

        // Step 1 - Get XMPP Auth ID Model.
        val xmppAuthIdEnc = AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(XMPP_ID_ENC)
        // An empty string counts as no entry, which matches saveXmppAuthId, since it never writes
        // empty text.
        if (xmppAuthIdEnc.isNullOrEmpty())
            return decryptedData

        try {
            // Step 2 - Get AesKeysModel.
            val aesKeysModel = getAesKeysModel(context)

            // Step 3 - Decrypting.
            decryptedData = Encryptor.decrypt(
                    aesKeysModel?.AES_KEY,
                    aesKeysModel?.INIT_VECTOR,
                    aesKeysModel?.CIPHER, xmppAuthIdEnc)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return decryptedData
    }

    /**
     * Follows the same order as saveXmppAuthId: read the key model, encrypt, then write
     * AUTH_TOKEN_ENC only when the result is non-empty. A null or empty token returns at once.
     */
    fun saveAuthToken(context: Context?, authToken: String?) {
        if (context == null || authToken.isNullOrEmpty())
            return

        // Step 1 - Get AesKeysModel.
        val aesKeysModel = getAesKeysModel(context)

        // Step 2 - Encrypt authToken. Default null.
        var encryptedAuthToken: String? = null
        // With null keys encrypt throws. As in saveXmppAuthId, no output after an exception keeps
        // the stored token.
        try {
            encryptedAuthToken = Encryptor.encrypt(
                    aesKeysModel?.AES_KEY,
                    aesKeysModel?.INIT_VECTOR,
                    aesKeysModel?.CIPHER, authToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (encryptedAuthToken.isNullOrEmpty())
            return

        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(AUTH_TOKEN_ENC, encryptedAuthToken))
    }

    /**
     * Mirrors getXmppAuthId for AUTH_TOKEN_ENC. It returns null for no context, no entry or empty
     * text, or a decryption exception, and otherwise the decrypted token.
     */
    fun getAuthToken(context: Context?): String? {
        if (context == null)
            return null

        // Default null.
        var decryptedData: String? = null

        // Step 1 - Get encrypted auth token.
        val authTokenEnc = AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(AUTH_TOKEN_ENC)
        if (authTokenEnc.isNullOrEmpty())
            return decryptedData

        try {
            // Step 2 - Get AesKeysModel.
            val aesKeysModel = getAesKeysModel(context)

            // Step 3 - Decrypting.
            decryptedData = Encryptor.decrypt(
                    aesKeysModel?.AES_KEY,
                    aesKeysModel?.INIT_VECTOR,
                    aesKeysModel?.CIPHER, authTokenEnc)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return decryptedData
    }

    /**
     * Takes the key model as raw JSON text and stores it unparsed. Its validity only matters
     * later, when getAesKeysModel parses it and turns a parse exception into null. Null or empty
     * text is ignored.
     */
    fun saveAesKeysModel(context: Context?, aesKeysModel: String?) {
        if (context == null || aesKeysModel.isNullOrEmpty())
            return

        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(AES_KEYS_MODEL, aesKeysModel))
    }

    /**
     * Returns null for no context, no stored text (Gson gives null for a null string), or text
     * that Gson throws on. saveXmppAuthId, getXmppAuthId, saveAuthToken and getAuthToken all read
     * their keys through this.
     */
    fun getAesKeysModel(context: Context?): AesKeysModel? {
        if (context == null)
            return null

        var aesKeysModel: AesKeysModel? = null
        val aesKeysString = AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(AES_KEYS_MODEL)
        try {
            aesKeysModel = Gson().fromJson<AesKeysModel>(aesKeysString, AesKeysModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return aesKeysModel
    }

    /**
     * Null or empty numbers are ignored. As with the JWT and refresh token setters below, this
     * cannot be used to write a null or empty value.
     */
    fun saveMobileNumber(context: Context?, mobileNumber: String?) {
        if (context == null || mobileNumber.isNullOrEmpty())
            return

        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(MOBILE_NUMBER, mobileNumber))
    }

    fun getMobileNumber(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(MOBILE_NUMBER)
    }

    /**
     * Stored as plain text, unlike the auth token, which goes through Encryptor first.
     */
    fun saveJWTToken(context: Context?, jwtToken: String?) {
        if (context == null || jwtToken.isNullOrEmpty())
            return

        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(JWT_TOKEN, jwtToken))
    }

    fun getJWTToken(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(JWT_TOKEN)
    }

    fun saveRefreshToken(context: Context?, refreshToken: String?) {
        if (context == null || refreshToken.isNullOrEmpty())
            return

        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(REFRESH_TOKEN, refreshToken))
    }

    fun getRefreshToken(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(REFRESH_TOKEN)
    }

    /**
     * Any Int is written, zero and negative values included. getOtpLength is what replaces those
     * with 4.
     */
    fun saveOtpLength(context: Context?, otpLength: Int) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(OTP_LENGTH, otpLength))
    }

    /**
     * Falls back to 4 when there is no context, no stored value, or a stored value of zero or
     * less. For example, a stored 6 returns 6 and a stored 0 returns 4.
     */
    fun getOtpLength(context: Context?): Int {
        if (context == null)
            return 4

        val otpLength = AppDB.getInstance(context).keyValueLocalStorageDao().getIntValueFor(OTP_LENGTH)
        return if (otpLength == null || otpLength <= 0)
            4
        else
            otpLength
    }

    /**
     * Read back with getTokenUploadPending, which reports false when there is no context.
     */
    fun setTokenUploadPending(context: Context?, isPending: Boolean) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(TOKEN_UPLOAD_PENDING, isPending))
    }

    fun getTokenUploadPending(context: Context?): Boolean {
        if (context == null)
            return false
        return AppDB.getInstance(context).keyValueLocalStorageDao().getBooleanValueFor(TOKEN_UPLOAD_PENDING)
    }

    /**
     * A null URL is passed on as a null value, unlike the mobile number and token setters, which
     * skip null.
     */
    fun setAppURl(context: Context?, appURL: String?) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(APP_URL, appURL))
    }

    fun getAppURl(context: Context?): String? {
        if (context == null)
            return null
        return AppDB.getInstance(context).keyValueLocalStorageDao().getStringValueFor(APP_URL)
    }

    /**
     * Reads the entry's timestamp field, so only updateLastCacheClearMillis sets what this
     * returns, and it returns 0 when there is no context. It opens AppDB with the application
     * context, as do the cache and KYC getters below.
     */
    fun getLastCacheClearMillis(context: Context?) : Long {
        if (context == null)
            return 0
        return AppDB.getInstance(context.applicationContext).keyValueLocalStorageDao().getLastUpdatedMillis(LAST_CACHE_CLEAR_MILLIS)
    }

    /**
     * Writes an entry holding only the key and the current wall-clock time from
     * System.currentTimeMillis. No string, boolean or int value is set on it.
     */
    fun updateLastCacheClearMillis(context: Context?) {
        if (context == null)
            return
        val keyValueLocalStorage = KeyValueLocalStorage()
        keyValueLocalStorage.keyName = LAST_CACHE_CLEAR_MILLIS
        keyValueLocalStorage.lastUpdatedMillis = System.currentTimeMillis()
        return AppDB.getInstance(context.applicationContext).keyValueLocalStorageDao().putValue(keyValueLocalStorage)
    }

    /**
     * WEBVIEW_CLEAR_CACHE is separate from LAST_CACHE_CLEAR_MILLIS, so this flag and the clear
     * timestamp are set and read independently.
     */
    fun setToClearCache(context: Context?, toClearCache: Boolean) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(WEBVIEW_CLEAR_CACHE, toClearCache))
    }

    fun getWhetherToClearCache(context: Context?): Boolean {
        if (context == null)
            return false
        return AppDB.getInstance(context.applicationContext).keyValueLocalStorageDao().getBooleanValueFor(WEBVIEW_CLEAR_CACHE)
    }

    /**
     * Read back with toShowKycApprovedStrip, which reports false when there is no context.
     */
    fun setToShowKycApprovedStrip(context: Context?, toShow: Boolean) {
        if (context == null)
            return
        return AppDB.getInstance(context).keyValueLocalStorageDao().putValue(KeyValueLocalStorage(TO_SHOW_KYC_APPROVED_STRIP, toShow))
    }

    fun toShowKycApprovedStrip(context: Context?): Boolean {
        if (context == null)
            return false
        return AppDB.getInstance(context.applicationContext).keyValueLocalStorageDao().getBooleanValueFor(TO_SHOW_KYC_APPROVED_STRIP)
    }

    /**
     * Unlike every other method here, this acts on the AppDB instance itself through
     * clearAllTables, not on single keys through the key-value DAO.
     */
    fun clearDatabase(context: Context?) {
        if (context == null)
            return
        AppDB.getInstance(context).clearAllTables()
    }

}
