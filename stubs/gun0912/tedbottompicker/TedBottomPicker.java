/*
 * An ordinary AlertDialog takes the place of the library's bottom sheet, so it has no peek state
 * or drag-to-expand behaviour, and the builder's peek height has nothing to act on.
 */
package gun0912.tedbottompicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TedBottomPicker library (gun0912.tedbottompicker), which no registry here
 * serves. show() opens a dialog titled as set that lists the newest images in MediaStore (at most
 * the preview count), or the empty-selection text when there are none; tapping one calls
 * onImageSelected with that image's file Uri and closes the dialog. Peek height, complete-button
 * text, selected Uri and camera tile are accepted; this single-pick dialog has no use for them.
 */
public class TedBottomPicker extends DialogFragment {

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    private Builder builder;

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "TedBottomPicker");
    }

    /** File paths of the newest images, newest first, at most max. */
    private static List<String> newestImages(Context context, int max) {
        List<String> paths = new ArrayList<>();
        String[] proj = {MediaStore.Images.Media.DATA};
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC")) {
            while (c != null && c.moveToNext() && paths.size() < max) {
                if (c.getString(0) != null) paths.add(c.getString(0));
            }
        }
        return paths;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        final List<String> paths = newestImages(context, builder.previewMaxCount);
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(context, 0, paths) {
            @Override public View getView(int position, View view, ViewGroup parent) {
                ImageView iv = view instanceof ImageView ? (ImageView) view : new ImageView(context);
                iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(paths.get(position), o);
                o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / 300);
                o.inJustDecodeBounds = false;
                iv.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), o));
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.listener != null) builder.listener.onImageSelected(Uri.fromFile(new File(paths.get(position))));
                dismiss();
            }
        });
        TextView empty = new TextView(context);
        empty.setText(builder.emptySelectionText);
        FrameLayout content = new FrameLayout(context);
        content.addView(grid);
        content.addView(empty);
        grid.setEmptyView(empty);
        AlertDialog.Builder b = new AlertDialog.Builder(context).setView(content);
        if (builder.showTitle) b.setTitle(builder.title);
        return b.create();
    }

    public static class Builder {
        private OnImageSelectedListener listener;
        private boolean showTitle = true;
        private String title = "Select Image";
        private String emptySelectionText = "No image";
        private int previewMaxCount = 25;

        public Builder(Context context) {
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPeekHeight(int peekHeight) {
            return this;
        }

        public Builder showTitle(boolean show) {
            showTitle = show;
            return this;
        }

        public Builder setCompleteButtonText(String text) {
            return this;
        }

        public Builder setPreviewMaxCount(int count) {
            previewMaxCount = count;
            return this;
        }

        public Builder setSelectedUri(Uri uri) {
            return this;
        }

        public Builder showCameraTile(boolean show) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setEmptySelectionText(String text) {
            emptySelectionText = text;
            return this;
        }

        public TedBottomPicker create() {
            TedBottomPicker picker = new TedBottomPicker();
            picker.builder = this;
            return picker;
        }
    }
}
