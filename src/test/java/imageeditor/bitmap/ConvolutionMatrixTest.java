/*
 * Checks three kernels on the two interior pixels; each returned list is alpha, red, green and
 * blue of (1,1), then red of (2,1).
 */
package imageeditor.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The 3x3 convolution on a known 4 x 3 bitmap: red = 10x + 40y, green 5, blue 200. */
@RunWith(RobolectricTestRunner.class)
public class ConvolutionMatrixTest {

    private static List<Integer> convolve(ConvolutionMatrix m) {
        Bitmap src = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 3; y++) src.setPixel(x, y, Color.rgb(10 * x + 40 * y, 5, 200));
        }
        Bitmap out = ConvolutionMatrix.computeConvolution3x3(src, m);
        // The convolution recycles its input, so src cannot be read again after the call.
        assertTrue(src.isRecycled());
        // Only interior pixels are computed, so the border stays 0; this checks a corner, the
        // opposite corner and a top-edge pixel.
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(out.getPixel(0, 0), out.getPixel(3, 2), out.getPixel(1, 0)));
        int p = out.getPixel(1, 1), q = out.getPixel(2, 1);
        return Arrays.asList(Color.alpha(p), Color.red(p), Color.green(p), Color.blue(p), Color.red(q));
    }

    @Test public void kernelWeighsNeighboursAndClamps() {
        ConvolutionMatrix m = new ConvolutionMatrix(3);
        m.Offset = 0;
        m.Matrix[2][0] = 1; // weighs the pixel one right and one up of the centre
        assertEquals(Arrays.asList(255, 20, 5, 200, 30), convolve(m));

        m = new ConvolutionMatrix(3); // default factor 1, offset 1
        m.setAll(1);
        m.Factor = 9;
        // Box blur: at (1,1) red sums to 450 over the nine neighbours, 450 / 9 + 1 = 51; at (2,1)
        // it is 540 / 9 + 1 = 61; green is 45 / 9 + 1 = 6.
        assertEquals(Arrays.asList(255, 51, 6, 201, 61), convolve(m));

        m = new ConvolutionMatrix(3);
        m.applyConfig(new double[][] { { 0, 0, 0 }, { 0, 3, 0 }, { 0, 0, 0 } });
        m.Offset = -100;
        // Centre weight 3, then offset -100: red 50 gives 50 and red 60 gives 80, while green 15 -
        // 100 clamps to 0 and blue 600 - 100 clamps to 255.
        assertEquals(Arrays.asList(255, 50, 0, 255, 80), convolve(m));
    }
}
