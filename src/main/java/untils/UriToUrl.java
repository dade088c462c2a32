package untils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriToUrl {

    /**
     * The file path behind uri: the path of a file Uri, the DATA column of a content Uri, null
     * when none can be found.
     */
    public static String get(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        String[] proj = {MediaStore.MediaColumns.DATA};
        try (Cursor c = context.getContentResolver().query(uri, proj, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getColumnIndex(proj[0]) >= 0) {
                return c.getString(c.getColumnIndex(proj[0]));
            }
        } catch (RuntimeException e) {
            // no provider, or a provider without that column
        }
        return null;
    }
}
