/*
 * Writes a bitmap as a quality-100 JPEG on an AsyncTask worker thread, returning true on success
 * and false on any exception. onPostExecute then recycles the bitmap whatever the result, so the
 * caller must not use that bitmap after execute.
 */
package imageeditor.bitmap;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapWriter extends AsyncTask<Void, Void, Boolean> {

	private File file;
	private Bitmap bitmap;
	/**
	 * A 10 KB buffer, so the compressor's small writes reach the file in larger chunks.
	 */
	private final int BUFFER_SIZE = 1024*10;
	
	public BitmapWriter(File file, Bitmap bitmap){
		this.file = file;
		this.bitmap = bitmap;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		FileOutputStream fos = null;
		try {
			file.createNewFile();
			// Opened to overwrite, so an existing file is replaced by the new image.
			fos = new FileOutputStream(file, false);
			BufferedOutputStream bos = new BufferedOutputStream(fos,BUFFER_SIZE);
			this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			fos.close();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// Closes the file again if an exception skipped the earlier close.
			try { if (fos != null) fos.close(); } catch (Exception e) { }
		}
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		try{
			this.bitmap.recycle();
			this.bitmap = null;
		}catch(Exception e){
			
		}
	}
}
