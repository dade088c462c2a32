/*
 * Each execute starts its own thread, so several saves can run at once. The bitmap is recycled
 * only after a successful write, so the caller must not use it after execute. On an IOException
 * the bitmap is left as is and the listener never hears.
 */
package com.project.beautycam.filter.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture as JPEG to its file on a background thread, then reports the path on the main
 * thread. Nothing is reported if the write fails.
 */
public class SavePictureTask {
    private final File file;
    private final OnPictureSaveListener listener;

    public SavePictureTask(File file, OnPictureSaveListener listener) {
        this.file = file;
        this.listener = listener;
    }

    public void execute(final Bitmap bitmap) {
        // Bound to the main looper, so execute may be called from any thread and onSaved still
        // runs on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                bitmap.recycle();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the file is still written.
                        if (listener != null) {
                            listener.onSaved(file.getPath());
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnPictureSaveListener {
        void onSaved(String result);
    }
}
