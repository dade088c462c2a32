package imageeditor.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapProcessing {

	/**
	 * Turns the bitmap upright by the EXIF orientation of the file at path (rotations and
	 * mirrorings). Returns the bitmap as it is when the file has no orientation or cannot be read,
	 * and null for a null bitmap. A new bitmap replaces (and recycles) the old one.
	 */
	public static Bitmap modifyOrientation(Bitmap bitmap, String path) {
		if (bitmap == null) return null;
		int orientation;
		try {
			orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			return bitmap;
		}
		Matrix m = new Matrix();
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90: m.postRotate(90); break;
			case ExifInterface.ORIENTATION_ROTATE_180: m.postRotate(180); break;
			case ExifInterface.ORIENTATION_ROTATE_270: m.postRotate(270); break;
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: m.postScale(-1, 1); break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL: m.postScale(1, -1); break;
			// transpose: mirror about the main diagonal; transverse: about the other one
			case ExifInterface.ORIENTATION_TRANSPOSE: m.postRotate(90); m.postScale(-1, 1); break;
			case ExifInterface.ORIENTATION_TRANSVERSE: m.postRotate(270); m.postScale(-1, 1); break;
			default: return bitmap;
		}
		Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		if (out != bitmap) bitmap.recycle();
		return out;
	}
}
