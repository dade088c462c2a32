/*
 * Runs a landscape camera screen on top of MagicEngine. It offers a live filtered preview, photo
 * capture, and video recording of up to 60 seconds, plus filter, beauty, scene, flash and
 * pinch-zoom controls. Each capture or saved video arrives through a save callback, gets a
 * thumbnail, and opens a preview popup. From there a photo goes through UCrop and then on to
 * PhotoActivity. Images picked from the gallery take the same crop path. The fields is_video,
 * is_gallery, imageUri, videoUri and outputPath carry state between these steps, so each step
 * reads what the one before it stored.
 */
package com.project.beautycam.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.project.arface.FaceActivity;
import com.project.beautycam.R;
import com.project.beautycam.adapter.FilterAdapter;
import com.project.beautycam.filter.MagicEngine;
import com.project.beautycam.filter.filter.helper.MagicFilterType;
import com.project.beautycam.filter.helper.SavePictureTask;
import com.project.beautycam.filter.utils.MagicParams;
import com.project.beautycam.filter.widget.MagicCameraView;
import com.project.beautycam.widget.CircularProgressView;
import com.velrania.MainActivity;
import com.yalantis.ucrop.UCrop;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import untils.ConstantValues;
import untils.MyUntility;

/**
 * Receives the picture-saved and video-saved callbacks itself, which is why capture methods pass
 * this to the engine and view.
 */
public class LandscapeCameraActivity extends AppCompatActivity implements SavePictureTask.OnPictureSaveListener, MagicCameraView.OnvideosavedListener {

    private LinearLayout mFilterLayout;
    private CircularProgressView mCapture;
    private ImageView btn_mode, btn_pause;
    private ImageView btn_aspect_switch;
    private ImageView btn_preview_mode;
    /**
     * isRecording flips on every takeVideo call. autoPausing is set only by onPause, so a pause
     * caused by leaving the screen can be told apart from a pause the user chose.
     */
    private boolean isRecording = false;
    private volatile boolean autoPausing = false;
    private RecyclerView mFilterListView;
    private FilterAdapter mAdapter;
    private MagicEngine magicEngine;
    TextView bt_scene_mode;
    ImageView bt_flash_mode;
    MagicCameraView cameraView;
    ExecutorService executorService;

    /**
     * True from the start of recording until it stops. It keeps the progress loop running and
     * blocks tap-to-refocus while recording.
     */
    volatile boolean recordFlag = false;
    private volatile boolean paused = false;
    private final int MODE_PIC = 1;
    private final int MODE_VIDEO = 2;
    /**
     * The screen starts in photo mode. switchMode moves it to video only after the audio
     * permission is granted.
     */
    private int mode = MODE_PIC;
    /**
     * Set by any choice in the filter list. The next back press then resets the filter to NONE
     * instead of closing the screen.
     */
    private boolean filter = false;
    /**
     * Elapsed recording time in milliseconds. Only recordRunnable writes it, on the executor
     * thread.
     */
    int timeCount;
    /**
     * 60,000 ms is both the recording limit and the progress-ring total. At 50 ms per step that is
     * 1,200 steps.
     */
    private static final int maxTime = 60 * 1000;
    String finlpath = "";
    /**
     * Starts true to match the 180-degree orientation set in initView. The camera-switch button
     * flips it together with the orientation.
     */
    boolean isfront = true;
    /**
     * Tells the popup and the share methods whether the last result was a video.
     */
    boolean is_video = false;
    /**
     * Tells the crop-result handler which share method to call. It is true for gallery picks and
     * false for camera captures.
     */
    boolean is_gallery = false;
    /**
     * Last video and image locations, read by the preview popup, the crop step and the share
     * methods.
     */
    Uri videoUri, imageUri;
    // The gallery row of the last video, which Save and Share hands to other apps.
    Uri videoContentUri;

    public ArrayList<Uri> bulkuri = new ArrayList<>();

    /**
     * Crop
     */
    private static final String TYPE_IMAGE = "image/*";
    /**
     * Crop settings passed straight to UCrop. The result is capped at 1024 by 1024 pixels.
     */
    private static final int PROFILE_IMAGE_ASPECT_X = 0;
    private static final int PROFILE_IMAGE_ASPECT_Y = 0;
    private static final int PROFILE_IMAGE_OUTPUT_X = 1024;
    private static final int PROFILE_IMAGE_OUTPUT_Y = 1024;

    String mSelectedFile = "";
    String tedhead = " Select Recent Images or Open Gallery ";
    /**
     * Request code for the audio permission. The storage request uses AUDIO_PERMISSION + 1
     * instead, so onRequestPermissionsResult can tell the two apart.
     */
    int AUDIO_PERMISSION = 1000;

    /**
     * Order of the filters in the horizontal list, with NONE first. The adapter reports a chosen
     * entry back through onFilterChangeListener.
     */
    private final MagicFilterType[] types = new MagicFilterType[]{
            MagicFilterType.NONE,
            MagicFilterType.BRANNAN, MagicFilterType.SUNSET, MagicFilterType.SKINWHITEN, MagicFilterType.ROMANCE, MagicFilterType.SAKURA, MagicFilterType.WARM, MagicFilterType.ANTIQUE, MagicFilterType.NOSTALGIA, MagicFilterType.CALM, MagicFilterType.LATTE, MagicFilterType.TENDER, MagicFilterType.COOL,
            MagicFilterType.EMERALD, MagicFilterType.EVERGREEN, MagicFilterType.CRAYON,
            MagicFilterType.SKETCH, MagicFilterType.AMARO, MagicFilterType.EVIL, MagicFilterType.BROOKLYN,
            MagicFilterType.EARLYBIRD, MagicFilterType.FREUD, MagicFilterType.HEFE, MagicFilterType.HUDSON, MagicFilterType.INKWELL,
            MagicFilterType.KEVIN, MagicFilterType.LOMO, MagicFilterType.GOGH, MagicFilterType.AURORA, MagicFilterType.N1977,
            MagicFilterType.NASHVILLE, MagicFilterType.PIXAR, MagicFilterType.RISE,
            MagicFilterType.SIERRA, MagicFilterType.OVERCAST, MagicFilterType.SUTRO,
            MagicFilterType.TOASTER2, MagicFilterType.VALENCIA, MagicFilterType.WALDEN, MagicFilterType.XPROII,
            MagicFilterType.SEPIA, MagicFilterType.VGOGH,
            MagicFilterType.FAIRYTALE, MagicFilterType.HEALTHY, MagicFilterType.SWEETS, MagicFilterType.SUNRISE, MagicFilterType.WHITECAT, MagicFilterType.BLACKCAT};

    /**
     * Zero means the preview fills the screen. Any other value is treated as a height-to-width
     * ratio and narrows the preview width in initView.
     */
    float aspect = 0;
    /**
     * Path of the most recent photo or video. The popup's Delete button removes this file.
     */
    String outputPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Bundle.getFloat returns 0 when the key is missing, so a plain launch gives the
            // full-screen preview.
            aspect = intent.getExtras().getFloat("aspect");
        }
        // A single background thread runs recordRunnable. takeVideo replaces it after each stop
        // because a shut-down executor rejects new tasks.
        executorService = Executors.newSingleThreadExecutor();
        // The engine must exist before initView, which calls setOrientation, getCameraEngine and
        // the other engine methods.
        magicEngine = new MagicEngine.Builder()
                .build(findViewById(R.id.glsurfaceview_camera));

        initView();
    }

    private void initView() {
        mFilterLayout = findViewById(R.id.layout_filter);
        mFilterListView = findViewById(R.id.filter_listView);

        // 180 degrees matches the initial front-camera state held in isfront.
        magicEngine.setOrientation(180);
        mCapture = findViewById(R.id.mCapture);
        // With the total set to maxTime, each setProcess(timeCount) call fills the ring in
        // proportion. For example, 30,000 ms fills half of it.
        mCapture.setTotal(maxTime);
        mCapture.setOnClickListener(btn_listener);
        btn_mode = findViewById(R.id.btn_camera_mode);
        btn_pause = findViewById(R.id.btn_camera_pause);

        findViewById(R.id.btn_camera_filter).setOnClickListener(btn_listener);
        findViewById(R.id.btn_camera_closefilter).setOnClickListener(btn_listener);
        findViewById(R.id.btn_camera_switch).setOnClickListener(btn_listener);
        findViewById(R.id.btn_camera_mode).setOnClickListener(btn_listener);
        findViewById(R.id.btn_camera_beauty).setOnClickListener(btn_listener);
        findViewById(R.id.clicked_image).setOnClickListener(btn_listener);
        findViewById(R.id.btn_camera_pause).setOnClickListener(btn_listener);
        findViewById(R.id.btn_tattoo).setOnClickListener(btn_listener);
        findViewById(R.id.btn_face).setOnClickListener(btn_listener);
        bt_scene_mode = findViewById(R.id.btn_scene_mode);
        bt_flash_mode = findViewById(R.id.btn_flash_switch);
        bt_scene_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(LandscapeCameraActivity.this);
                // The preselected row is the stored MagicParams.scenemode, so the dialog reopens
                // on the last choice.
                builder.setTitle("Choose Scene Mode").setSingleChoiceItems(new String[]{"Auto", "Action", "Beach",
                        "Candlelight", "Fireworks", "HDR", "Landscape", "Night", "Portrait Night", "Party",
                        "Snow", "Sports", "Steady", "Sunset", "Theatre"}, MagicParams.scenemode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The chosen index goes to the engine and is then stored, so the next
                        // dialog shows it checked.
                        magicEngine.changeScenemode(which);
                        MagicParams.scenemode = which;
                        dialog.dismiss();

                    }
                }).setNegativeButton("Back", null).show();

            }
        });

        bt_flash_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LandscapeCameraActivity.this);
                // Works like the scene dialog: the index is applied to the engine and then stored
                // in MagicParams.flashmode.
                builder.setTitle("Choose Flash Mode").setSingleChoiceItems(new String[]{"Auto", "On", "Off"}, MagicParams.flashmode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        magicEngine.changeflashmode(which);
                        MagicParams.flashmode = which;
                        dialog.dismiss();
                    }
                }).setNegativeButton("Back", null).show();
            }
        });

        btn_preview_mode = findViewById(R.id.btn_preview_mode);
        btn_preview_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches to the portrait camera screen. It finishes this one so that only one
                // camera screen holds the camera.
                Intent intent = new Intent(LandscapeCameraActivity.this, CameraActivity.class);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.btn_gallery_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayImageGallery();
            }
        });

        btn_aspect_switch = findViewById(R.id.btn_aspect_switch);
        btn_aspect_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog aspectDialog = new Dialog(LandscapeCameraActivity.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.aspect_dialog, findViewById(R.id.aspect_pop));
                aspectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                aspectDialog.setContentView(layout);
                Button back = layout.findViewById(R.id.select_back);
                final TextView portrait_full = layout.findViewById(R.id.portrait_full);
                final TextView portrait_small = layout.findViewById(R.id.portrait_small);
                final TextView landscape_small = layout.findViewById(R.id.landscape_small);
                final TextView landscape_full = layout.findViewById(R.id.landscape_full);
                final TextView square = layout.findViewById(R.id.square);

                // Bolds the current choice. Zero means landscape full, and a ratio below 1, such
                // as the 0.75 sent by landscape_small, means landscape small.
                if (aspect == 0) {
                    landscape_full.setTypeface(null, Typeface.BOLD);
                } else if (aspect < 1) {
                    landscape_small.setTypeface(null, Typeface.BOLD);
                }

                portrait_full.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(LandscapeCameraActivity.this, CameraActivity.class);
                        aspectDialog.dismiss();
                        startActivity(intent);
                        finish();
                    }
                });
                portrait_small.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(LandscapeCameraActivity.this, CameraActivity.class);
                        // Asks the portrait screen for a 4:3 preview.
                        intent.putExtra("is_portrait", 1);
                        intent.putExtra("aspect", 4f / 3f);
                        aspectDialog.dismiss();
                        startActivity(intent);
                        finish();
                    }
                });
                landscape_full.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restarts this activity with no extra, so aspect reads as 0 and the
                        // preview is full screen again.
                        final Intent intent = new Intent(LandscapeCameraActivity.this, LandscapeCameraActivity.class);
                        aspectDialog.dismiss();
                        startActivity(intent);
                        finish();
                    }
                });
                landscape_small.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(LandscapeCameraActivity.this, LandscapeCameraActivity.class);
                        // Restarts this activity with a 0.75 ratio, which widens the preview in
                        // initView.
                        intent.putExtra("aspect", 3f / 4f);
                        aspectDialog.dismiss();
                        startActivity(intent);
                        finish();
                    }
                });
                square.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(LandscapeCameraActivity.this, CameraActivity.class);
                        // Square previews are handled by the portrait screen, which receives a
                        // ratio of 1.
                        intent.putExtra("aspect", 1f);
                        aspectDialog.dismiss();
                        startActivity(intent);
                        finish();
                    }
                });
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aspectDialog.dismiss();
                    }
                });
                aspectDialog.show();

            }
        });

        // Filter thumbnails scroll horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterListView.setLayoutManager(layoutManager);
        mAdapter = new FilterAdapter(this, types);
        mFilterListView.setAdapter(mAdapter);
        mAdapter.setOnFilterChangeListener(onFilterChangeListener);

        Point outSize = new Point();
        // Reads the full display size, which sets the preview's default width and height.
        getWindowManager().getDefaultDisplay().getSize(outSize);
        cameraView = findViewById(R.id.glsurfaceview_camera);
        cameraView.setCameraEngine(magicEngine.getCameraEngine());
        cameraView.setListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
        // The default preview fills the display.
        params.width = outSize.x;
        params.height = outSize.y;

        // The height is kept and the width becomes height divided by aspect. For a 1080-pixel
        // height and aspect 0.75, the width is 1440.
        if (aspect != 0) {
            params.width = (int) (outSize.y / aspect);
        }

        cameraView.setLayoutParams(params);

        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                int action = event.getActionMasked();
                // Camera parameters are read on every touch so the zoom step starts from the
                // current zoom.
                Camera.Parameters parameters = magicEngine.getCameraParameters();

                // With two or more fingers, a pointer-down records the starting spacing and later
                // moves adjust the zoom. With one finger, the touch triggers a refocus.
                if (event.getPointerCount() > 1) {
                    if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        mDist = getFingerSpacing(event);
                    } else if (action == MotionEvent.ACTION_MOVE && parameters.isZoomSupported()) {
                        handleZoom(event, parameters);
                    }

                } else {
                    // Refocus is skipped while recording, since recordFlag is true then.
                    if (!recordFlag)
                        magicEngine.refocus();
                }
                return true;
            }
        });
    }

    /**
     * Finger spacing from the previous touch event. Each zoom step compares against it and then
     * replaces it.
     */
    float mDist;

    /**
     * Moves the zoom by at most one step per move event, clamped to 0..maxZoom. For example, with
     * zoom 5, max 10 and spacing growing from 200 to 210, zoom becomes 6. If the spacing is
     * unchanged, the zoom stays the same.
     */
    private void handleZoom(MotionEvent event, Camera.Parameters params) {
        int maxZoom = params.getMaxZoom();
        int zoom = params.getZoom();
        float newDist = getFingerSpacing(event);
        if (newDist > mDist) {
            if (zoom < maxZoom)
                zoom++;
        } else if (newDist < mDist) {
            if (zoom > 0)
                zoom--;
        }
        mDist = newDist;
        magicEngine.setZoom(zoom);
    }

    /**
     * Determine the space between the first two fingers
     */
    private float getFingerSpacing(MotionEvent event) {
        // Distance between pointers 0 and 1. For dx 30 and dy 40 the result is 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied or cancelled (empty) result is passed to the superclass. A grant re-runs the action
        // that asked: the audio request finishes the mode switch, and the storage request repeats
        // the capture in the current mode.
        if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            if (requestCode == AUDIO_PERMISSION) {
                switchMode();
            } else {
                if (mode == MODE_PIC) {
                    takePhoto();
                    findViewById(R.id.btn_camera_pause).setVisibility(View.GONE);
                } else {
                    takeVideo();
                }
            }
        }
    }

    /**
     * Shows the latest capture: a looping VideoView for video or an ImageView for a photo. It
     * offers share (crop for photos), delete of outputPath, or back.
     */
    private void displayImagePopup() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setPositiveButton("Save and Share", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // A photo goes to cropping. A video is passed to displaySharePopupImageClick.
                if (is_video) {
                    displaySharePopupImageClick(videoContentUri);
                } else {
                    call_crop(70);
                }
                dialog.dismiss();
            }
        }).setNegativeButton("Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Deletes whatever outputPath names, which is the latest camera capture.
                        deleteMedia(LandscapeCameraActivity.this, new File(outputPath));
                        dialog.dismiss();
                    }
                }
        ).setNeutralButton("Back",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }
        );
        final AlertDialog dialog = alert.create();
        // The preview layout is set before the dialog is shown. Its child views are looked up in
        // onShow because they exist only after the dialog is built.
        dialog.setView(getLayoutInflater().inflate(R.layout.video_preview_dialog, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final VideoView videoview = dialog.findViewById(R.id.popVid);
                ImageView popImage = dialog.findViewById(R.id.popImg);
                if (is_video) {
                    videoview.setVisibility(View.VISIBLE);
                    popImage.setVisibility(View.GONE);
                    MediaController mc = new MediaController(LandscapeCameraActivity.this);
                    mc.setAnchorView(videoview);
                    mc.setMediaPlayer(videoview);
                    videoview.setMediaController(mc);
                    videoview.setVideoURI(videoUri);
                    // Playback starts once the video is prepared.
                    videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer vidmp) {
                            runOnUiThread(new Runnable() {

                                public void run() {
                                    videoview.start();

                                }
                            });

                        }
                    });

                    // Loop the preview
                    videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        // Restarting on completion makes the preview loop.
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            runOnUiThread(new Runnable() {

                                public void run() {
                                    videoview.start();

                                }
                            });
                        }
                    });


                } else {
                    // For photos, the stored imageUri is shown and the video view is hidden.
                    videoview.setVisibility(View.GONE);
                    popImage.setVisibility(View.VISIBLE);
                    popImage.setImageURI(imageUri);

                }
            }
        });

        dialog.show();

    }

    /**
     * Toggles between photo and video mode. Entering video needs RECORD_AUDIO: if it is denied, a
     * request is made and the permission callback calls this method again. The icon shows the mode
     * the button switches to.
     */
    private void switchMode() {
        if (mode == MODE_PIC) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO_PERMISSION);
            } else {
                mode = MODE_VIDEO;
                btn_mode.setImageResource(R.drawable.white_icon_camera);
            }
        } else {
            mode = MODE_PIC;
            btn_mode.setImageResource(R.drawable.video);
        }
    }

    /**
     * Stores the target path in outputPath before saving so Delete can find it. The engine writes
     * the picture and then reports back through onSaved.
     */
    private void takePhoto() {
        is_video = false;
        File outfile = getOutputMediaFile();
        if (outfile == null) {
            Toast.makeText(this, R.string.photo_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        outputPath = outfile.getPath();
        magicEngine.savePicture(outfile, this);
        findViewById(R.id.btn_camera_pause).setVisibility(View.GONE);
    }

    /**
     * Starts recording on the first call and stops it on the next. A user pause blocks both, so
     * recording cannot stop while paused.
     */
    private void takeVideo() {
        if (paused) {
            Toast.makeText(LandscapeCameraActivity.this, "Oops, Video Paused. Kindly un-pause", Toast.LENGTH_SHORT).show();
            return;
        }
        is_video = true;
        if (isRecording) {
            // The stop branch resets the ring, stops the engine, and restores the filter button
            // that was hidden during recording.
            mCapture.setProcess(0);
            magicEngine.stopRecord();
            findViewById(R.id.btn_camera_pause).setVisibility(View.GONE);
            findViewById(R.id.btn_camera_filter).setVisibility(View.VISIBLE);
            // shutdownNow interrupts the progress loop. An interrupt during its sleep ends in the
            // catch block, so the loop's own stop call is not posted.
            executorService.shutdownNow();
            executorService = Executors.newSingleThreadExecutor();
            mCapture.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_capture));
            recordFlag = false;
        } else {

            // The output file must be set on the view before startRecord so the recorder knows
            // where to write. onVidSaved later reads the same path back from the view.
            outputPath = getVideoFilePath();
            cameraView.setOutputFile(outputPath);
            paused = false;
            magicEngine.startRecord();
            findViewById(R.id.btn_camera_pause).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_camera_filter).setVisibility(View.GONE);
            recordFlag = true;
            mCapture.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_capture_begun));
            // Starts the timer loop that fills the ring and stops recording at the limit.
            executorService.execute(recordRunnable);
        }
        // The flip happens after either branch, so the next call takes the opposite one.
        isRecording = !isRecording;
    }

    // Advances the capture progress until the time limit is reached or recording stops, then stops recording
    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            timeCount = 0;
            try {
                // Time advances only while neither pause flag is set, so paused time does not
                // count toward the limit. After 1,200 steps of 50 ms, timeCount reaches 60,050 and
                // the loop ends.
                while (timeCount <= maxTime && recordFlag) {
                    if (!paused && !autoPausing) {
                        mCapture.setProcess(timeCount);
                        Thread.sleep(50);
                        timeCount += 50;
                    }
                }
                // takeVideo touches views, so the automatic stop is posted to the UI thread. A
                // manual stop clears recordFlag first, so a worker that leaves its loop after it
                // starts no second recording.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recordFlag) takeVideo();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Slides the filter panel up from below its own height. The capture button is disabled while
     * the panel is open.
     */
    private void showFilters() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFilterLayout, "translationY",
                mFilterLayout.getHeight(), 0f);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                findViewById(R.id.mCapture).setClickable(false);
                mFilterLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Slides the panel back down. The capture button is re-enabled on both end and cancel, so a
     * cancelled animation does not leave it disabled.
     */
    private void hideFilters() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFilterLayout, "translationY",
                0f, mFilterLayout.getHeight());
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFilterLayout.setVisibility(View.INVISIBLE);
                findViewById(R.id.mCapture).setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mFilterLayout.setVisibility(View.INVISIBLE);
                findViewById(R.id.mCapture).setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Builds a JPEG path in the app-named folder under the public Pictures directory and creates
     * the folder if needed. It returns null if the folder cannot be created.
     */
    public File getOutputMediaFile() {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // The name has one-second precision, so two photos taken in the same second get the same
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    @Override
    public void onBackPressed() {
        // The first back press after choosing a filter resets it to NONE. The next back press
        // closes the screen.
        if (filter) {
            magicEngine.setFilter(MagicFilterType.NONE);
            filter = false;
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a pause that onPause made, so a user pause is still in effect when the
        // screen returns.
        if (recordFlag && autoPausing) {
            magicEngine.resume(true);
            autoPausing = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses automatically only if a recording is running and not already paused by the user.
        // autoPausing then holds the timer loop.
        if (recordFlag && !paused) {
            magicEngine.pause(true);
            autoPausing = true;
        }
    }

    /**
     * The progress worker ends with the screen, also while onPause holds it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recordFlag = false;
        executorService.shutdownNow();
    }

    /**
     * Registers the finished MP4 in MediaStore and asks the media scanner to index it. It then
     * shows a video thumbnail and opens the preview popup.
     */
    public void exportMp4ToGallery(Context context, String filePath) {
        final ContentValues values = new ContentValues(2);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        if (android.os.Build.VERSION.SDK_INT < 29) values.put(MediaStore.Video.Media.DATA, filePath);
        else values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));
        values.put(MediaStore.Video.Media.DISPLAY_NAME, new File(filePath).getName());
        videoContentUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + filePath)));

        videoUri = Uri.parse("file://" + filePath);
        File vid = new File(filePath);

        // The file-based Uri replaces the parsed one and is the value the popup plays.
        videoUri = Uri.fromFile(vid);
        // MINI_KIND asks ThumbnailUtils for a small thumbnail of the video frame.
        Bitmap bImage = ThumbnailUtils.createVideoThumbnail(vid.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        ImageView clk_img = findViewById(R.id.clicked_image);
        clk_img.setImageBitmap(bImage);
        displayImagePopup();


    }

    /**
     * Videos go to the same Pictures subfolder as photos.
     */
    public File getAndroidMoviesFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
    }

    /**
     * Builds a VID_ path with a seconds timestamp and an .mp4 extension in that folder.
     */
    public String getVideoFilePath() {
        return getAndroidMoviesFolder().getAbsolutePath() + "/" + "VID_"
                + new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date()) + ".mp4";
    }

    /**
     * Photo-saved callback. It stores the file Uri used by the popup and the crop step, sets the
     * thumbnail and shows the popup.
     */
    @Override
    public void onSaved(String filePath) {
        ImageView clk_img = findViewById(R.id.clicked_image);
        File imgFile = new File(filePath);
        imageUri = Uri.fromFile(imgFile);
        clk_img.setImageURI(imageUri);
        displayImagePopup();
    }

    @Override
    public void onVidSaved() {
        // Posts to the UI thread because the export updates views, whatever thread calls this
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exportMp4ToGallery(LandscapeCameraActivity.this, cameraView.getOutputFile());
            }
        });
    }

    /**
     * Looks up the file in the MediaStore video or image table, as the latest capture was, by its
     * path. If a row is found, it deletes that row by id; otherwise it deletes the file directly.
     * The thumbnail is cleared in both cases.
     */
    public void deleteMedia(Context context, File file) {

        String[] projection = {
                MediaStore.Images.Media._ID
        };

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{
                file.getAbsolutePath()
        };

        // Query for the ID of the media matching the file path
        Uri queryUri = is_video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();

        // Only the _ID column is needed to build the delete Uri.
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(queryUri, id);
            contentResolver.delete(deleteUri, null, null);
            ImageView clk_img = findViewById(R.id.clicked_image);
            clk_img.setImageURI(null);
        } else {
            // File not found in media store DB
            file.delete();
            ImageView clk_img = findViewById(R.id.clicked_image);
            clk_img.setImageURI(null);
        }
        c.close();

    }

    /**
     * Opens PhotoActivity for a camera photo with the current imageUri as data and finishes this
     * screen. A video is offered to other apps by its gallery row's Uri.
     */
    private void displaySharePopupImageClick(Uri uri) {
        if (!is_video) {
            final Intent i = new Intent(this, PhotoActivity.class);
            i.putExtra(ConstantValues.EXTRA_KEY_IMAGE_SOURCE, 2);
            i.putExtra("post_type", "common");
            i.setData(imageUri);
            startActivity(i);
            finish();
        } else {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("video/mp4");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.photo_share)));
        }
    }

    /**
     * Same hand-off as the camera path, but uses the Uri passed in.
     */
    private void displaySharePopupGallery(Uri uri) {
        if (!is_video) {
            final Intent i = new Intent(this, PhotoActivity.class);
            i.putExtra(ConstantValues.EXTRA_KEY_IMAGE_SOURCE, 2);
            i.putExtra("post_type", "common");
            i.setData(uri);
            startActivity(i);
            finish();
        }

    }

    String strCameraOutputFilePath, strCropedFilePath;

    /**
     * Starts UCrop from the file behind imageUri into a new temporary JPEG. The result comes back
     * in onActivityResult under UCrop's request code 69. If the path is empty or no temp file can
     * be made, nothing starts.
     */
    private void call_crop(int priority_code) {
        mSelectedFile = imageUri == null ? "" : imageUri.getPath();
        if (!TextUtils.isEmpty(mSelectedFile)) {
            File file = MyUntility.makeTempJPGFile();

            if (file == null)
                return;

            // Clearing is_video here means the share step after cropping takes the photo branch.
            is_video = false;
            strCropedFilePath = file.getAbsolutePath();
            Uri croppedimageUri = Uri.fromFile(file);
            strCropedFilePath = file.getAbsolutePath();

            Uri sourceImageUri = Uri.fromFile(new File(mSelectedFile));
            UCrop.of(sourceImageUri, croppedimageUri)
                    .withAspectRatio(PROFILE_IMAGE_ASPECT_X, PROFILE_IMAGE_ASPECT_Y)
                    .withMaxResultSize(PROFILE_IMAGE_OUTPUT_X, PROFILE_IMAGE_OUTPUT_Y)
                    .start(this);
        }
    }

    /**
     * Opens the system video picker. Its result arrives under request code 31.
     */
    private void displayVideoGallery() {

        is_gallery = true;

        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(intent, ConstantValues.VIDEO_REQUEST_GALLERY);

    }

    /**
     * Shows the bottom-sheet image picker with the current image preselected. A pick marks the
     * flow as a gallery pick and goes straight to cropping.
     */
    private void displayImageGallery() {
        new TedBottomPicker.Builder(LandscapeCameraActivity.this)
                .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(Uri uri) {
                        is_gallery = true;
                        imageUri = uri;
                        call_crop(10);
                    }
                }).setPeekHeight(1600)
                .showTitle(true)
                .setCompleteButtonText("Done")
                .setPreviewMaxCount(500)
                .setSelectedUri(imageUri)
                .showCameraTile(false)
                .setTitle("Select Image")
                .setEmptySelectionText("None Selected")
                .create()
                .show(getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == ConstantValues.VIDEO_REQUEST_GALLERY) {
            try {
                // Resolves the picked video to a file path, which then becomes videoUri.
                mSelectedFile = MyUntility.getRealPathFromURI(true, this, data.getData());
                videoUri = Uri.parse(mSelectedFile);
                is_video = true;
                is_gallery = true;
                displaySharePopupGallery(videoUri);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == ConstantValues.REQUEST_VirtualTattoo) {
            try {
                // The tattoo screen's image is cropped as a camera-style result, since is_gallery
                // is false.
                imageUri = data.getData();
                mSelectedFile = imageUri.getPath();
                is_gallery = false;
                is_video = false;
                call_crop(20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The cropped file replaces imageUri. is_gallery chooses which share method receives
            // it.
            imageUri = UCrop.getOutput(data);
            if (!is_gallery) {
                displaySharePopupImageClick(imageUri);
            } else {
                displaySharePopupGallery(imageUri);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, String.valueOf(UCrop.getError(data)), Toast.LENGTH_SHORT).show();
        }

    }

    private void displayVirtualTatto() {
        // Tells the tattoo screen which camera is active. That is the inverse of isfront, and the
        // returned image arrives under request code 50.
        Intent intent = new Intent(LandscapeCameraActivity.this, MainActivity.class);
        intent.putExtra("IS_BACK_CAMERA_ACTIVE", !isfront);
        startActivityForResult(intent, ConstantValues.REQUEST_VirtualTattoo);
    }

    /**
     * Applies the chosen filter to the live preview and sets the flag that the back button checks.
     */
    private FilterAdapter.onFilterChangeListener onFilterChangeListener = new FilterAdapter.onFilterChangeListener() {

        @Override
        public void onFilterChanged(MagicFilterType filterType) {
            magicEngine.setFilter(filterType);
            filter = true;
        }
    };

    /**
     * Shared click handler for the toolbar, the capture button and the thumbnail, chosen by view
     * id.
     */
    private View.OnClickListener btn_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tattoo:
                    displayVirtualTatto();
                    break;
                case R.id.btn_camera_filter:
                    showFilters();
                    break;
                case R.id.btn_camera_closefilter:
                    hideFilters();
                    break;
                case R.id.btn_camera_mode:
                    switchMode();
                    break;
                case R.id.mCapture:
                    // Capture needs write access to storage. If it is denied, a request is made
                    // with AUDIO_PERMISSION + 1 as the code, and the permission callback repeats the
                    // capture.
                    int hasWriteStoragePermission = PermissionChecker.checkSelfPermission(LandscapeCameraActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(LandscapeCameraActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AUDIO_PERMISSION + 1);
                        return;
                    }
                    // Camera captures are never gallery picks, so the later crop result goes to
                    // displaySharePopupImageClick.
                    is_gallery = false;
                    if (mode == MODE_PIC) {
                        takePhoto();
                    } else {
                        takeVideo();
                    }
                    break;
                case R.id.btn_camera_pause:
                    // The user pause sets paused, which blocks takeVideo and stops the timer loop,
                    // and swaps the button icon.
                    if (!paused) {
                        paused = true;
                        magicEngine.pause(false);
                        btn_pause.setImageDrawable(ContextCompat.getDrawable(LandscapeCameraActivity.this, R.drawable.play_mc));
                    } else {
                        magicEngine.resume(true);
                        paused = false;
                        btn_pause.setImageDrawable(ContextCompat.getDrawable(LandscapeCameraActivity.this, R.drawable.pause));
                    }
                    break;
                case R.id.btn_face:
                    goToFace();
                    break;
                case R.id.btn_camera_switch:
                    // Sets the preview orientation for the new camera (180 for front, 0 for back)
                    // before the engine switches cameras.
                    isfront = !isfront;
                    if (isfront)
                        magicEngine.setOrientation(180);
                    else
                        magicEngine.setOrientation(0);
                    magicEngine.switchCamera();
                    break;
                case R.id.clicked_image:

                    // Tapping the thumbnail reopens the popup for the last capture.
                    displayImagePopup();
                    break;
                case R.id.btn_camera_beauty:
                    // The slider starts at MagicParams.beautyLevel and applies each change live to
                    // the engine.
                    final Dialog beauty_dialog = new Dialog(LandscapeCameraActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.beautify_dialog, findViewById(R.id.beauty_pop));
                    beauty_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    beauty_dialog.setContentView(layout);
                    Button select = layout.findViewById(R.id.select_beauty);
                    SeekBar seekBar = layout.findViewById(R.id.seek_val);
                    seekBar.setProgress(MagicParams.beautyLevel);
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            magicEngine.setBeautyLevel(progress);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                    select.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Select re-applies MagicParams.beautyLevel and closes the dialog.
                            magicEngine.setBeautyLevel(MagicParams.beautyLevel);
                            beauty_dialog.dismiss();
                        }
                    });
                    beauty_dialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the face screen without finishing this one, so back returns here.
     */
    void goToFace() {
        Intent intent = new Intent(LandscapeCameraActivity.this, FaceActivity.class);
        startActivity(intent);
    }

}
