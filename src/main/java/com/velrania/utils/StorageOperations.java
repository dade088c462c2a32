/*
 * Stores and reads JPEG bitmaps as named files inside a subfolder of the app's external files
 * directory. saveImage compresses and writes a bitmap, isImageAvailable checks a name against the
 * folder listing, and getBitmap finds the same name and decodes it downsampled to the requested
 * size. The downsampling uses a two-pass decode: first the bounds only, then the pixels at a
 * power-of-two sample size.
 */
package com.velrania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageOperations {

	private static String TAG = "StorageOperations.java";
	/**
	 * Shared by all methods and reassigned at the start of each call, so it only ever holds the
	 * most recent lookup.
	 */
	private static File cacheDir;

	public static void saveImage(Context context, String FOLDER, String IMAGEID, Bitmap b){

		cacheDir = context.getExternalFilesDir(null);
		File rootDirectory = new File(cacheDir.getAbsolutePath() + "/" + FOLDER);
		if(!rootDirectory.isDirectory()){
			// mkdir creates only the last path level, and its result is ignored.
			rootDirectory.mkdir();
			LogEvent.Log(TAG, "Directory Created");
		}
		OutputStream os = null;
		try {
			File file = new File(rootDirectory.getAbsolutePath() + "/" + IMAGEID);
			LogEvent.Log(TAG, "saved to " + file.toString());
			os = new FileOutputStream(file);
			// JPEG at quality 80. An existing file with the same IMAGEID is overwritten.
			b.compress(Bitmap.CompressFormat.JPEG, 80, os);
			os.flush();
			LogEvent.Log(TAG, "File Written");
			// Errors are only printed, so callers get no failure signal.
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream again if an exception skipped the earlier close. A second close on
			// a FileOutputStream is harmless.
			try { if (os != null) os.close(); } catch (IOException e) { }
		}

	}
	public static boolean isImageAvailable(Context context,String FOLDER, String IMAGEID){

		cacheDir = context.getExternalFilesDir(null);
		File rootDirectory = new File(cacheDir.getAbsolutePath() + "/" + FOLDER);
		if(!rootDirectory.exists()){
			return false;
		}

		LogEvent.Log(TAG, "reading from " + rootDirectory.toString());
		String[] files = rootDirectory.list();
		// A name counts as present only on an exact, case-sensitive match with an entry in the
		// folder listing.
		for (int i = 0; i < files.length; i++) {
			if (IMAGEID.equals(files[i])) {
				return true;
			}
		}
		LogEvent.Log(TAG, "files.length: " + files.length);
		return false;
	}
	public static Bitmap getBitmap(Context context, String FOLDER, String IMAGEID,int width, int height){

		cacheDir = context.getExternalFilesDir(null);
		File rootDirectory = new File(cacheDir.getAbsolutePath() + "/" + FOLDER);
		if(!rootDirectory.exists()){
			return null;
		}
		LogEvent.Log(TAG, "reading from " + rootDirectory.toString());
		String[] files = rootDirectory.list();
		File f;
		Bitmap b = null;
		LogEvent.Log(TAG, "files.length: " + files.length);
		for (int i = 0; i < files.length; i++) {
			if (files[i].equals(IMAGEID)) {
				f = new File(rootDirectory.getAbsoluteFile() + "/" + files[i]);
				LogEvent.Log(TAG, "reading file " + f.toString());
				// Decodes only the first matching entry. If no name matches, b stays null and null
				// is returned.
				b = decodeSampledBitmapFromFile(f.toString(), width, height);
				break;
			}
		}
		LogEvent.Log(TAG, "Read all files");
		return b;
	}

	public static Bitmap decodeSampledBitmapFromFile(String filePath,int reqWidth, int reqHeight) {
		LogEvent.Log(TAG, "Decoding Bitmap to "+reqWidth+" * "+reqHeight);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This bounds-only pass fills outWidth and outHeight without allocating pixels, which
		// calculateInSampleSize needs.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options,reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		options.inPreferQualityOverSpeed = true;
		LogEvent.Log(TAG, "Decoding Bitmap to smaple size = "+options.inSampleSize);
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Doubles the sample size while both halved sides stay above the request. For a 4000x3000
	 * image and a 1000x750 request: the halves are 2000x1500; with a factor of 1, 2000 > 1000 and
	 * 1500 > 750, so the factor becomes 2; with 2, 1000 > 1000 fails, so 2 is returned and the
	 * image decodes at 2000x1500, never smaller than requested.
	 */
	public static int calculateInSampleSize (BitmapFactory.Options options, int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth){

			final int halfHeight = height/2;
			final int halfWidth = width/2;

			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
