/*
 * Applies a 3x3 convolution kernel to a bitmap. A ConvolutionMatrix carries the kernel weights, a
 * divisor (Factor) and an offset (Offset). These are filled through setAll, applyConfig or direct
 * field writes, then passed to computeConvolution3x3. That method weights each pixel's 3x3
 * neighbourhood, scales and clamps each colour channel, and returns a new bitmap. It recycles the
 * source bitmap in the process.
 */
package imageeditor.bitmap;

import android.graphics.Bitmap;
import android.graphics.Color;


public class ConvolutionMatrix
{
    public static final int SIZE = 3;
   
    public double[][] Matrix;
    public double Factor;
    public double Offset;
   
    /**
     * Offset defaults to 1.0, which adds 1 to every output channel unless it is reset. setAll and
     * applyConfig always fill a 3x3 area, so a size below 3 makes them throw; a larger size leaves
     * the extra cells unused.
     */
    public ConvolutionMatrix( int size )
    {
        Factor = 1.0d;
        Offset = 1.0d;
        Matrix = new double[size][size];
    }
   
    public void setAll( double value )
    {
        for ( int x = 0; x < SIZE; ++x )
        {
            for ( int y = 0; y < SIZE; ++y )
            {
                Matrix[x][y] = value;
            }
        }
    }
   
    /**
     * config must have at least 3 rows of at least 3 entries each.
     */
    public void applyConfig( double[][] config )
    {
        for ( int x = 0; x < SIZE; ++x )
        {
            for ( int y = 0; y < SIZE; ++y )
            {
                Matrix[x][y] = config[x][y];
            }
        }
    }
   
    public static Bitmap computeConvolution3x3( Bitmap src, ConvolutionMatrix matrix )
    {
        int width = src.getWidth( );
        int height = src.getHeight( );
        // The result starts blank, and the loop below never writes its outermost row and column,
        // so those border pixels keep the blank initial value.
        Bitmap result = Bitmap.createBitmap( width, height, src.getConfig( ) );
       
        int A, R, G, B;
        int sumR, sumG, sumB;
        int[][] pixels = new int[SIZE][SIZE];
       
        // Stopping at height - 2 and width - 2 keeps the 3x3 window inside the image. For width
        // 100, x runs from 0 to 97, so the centres written run from 1 to 98.
        for ( int y = 0; y < height - 2; ++y )
        {
            for ( int x = 0; x < width - 2; ++x )
            {
                // get pixel matrix
                for ( int i = 0; i < SIZE; ++i )
                {
                    for ( int j = 0; j < SIZE; ++j )
                    {
                        // The first index is the horizontal offset and the second the vertical
                        // one, so Matrix[i][j] weights column x + i and row y + j.
                        pixels[i][j] = src.getPixel( x + i, y + j );
                    }
                }
               
                // get alpha of center pixel
                A = Color.alpha( pixels[1][1] );
               
                // initialize
                sumR = sumG = sumB = 0;
               
                // The running sum is truncated to an int after every term, so fractional weights
                // lose precision at each step.
                sumR = (int)(sumR + Color.red(pixels[0][0]) * matrix.Matrix[0][0]);
                sumR = (int)(sumR + Color.red(pixels[0][1]) * matrix.Matrix[0][1]);
                sumR = (int)(sumR + Color.red(pixels[0][2]) * matrix.Matrix[0][2]);

                sumR = (int)(sumR + Color.red(pixels[1][0]) * matrix.Matrix[1][0]);
                sumR = (int)(sumR + Color.red(pixels[1][1]) * matrix.Matrix[1][1]);
                sumR = (int)(sumR + Color.red(pixels[1][2]) * matrix.Matrix[1][2]);

                sumR = (int)(sumR + Color.red(pixels[2][0]) * matrix.Matrix[2][0]);
                sumR = (int)(sumR + Color.red(pixels[2][1]) * matrix.Matrix[2][1]);
                sumR = (int)(sumR + Color.red(pixels[2][2]) * matrix.Matrix[2][2]);
               
                sumG = (int)(sumG + Color.green(pixels[0][0]) * matrix.Matrix[0][0]);
                sumG = (int)(sumG + Color.green(pixels[0][1]) * matrix.Matrix[0][1]);
                sumG = (int)(sumG + Color.green(pixels[0][2]) * matrix.Matrix[0][2]);

                sumG = (int)(sumG + Color.green(pixels[1][0]) * matrix.Matrix[1][0]);
                sumG = (int)(sumG + Color.green(pixels[1][1]) * matrix.Matrix[1][1]);
                sumG = (int)(sumG + Color.green(pixels[1][2]) * matrix.Matrix[1][2]);

                sumG = (int)(sumG + Color.green(pixels[2][0]) * matrix.Matrix[2][0]);
                sumG = (int)(sumG + Color.green(pixels[2][1]) * matrix.Matrix[2][1]);
                sumG = (int)(sumG + Color.green(pixels[2][2]) * matrix.Matrix[2][2]);
               
                sumB = (int)(sumB + Color.blue(pixels[0][0]) * matrix.Matrix[0][0]);
                sumB = (int)(sumB + Color.blue(pixels[0][1]) * matrix.Matrix[0][1]);
                sumB = (int)(sumB + Color.blue(pixels[0][2]) * matrix.Matrix[0][2]);

                sumB = (int)(sumB + Color.blue(pixels[1][0]) * matrix.Matrix[1][0]);
                sumB = (int)(sumB + Color.blue(pixels[1][1]) * matrix.Matrix[1][1]);
                sumB = (int)(sumB + Color.blue(pixels[1][2]) * matrix.Matrix[1][2]);

                sumB = (int)(sumB + Color.blue(pixels[2][0]) * matrix.Matrix[2][0]);
                sumB = (int)(sumB + Color.blue(pixels[2][1]) * matrix.Matrix[2][1]);
                sumB = (int)(sumB + Color.blue(pixels[2][2]) * matrix.Matrix[2][2]);
               
                // get final Red
                R = (int)(sumR / matrix.Factor + matrix.Offset);
                // Worked example: a kernel of all 1s with Factor 9 and Offset 0, over uniform red
                // 90, gives sumR 810, and 810 / 9 = 90. The result is then clamped to 0 to 255. A
                // Factor of 0 gives an infinite value, which is cast to Integer.MAX_VALUE and
                // clamped to 255, or NaN when the sum is 0, which casts to 0.
                if ( R < 0 )
                {
                    R = 0;
                }
                else if ( R > 255 )
                {
                    R = 255;
                }
               
                // get final Green
                G = (int)(sumG / matrix.Factor + matrix.Offset);
                if ( G < 0 )
                {
                    G = 0;
                }
                else if ( G > 255 )
                {
                    G = 255;
                }
               
                // get final Blue
                B = (int)(sumB / matrix.Factor + matrix.Offset);
                if ( B < 0 )
                {
                    B = 0;
                }
                else if ( B > 255 )
                {
                    B = 255;
                }
               
                // The output keeps the centre pixel's alpha unfiltered, and it is written to the
                // window's centre.
                result.setPixel( x + 1, y + 1, Color.argb( A, R, G, B ) );
            }
        }
       
        // The source bitmap is recycled here, so the caller must use only the returned bitmap
        // afterwards.
        src.recycle( );
       
        return result;
    }
}
