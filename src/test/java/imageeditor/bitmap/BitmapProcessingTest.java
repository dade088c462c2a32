/*
 * Checks modifyOrientation for each of the seven non-normal EXIF orientations. It writes the tag
 * into a small JPEG and passes that file's path along with a 2 by 3 bitmap holding two coloured
 * markers. Each case checks the output size and where both markers land; the height is taken as 6
 * divided by the width, since six pixels stay six. The same input object must come back for a
 * normal tag, a freshly written JPEG and a missing file, and null must come back for null.
 */
package imageeditor.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** modifyOrientation turns a bitmap upright by its file's EXIF orientation. */
@RunWith(RobolectricTestRunner.class)
public class BitmapProcessingTest {

    @Test public void everyExifOrientationCase() throws Exception {
        // This file only carries the orientation tag; its pixels are never compared.
        File f = BitmapLoaderTest.jpeg("o.jpg", 8, 8);
        // a 2 x 3 bitmap with marker A at (0,0) and B at (1,0); rows: orientation, out width,
        // then where A and B land
        int[][] cases = {
                { ExifInterface.ORIENTATION_ROTATE_90, 3, 2, 0, 2, 1 },
                { ExifInterface.ORIENTATION_ROTATE_180, 2, 1, 2, 0, 2 },
                { ExifInterface.ORIENTATION_ROTATE_270, 3, 0, 1, 0, 0 },
                { ExifInterface.ORIENTATION_FLIP_HORIZONTAL, 2, 1, 0, 0, 0 },
                { ExifInterface.ORIENTATION_FLIP_VERTICAL, 2, 0, 2, 1, 2 },
                { ExifInterface.ORIENTATION_TRANSPOSE, 3, 0, 0, 0, 1 },
                { ExifInterface.ORIENTATION_TRANSVERSE, 3, 2, 1, 2, 0 },
        };
        // A is opaque red and B is opaque blue, on a green background, so each marker is unique in
        // the image.
        int a = 0xFFFF0000, b = 0xFF0000FF;
        for (int[] k : cases) {
            setOrientation(f, k[0]);
            Bitmap in = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
            in.eraseColor(0xFF00FF00);
            in.setPixel(0, 0, a);
            in.setPixel(1, 0, b);
            Bitmap out = BitmapProcessing.modifyOrientation(in, f.getPath());
            // For ROTATE_90 the output is 3 wide and 6 / 3 = 2 high. A lands at (2,0) and B at
            // (2,1), so the top-left corner moves to the top-right.
            assertEquals("orientation " + k[0], Arrays.asList(k[1], 6 / k[1], a, b),
                    Arrays.asList(out.getWidth(), out.getHeight(), out.getPixel(k[2], k[3]), out.getPixel(k[4], k[5])));
        }

        Bitmap in = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
        setOrientation(f, ExifInterface.ORIENTATION_NORMAL);
        // assertSame requires the very same object back, not a copy.
        assertSame(in, BitmapProcessing.modifyOrientation(in, f.getPath()));
        assertSame(in, BitmapProcessing.modifyOrientation(in, BitmapLoaderTest.jpeg("plain.jpg", 4, 4).getPath()));
        assertSame(in, BitmapProcessing.modifyOrientation(in, "/no/such/file.jpg"));
        assertNull(BitmapProcessing.modifyOrientation(null, f.getPath()));
    }

    /**
     * Rewrites the orientation tag in place, so one file serves every case of the loop.
     */
    private static void setOrientation(File f, int orientation) throws Exception {
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }
}
