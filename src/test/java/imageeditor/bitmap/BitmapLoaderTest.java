package imageeditor.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Job 18: BitmapLoader loads a photo at screen size, upright. */
@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    /** A JPEG of w x h: left half red, right half blue. */
    static File jpeg(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(b).drawRect(0, 0, w / 2f, h, red);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private static Bitmap load(File f, int reqW, int reqH) throws Exception {
        return new BitmapLoader().load(RuntimeEnvironment.getApplication(), new int[] { reqW, reqH }, Uri.fromFile(f));
    }

    @Test public void largeRotatedJpegLoadsUprightAndDownsampled() throws Exception {
        File f = jpeg("big.jpg", 4000, 3000);
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap b = load(f, 720, 1280);
        // sampled by 2 (2000 x 1500), then turned a quarter clockwise: the left half is on top
        assertEquals(Arrays.asList(1500, 2000), Arrays.asList(b.getWidth(), b.getHeight()));
        assertEquals(Color.RED, nearest(b.getPixel(750, 100)));
        assertEquals(Color.BLUE, nearest(b.getPixel(750, 1900)));
    }

    private static int nearest(int c) {
        return Color.red(c) > 200 && Color.blue(c) < 60 ? Color.RED : Color.blue(c) > 200 && Color.red(c) < 60 ? Color.BLUE : c;
    }

    @Test public void sampleSizeIsLargestPowerOfTwoKeepingBothSidesAboveTarget() throws Exception {
        int[][] cases = { // image w, h, target w, h, expected w, h
                { 200, 100, 320, 470, 200, 100 },    // smaller: kept
                { 2000, 100, 320, 470, 2000, 100 },  // one side larger: halving would go below the other
                { 1280, 1880, 320, 470, 640, 940 },  // halves equal to target stop the loop: 2
                { 1400, 2000, 320, 470, 350, 500 },  // 4
        };
        for (int[] k : cases) {
            Bitmap b = load(jpeg("s.jpg", k[0], k[1]), k[2], k[3]);
            assertEquals(Arrays.toString(k), Arrays.asList(k[4], k[5]), Arrays.asList(b.getWidth(), b.getHeight()));
        }
        assertEquals(null, load(new File("/no/such/file.jpg"), 320, 470));
        assertEquals(null, new BitmapLoader().load(RuntimeEnvironment.getApplication(), new int[] { 1, 1 }, Uri.parse("http://x/y.jpg")));
    }
}
