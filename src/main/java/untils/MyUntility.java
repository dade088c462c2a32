/*
 * Turns content URIs into file paths through MediaStore queries, makes temporary image files under
 * an app folder on external storage, and converts dp to pixels. The folder paths are built once,
 * when the class is first loaded. The constructor and getInstance share a static instance and
 * context. The path, file and pixel helpers are static and never read that instance or context.
 */
package untils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.project.beautycam.MyApp;

import java.io.File;
import java.io.IOException;

public class MyUntility {

    /**
     * Read once, at class initialization, so later storage changes are not seen.
     */
    public static final String extStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String folderName = "Camera91";
    public static final String appFolder = extStoragePath + File.separator + folderName;
    public static final String cameraFolder = appFolder + File.separator + "Camera";
    public static final String tmpPicFolder = appFolder + File.separator + "tmpPic";
    static final String CAMERA_FILE_PREFIX = "CAMERA";
    static final String JPEG_FILE_SUFFIX = ".jpg";
    static final String IMG_FILE_PREFIX = "fg";
    private static MyUntility util = null;
    protected static Context cntxt = null;
    protected IntentFilter filter = null;
    MyApp myApp;
    public MyUntility(Context context, MyApp app)
    {
        cntxt = context;
        // Every construction replaces the shared instance, so getInstance then returns the most
        // recently built object.
        util = this;
        myApp = app;

    }
    /**
     * Arguments are used only when no instance exists yet. Once one exists, the given context and
     * app are ignored.
     */
    public static MyUntility getInstance(Context context, MyApp app) {

        if (util == null) {
            util = new MyUntility(context, app);
        }
        return util;

    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromURI(boolean isMediaUri, Context context, Uri contentUri) {
        String path="";
        if(isMediaUri)
        {

            Cursor cursor= context.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                path = contentUri.getPath();
            } else {
                // Only the first row is read; an empty cursor, or one without DATA (getColumnIndex
                // gives -1), gives an empty string.
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst() && column_index >= 0) {
                    path = cursor.getString(column_index);
                }
                cursor.close();
            }
        }
        else
        {
            String document_id = DocumentsContract.getDocumentId(contentUri);
            // Keeps the part after the first colon, so an id of "image:42" gives "42". An id with
            // no colon makes this index throw.
            document_id = document_id.split(":")[1];
            String[] projection = {MediaStore.Images.Media.DATA};
            String selection = MediaStore.Images.Media._ID + "=?";
            String[] selectionArgs = {document_id};
            path = "";
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
            int column_index = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst()) {
                path = cursor.getString(column_index);

            }
            cursor.close();
        }
        return path;
    }
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String res = "";

        String[] proj = { MediaStore.Images.Media.DATA };
        // A null cursor makes the lines below throw; an empty result gives an empty string.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        // Throws IllegalArgumentException if the result has no DATA column.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) {
            res = cursor.getString(column_index);
        }
        cursor.close();

        return res;
    }
    /**
     *
     * @param fileType file suffix, ".jpg" when empty
     * @return temporary file handle
     */
    public static File makeTempFile(String fileType) {

        // A null or empty suffix falls back to ".jpg".
        if (TextUtils.isEmpty(fileType))
            fileType = JPEG_FILE_SUFFIX;
        File storageDir = new File(tmpPicFolder);
        // Create the storage directory if it does not exist
        if (!storageDir.exists()) {
            // Returns null when the folder can't be made, so callers must handle null.
            if (!storageDir.mkdirs()) {
                Log.d("Temp File Manager", "Required media storage does not exist");
                return null;
            }
        }
        File file = null;
        // The prefix is "fg" plus the current milliseconds. createTempFile then adds its own
        // unique part and the suffix.
        String timeStamp = String.format("%s%d",IMG_FILE_PREFIX,System.currentTimeMillis());
        try {
            file = File.createTempFile(timeStamp, fileType, storageDir);
            // The file is removed only when the JVM ends normally.
            file.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }
    public static File makeTempJPGFile(){
        return makeTempFile(JPEG_FILE_SUFFIX);
    }

    public static int dpToPx(Context context, float dp){
        // The density scale is multiplied and the result rounded. For example, 10.3 dp at density
        // 2.0 gives 20.6, which rounds to 21.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

}
