/*
 * Checks where and under what names the temp-file helpers create files, and that they give null
 * when their folder cannot be made. Also checks that both media path lookups return an empty
 * string for an absent row.
 */
package untils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** The temp-file helpers the crop step writes into, and the media path lookups. */
@RunWith(RobolectricTestRunner.class)
public class MyUntilityTest {

    @Test public void tempFilesAreMadeInTmpPicFolder() throws Exception {
        // An empty suffix falls back to .jpg, so makeTempFile("") and makeTempJPGFile() name their
        // files alike yet still yield two distinct files.
        File jpg = MyUntility.makeTempJPGFile(), empty = MyUntility.makeTempFile(""), png = MyUntility.makeTempFile(".png");
        for (File f : Arrays.asList(jpg, empty, png)) {
            assertTrue(f.isFile());
            assertEquals(new File(MyUntility.tmpPicFolder), f.getParentFile());
            assertTrue(f.getName().startsWith("fg"));
        }
        assertTrue(jpg.getName().endsWith(".jpg") && empty.getName().endsWith(".jpg") && png.getName().endsWith(".png"));
        assertNotEquals(jpg, empty);

        // the folder cannot be made while a plain file holds its place
        File folder = new File(MyUntility.tmpPicFolder);
        // Clears and removes the folder so that a plain file can be created at its path; the
        // finally block deletes that file so later tests can make the folder again.
        for (File f : folder.listFiles()) f.delete();
        folder.delete();
        assertTrue(folder.createNewFile());
        try {
            assertNull(MyUntility.makeTempJPGFile());
        } finally {
            folder.delete();
        }
    }

    @Test public void pathLookupsOfAMissingMediaRowGiveEmpty() {
        Uri missing = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999);
        // Both overloads give an empty string, not null, for a media row that does not exist.
        assertEquals("", MyUntility.getRealPathFromURI(true, RuntimeEnvironment.getApplication(), missing));
        assertEquals("", MyUntility.getRealPathFromURI(RuntimeEnvironment.getApplication(), missing));
    }
}
