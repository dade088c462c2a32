package com.project.beautycam.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixtatia.base.BaseActivity;
import com.project.beautycam.R;

import java.io.File;

import imageeditor.bitmap.BitmapLoader;
import imageeditor.bitmap.BitmapWriter;
import untils.MyUntility;

/**
 * The "Save and Share" step after cropping: shows the image given as data (loaded at the screen's
 * size), Save writes it as JPEG into MyUntility.cameraFolder, Share offers it to the chooser as a
 * content:// Uri from the FileProvider.
 */
public class PhotoActivity extends BaseActivity {
    private Uri imageUri;
    private Bitmap bitmap;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        imageUri = getIntent().getData();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        try {
            bitmap = new BitmapLoader().load(this, new int[]{dm.widthPixels, dm.heightPixels}, imageUri);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.photo_not_loaded, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.photo_view)).setImageBitmap(bitmap);
        findViewById(R.id.photo_save).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.photo_share).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Other apps get the file through the FileProvider, as a content:// Uri
                Uri shared = FileProvider.getUriForFile(PhotoActivity.this,
                        getPackageName() + ".fileprovider", new File(imageUri.getPath()));
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, shared);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.photo_share)));
            }
        });
    }

    private void save() {
        File dir = new File(MyUntility.cameraFolder);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Toast.makeText(this, R.string.photo_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // BitmapWriter recycles the bitmap it is given, so it gets a copy of the one shown
        new BitmapWriter(file, bitmap.copy(bitmap.getConfig(), false)).execute();
        Toast.makeText(this, getString(R.string.photo_saved, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
    }
}
