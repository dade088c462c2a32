package imageeditor.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import untils.UriToUrl;

public class BitmapLoader {
	
	/**
	 * screenSize must hold at least two entries, width then height, used as the minimum target
	 * size.
	 */
	public Bitmap load(Context cntx, int[] screenSize, String path) throws Exception{
		
		int reqWidth = screenSize[0];
		int reqHeight = screenSize[1];
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;
		
		// Calculate the largest inSampleSize value that is a power of 2 and keeps both
		// height and width larger than the requested height and width.
		int inSampleSize = 1;
		
		// Only shrinks when the image exceeds the target in some direction; smaller images keep
		// sample size 1.
		if (imageHeight > reqHeight || imageWidth > reqWidth) {

			final int halfWidth = imageWidth / 2;
			final int halfHeight = imageHeight / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while (((halfHeight / inSampleSize) > reqHeight)
					&& ((halfWidth / inSampleSize) > reqWidth)) {
				inSampleSize *= 2;
			}
		}
		
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		// decodeFile returns null for an unreadable file; that result is passed on to
		// modifyOrientation.
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		return BitmapProcessing.modifyOrientation(bm, path);
	}
	
	/**
	 * Returns null when the Uri cannot be turned into a file path.
	 */
	public Bitmap load(Context cntx, int[] screenSize, Uri uri) throws Exception{
		String path = UriToUrl.get(cntx, uri);
		if(path != null){
			return load(cntx, screenSize, path);
		}else{
			return null;
		}
	}
	
}
