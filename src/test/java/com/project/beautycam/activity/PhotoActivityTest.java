/*
 * Checks PhotoActivity using a red 300 by 200 JPEG placed in the folder the crop step writes to.
 * It checks the shown bitmap, a saved copy in the camera folder, a share chooser whose content URI
 * reads back the same bytes, and one session row written when the activity pauses. Saving runs as
 * an AsyncTask, so its executor is made synchronous and the main looper is idled before the folder
 * is listed. The session duration is bounded below by a 5 ms sleep and above by the time measured
 * since just before the activity was built.
 */
package com.project.beautycam.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ixtatia.common.appdb.database.AppDB;
import com.ixtatia.common.appdb.entities.session.SessionBean;
import com.project.beautycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import untils.MyUntility;

/** Jobs 10 and 15: PhotoActivity shows, saves and shares the cropped photo; a visit is a session. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Test public void showsSavesSharesAndRecordsSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Where the crop writes: MyUntility.tmpPicFolder, taken under this test's external storage
        // (MyUntility's paths were fixed by the first test that loaded it in this JVM).
        File tmpPic = new File(Environment.getExternalStorageDirectory(),
                MyUntility.tmpPicFolder.substring(MyUntility.extStoragePath.length()));
        // The crop folder may not exist yet under this test's external storage, so it is created
        // before the JPEG is written.
        tmpPic.mkdirs();
        File cropped = new File(tmpPic, "cropped.jpg");
        Bitmap src = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // At quality 95 the solid red can shift slightly, which is why the red channel is
            // later checked with a tolerance of 3.
            src.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Uri uri = Uri.fromFile(cropped);
        Intent in = new Intent(app, PhotoActivity.class).setData(uri).putExtra("e1", 2).putExtra("post_type", "common");
        // t0 is taken before setup(), so the elapsed time since then is an upper bound for the
        // whole visit.
        long t0 = System.currentTimeMillis();
        ActivityController<PhotoActivity> c = Robolectric.buildActivity(PhotoActivity.class, in).setup();
        PhotoActivity photo = c.get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.photo_view)).getDrawable()).getBitmap();
        // The shown bitmap keeps the full 300 by 200 size of the cropped file, with no
        // downscaling.
        assertEquals(Arrays.asList(300, 200), Arrays.asList(shown.getWidth(), shown.getHeight()));
        assertEquals(255, Color.red(shown.getPixel(150, 100)), 3);
        View root = photo.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // This writes a screenshot for a person to look at and asserts nothing. FileOutputStream
        // throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "photo-PhotoActivity.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        File folder = new File(MyUntility.cameraFolder);
        // list() is null when the folder is missing, so an empty list is used instead.
        // Arrays.asList gives a fixed-size list, which is why the later list is copied into an
        // ArrayList before removeAll.
        List<String> before = folder.list() == null ? new ArrayList<String>() : Arrays.asList(folder.list());
        // Running AsyncTask work directly on the calling thread, and then idling the main looper,
        // completes the save before the folder is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        photo.findViewById(R.id.photo_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> added = new ArrayList<>(Arrays.asList(folder.list()));
        added.removeAll(before);
        // Only the difference from the earlier listing is counted, so files left by other tests in
        // the shared folder do not matter.
        assertEquals(1, added.size());
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds fills in the size and MIME type without decoding any pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(folder, added.get(0)).getPath(), o);
        assertEquals(Arrays.asList(300, 200, "image/jpeg"), Arrays.asList(o.outWidth, o.outHeight, o.outMimeType));

        photo.findViewById(R.id.photo_share).performClick();
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.<Object>asList(Intent.ACTION_SEND, "image/jpeg", "content"),
                Arrays.<Object>asList(send.getAction(), send.getType(), stream.getScheme()));
        try (InputStream read = app.getContentResolver().openInputStream(stream)) {
            // The shared stream must hold exactly the cropped file's bytes, not a re-encoded
            // image.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), read.readAllBytes());
        }

        Thread.sleep(5); // BaseActivity times the visit on the real clock
        // Pausing is what must write the session row.
        c.pause();
        // "%" is passed as the lookup pattern, which the test relies on to match every session.
        List<SessionBean> sessions = AppDB.getInstance(app).sessionBeanDao().getSessionsFor("%");
        assertEquals(1, sessions.size());
        long spent = sessions.get(0).getTimeSpentInMillis();
        // The stored duration must be at least the 5 ms slept and at most the time elapsed since
        // t0.
        assertTrue(spent >= 5 && spent <= System.currentTimeMillis() - t0);
    }
}
