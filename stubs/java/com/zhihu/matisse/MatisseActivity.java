// Stand-in for the Matisse media picker (not served, app's fork): a plain list of the device's media (MediaStore) to tick and return.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class MatisseActivity extends Activity {
    private final ArrayList<ResultItem> items = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra(Matisse.EXTRA_MAX, 1);
        ArrayList<ResultItem> selected = getIntent().getParcelableArrayListExtra(Matisse.EXTRA_SELECTED);
        ArrayList<String> paths = new ArrayList<>();
        for (ResultItem item : selected) {
            items.add(item);
            paths.add(item.path);
        }
        String[] types = getIntent().getStringArrayExtra(Matisse.EXTRA_TYPES);
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.SIZE};
        String[] marks = new String[types.length];
        Arrays.fill(marks, "?");
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), columns,
                MediaStore.MediaColumns.MIME_TYPE + " IN (" + TextUtils.join(",", marks) + ")", types,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ResultItem item = new ResultItem();
                item.path = cursor.getString(0);
                item.mimeType = cursor.getString(1);
                item.width = cursor.getInt(2);
                item.height = cursor.getInt(3);
                item.duration = cursor.getLong(4);
                item.size = cursor.getLong(5);
                if (!paths.contains(item.path)) {
                    items.add(item);
                    paths.add(item.path);
                }
            }
            cursor.close();
        }
        ArrayList<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        list = new ListView(this);
        list.setChoiceMode(max == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, max == 1 ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < selected.size(); i++) {
            list.setItemChecked(i, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
            }
        });
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWithPicked());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    private void finishWithPicked() {
        ArrayList<ResultItem> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) {
            if (!checked.get(i)) {
                continue;
            }
            ResultItem item = items.get(i);
            if (item.isVideo() && item.thumbnailPath == null) {
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(item.path, MediaStore.Video.Thumbnails.MINI_KIND);
                File file = new File(getCacheDir(), new File(item.path).getName() + ".jpg");
                if (frame != null) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                        item.thumbnailPath = file.getPath();
                    } catch (Exception e) {
                        // No frame file: callers fall back to path.
                    }
                }
            } else if (!item.isVideo() && item.width == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(item.path, options);
                item.width = Math.max(0, options.outWidth);
                item.height = Math.max(0, options.outHeight);
            }
            picked.add(item);
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT, picked));
        finish();
    }
}
