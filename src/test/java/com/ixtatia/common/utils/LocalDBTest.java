/*
 * Tests LocalDB's key-value storage in AppDB, both through LocalDB and directly through the DAO.
 * The first test saves profile values and encrypted ids, then checks how they read back. Ids are
 * kept as cipher text under *_ENC keys. Without the AES keys model they read as null and cannot be
 * overwritten, and clearDatabase removes every row. The second test covers fallbacks for absent
 * values and the LIKE matching of DAO lookups.
 */
package com.ixtatia.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ixtatia.common.appdb.dao.KeyValueLocalStorageDao;
import com.ixtatia.common.appdb.database.AppDB;
import com.ixtatia.common.models.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDBTest {
    /**
     * Public so ApiClientTest can store the same cipher settings before it reads encrypted
     * headers.
     */
    public static final String KEYS = "{\"CIPHER\":\"AES/CBC/PKCS5Padding\",\"AES_KEY\":\"0123456789abcdef\",\"INIT_VECTOR\":\"fedcba9876543210\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalDB db = LocalDB.INSTANCE;

    @Test
    public void profileValuesAndEncryptedIdsReadBackUntilKeysAreGone() {
        db.saveFirstName(app, "Asha");
        db.saveAesKeysModel(app, KEYS);
        db.saveXmppAuthId(app, "xmpp-42");
        db.saveAuthToken(app, "token-7");
        db.saveLanguage(app, new Language("1", "en", "English"));

        KeyValueLocalStorageDao dao = AppDB.getInstance(app).keyValueLocalStorageDao();
        assertEquals("Asha", db.getFirstName(app));
        // The stored row differs from the plain text, which shows the value went through
        // encryption before being written.
        assertNotEquals("xmpp-42", dao.getStringValueFor("XMPP_ID_ENC"));
        assertNotEquals("token-7", dao.getStringValueFor("AUTH_TOKEN_ENC"));
        assertEquals("xmpp-42", db.getXmppAuthId(app));
        assertEquals("token-7", db.getAuthToken(app));
        assertEquals("en", db.getLanguage(app).getLanguage_code());

        // Keys gone: the cipher texts stay but read back as null, and a token that cannot be
        // encrypted leaves the stored one in place.
        dao.deleteDataFor("AES_KEYS_MODEL");
        assertNull(db.getXmppAuthId(app));
        assertNull(db.getAuthToken(app));
        // Without keys this save cannot encrypt, so it is dropped; after the keys return, the old
        // cipher text still decrypts to token-7.
        db.saveAuthToken(app, "token-8");
        db.saveAesKeysModel(app, KEYS);
        assertEquals("token-7", db.getAuthToken(app));

        db.clearDatabase(app);
        assertNull(db.getFirstName(app));
        // clearDatabase also removes the encrypted rows, not only the plain profile values.
        assertNull(dao.getStringValueFor("XMPP_ID_ENC"));
    }

    @Test
    public void missingKeysGiveFallbacksAndLookupsUseLike() {
        assertNull(db.getFirstName(app));
        // Absent values give fixed fallbacks: 4 for the OTP length, false for guest login and "hi"
        // for the language.
        assertEquals(4, db.getOtpLength(app));
        assertFalse(db.getIsGuestLogin(app));
        assertEquals("hi", db.getLanguage(app).getLanguage_code());
        assertNull(db.getCity(app));
        // A null context yields null rather than an exception.
        assertNull(db.getFirstName(null));

        // No keys stored: the XMPP id is not saved at all.
        db.saveXmppAuthId(app, "xmpp-42");
        assertNull(AppDB.getInstance(app).keyValueLocalStorageDao().getStringValueFor("XMPP_ID_ENC"));

        db.saveOtpLength(app, 6);
        db.saveLastName(app, "Rao");
        KeyValueLocalStorageDao dao = AppDB.getInstance(app).keyValueLocalStorageDao();
        assertEquals(6, db.getOtpLength(app));
        // The key is matched with LIKE, so "last_name", "LAST%" and "OTP_LENGT_" all hit stored
        // rows: case is ignored here, % spans any run and _ stands for one character.
        assertEquals("Rao", dao.getStringValueFor("last_name"));
        assertEquals("Rao", dao.getStringValueFor("LAST%"));
        assertEquals(Integer.valueOf(6), dao.getIntValueFor("OTP_LENGT_"));
        // Without a wildcard the whole key must match, so a bare prefix finds nothing.
        assertNull(dao.getStringValueFor("LAST"));
    }
}
