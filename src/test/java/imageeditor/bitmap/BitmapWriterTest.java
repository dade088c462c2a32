/*
 * Writes two bitmaps of different colour and width to the same file through BitmapWriter, waiting
 * on execute().get(). The file must then decode as the second image, 20 wide and blue. Writing
 * that same blue image to a new file must give the same length, which shows the overwrite left no
 * bytes of the larger red image behind.
 */
package imageeditor.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

/** BitmapWriter writes a JPEG, replacing an existing file, and recycles the bitmap. */
@RunWith(RobolectricTestRunner.class)
public class BitmapWriterTest {

    private static long write(File f, int color, int w) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, 10, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        assertTrue(new BitmapWriter(f, b).execute().get());
        // Idling the main looper lets any posted completion work run before the recycle check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The writer must recycle the bitmap it was given after writing it.
        assertTrue(b.isRecycled());
        return f.length();
    }

    @Test public void overwritesExistingFile() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "w.jpg");
        write(f, Color.RED, 40);
        long blueLength = write(f, Color.BLUE, 20);
        Bitmap back = BitmapFactory.decodeFile(f.getPath());
        assertEquals(20, back.getWidth());
        assertTrue(Color.blue(back.getPixel(5, 5)) > 200);
        File g = new File(f.getParent(), "fresh.jpg");
        assertEquals(blueLength, write(g, Color.BLUE, 20));
    }
}
