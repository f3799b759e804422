package com.gt.photopicker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evvania.rc.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Picks images from the device: a grid of the images in the media store (newest first), and,
 * when asked, a first cell that takes a new photo with the camera. In SINGLE mode a tap returns
 * that image; in MULTI mode taps toggle up to the maximum and "完成" returns them. The chosen file
 * paths come back as an ArrayList of String in {@link #EXTRA_RESULT} with RESULT_OK. Open it with
 * {@link com.gt.photopicker.intent.PhotoPickerIntent}.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    /** SelectModel extra: SINGLE (default) or MULTI. */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** boolean extra: offer the camera cell. */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** int extra: most images chosen in MULTI mode. */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** Result extra: ArrayList of String, the chosen file paths. */
    public static final String EXTRA_RESULT = "select_result";

    /** Maximum in MULTI mode when the intent gives none. */
    private static final int DEFAULT_MAX_TOTAL = 9;
    private static final int REQUEST_CAMERA = 1;
    private static final String STATE_CAMERA_FILE = "camera_file";
    private static final String STATE_SELECTED = "selected";

    private SelectModel selectModel;
    private boolean showCamera;
    private int maxTotal;

    private final ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    /** Where the camera writes the photo being taken. */
    private File cameraFile;

    private TextView doneView;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);

        Intent intent = getIntent();
        selectModel = (SelectModel) intent.getSerializableExtra(EXTRA_SELECT_MODE);
        if (selectModel == null) {
            selectModel = SelectModel.SINGLE;
        }
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        maxTotal = selectModel == SelectModel.SINGLE ? 1
                : intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_MAX_TOTAL);
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = cameraPath == null ? null : new File(cameraPath);
            ArrayList<String> saved = savedInstanceState.getStringArrayList(STATE_SELECTED);
            if (saved != null) {
                selected = saved;
            }
        }

        findViewById(R.id.picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneView = findViewById(R.id.picker_done);
        doneView.setVisibility(selectModel == SelectModel.MULTI ? View.VISIBLE : View.GONE);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    returnSelected();
                }
            }
        });

        images.addAll(queryImages());
        GridView grid = findViewById(R.id.picker_grid);
        grid.setEmptyView(findViewById(R.id.picker_empty));
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    takePhoto();
                } else {
                    onImageClicked(adapter.getItem(position));
                }
            }
        });
        updateDone();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
        outState.putStringArrayList(STATE_SELECTED, selected);
    }

    /**
     * Paths of the images in the media store, newest first.
     */
    private ArrayList<String> queryImages() {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
            return paths;
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return paths;
    }

    private void onImageClicked(String path) {
        if (selectModel == SelectModel.SINGLE) {
            selected.clear();
            selected.add(path);
            returnSelected();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxTotal) {
            Toast.makeText(this, "最多只能选择" + maxTotal + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + maxTotal + ")");
        doneView.setEnabled(!selected.isEmpty());
    }

    /**
     * Starts the camera app writing a new photo into this app's picture folder.
     */
    private void takePhoto() {
        if (selectModel == SelectModel.MULTI && selected.size() >= maxTotal) {
            Toast.makeText(this, "最多只能选择" + maxTotal + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        cameraFile = new File(dir, "IMG_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
        // The app's file provider is registered as <package>.fileprovider.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraFile == null) {
            return;
        }
        if (resultCode == RESULT_OK && cameraFile.length() > 0) {
            // The new photo is chosen along with what was already chosen.
            if (selectModel == SelectModel.SINGLE) {
                selected.clear();
            }
            selected.add(cameraFile.getAbsolutePath());
            returnSelected();
        } else if (cameraFile.exists()) {
            cameraFile.delete();
        }
        cameraFile = null;
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The grid: the camera cell first when shown, then one thumbnail per image, marked when
     * chosen.
     */
    private class ImageAdapter extends BaseAdapter {

        private int offset() {
            return showCamera ? 1 : 0;
        }

        @Override
        public int getCount() {
            return images.size() + offset();
        }

        @Override
        public String getItem(int position) {
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_photo_picker, parent, false);
            ImageView image = view.findViewById(R.id.picker_image);
            TextView camera = view.findViewById(R.id.picker_camera);
            TextView check = view.findViewById(R.id.picker_check);
            String path = getItem(position);
            if (path == null) {
                Glide.clear(image);
                image.setImageDrawable(null);
                camera.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
            } else {
                camera.setVisibility(View.GONE);
                Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(image);
                check.setVisibility(selectModel == SelectModel.MULTI && selected.contains(path)
                        ? View.VISIBLE : View.GONE);
            }
            return view;
        }
    }
}
