/*
 * The library's interactive screen, where the user moves, zooms and rotates the image under a crop
 * frame, becomes a fixed centre crop here that the user can only confirm or cancel with two
 * buttons.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.project.beautycam.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (com.yalantis.ucrop). Shows the source image; Crop cuts the
 * centre to the aspect ratio (0, 0 keeps the whole image), scales it within the maximum size and
 * writes it to the destination as JPEG, then returns RESULT_OK; Cancel returns RESULT_CANCELED.
 * A file's EXIF rotation is applied first. A source that cannot be read returns
 * UCrop.RESULT_ERROR with the cause at once.
 */
public class UCropActivity extends Activity {
    private Bitmap image;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            image = decode(in.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        } catch (IOException e) {
            fail(e);
            return;
        }
        setContentView(R.layout.ucrop_activity);
        ((ImageView) findViewById(R.id.ucrop_image)).setImageBitmap(image);
        findViewById(R.id.ucrop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                crop();
            }
        });
        findViewById(R.id.ucrop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /** Decodes the source, halving its size while both sides stay at least the maximum size. */
    private Bitmap decode(Uri source, int maxW, int maxH) throws IOException {
        if (source == null) throw new FileNotFoundException("No source image");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(is, null, o);
        }
        if (o.outWidth <= 0 || o.outHeight <= 0) throw new IOException("Not an image: " + source);
        o.inSampleSize = 1;
        while (maxW > 0 && maxH > 0 && o.outWidth / (o.inSampleSize * 2) >= maxW
                && o.outHeight / (o.inSampleSize * 2) >= maxH) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            Bitmap b = BitmapFactory.decodeStream(is, null, o);
            if (b == null) throw new IOException("Cannot decode " + source);
            return upright(b, source);
        }
    }

    /** Turns a file's image by its EXIF rotation, as the crop works on the upright image. */
    private static Bitmap upright(Bitmap b, Uri source) throws IOException {
        if (!"file".equals(source.getScheme())) return b;
        int o = new ExifInterface(source.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        int degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) return b;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    private void crop() {
        Intent in = getIntent();
        float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int maxW = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxH = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        Bitmap b = image;
        int w = b.getWidth(), h = b.getHeight();
        if (ax > 0 && ay > 0) {
            int cw = w, ch = Math.round(w * ay / ax);
            if (ch > h) {
                ch = h;
                cw = Math.round(h * ax / ay);
            }
            b = Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        if (maxW > 0 && maxH > 0 && (b.getWidth() > maxW || b.getHeight() > maxH)) {
            float s = Math.min((float) maxW / b.getWidth(), (float) maxH / b.getHeight());
            b = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * s)),
                    Math.max(1, Math.round(b.getHeight() * s)), true);
        }
        Uri dest = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = getContentResolver().openOutputStream(dest, "wt")) {
            if (!b.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("Cannot write " + dest);
        } catch (Exception e) {
            fail(e);
            return;
        }
        // With RESULT_OK, uCrop also returns the crop's aspect ratio, output width and height and
        // offsets, but this stub's result holds only the destination Uri, so reading those extras
        // gives their defaults.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, dest));
        finish();
    }

    private void fail(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}
