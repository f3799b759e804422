package com.evvania.rc.commonactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.utils.FileUtils;
import com.evvania.rc.utils.OtherUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of images, showing "n/total" under them. Extras: "imgurls" (the image URLs),
 * "position" (the first one shown), "title" (the title bar), "showdownload" (a save button in the
 * title bar that stores the current image under Constant.PHOTO_DIR) and "imagesize" (the size the
 * caller showed the image at; a grey box of that shape stands in while an image loads).
 */
public class ImagePagerActivity extends BaseActivity {
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_SHOWDOWNLOAD = "showdownload";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private ViewPager pager;
    private TextView indicator;
    private ArrayList<String> imgUrls;
    private ImageSize imageSize;

    /**
     * Opens the pager on imgUrls at position. requestCode is the request code the pager is started
     * with; it sets no result of its own.
     */
    public static void startImagePagerActivity(AppCompatActivity activity, List<String> imgUrls, int position, ImageSize imageSize, int requestCode) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        pager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);

        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
        String title = getIntent().getStringExtra(INTENT_TITLE);
        setTitle(title == null ? "" : title);

        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
        showIndicator(pager.getCurrentItem());

        if (getIntent().getBooleanExtra(INTENT_SHOWDOWNLOAD, false)) {
            setRightBn("保存", new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    saveCurrentImage();
                }
            });
        }
    }

    private void showIndicator(int position) {
        indicator.setText(imgUrls.isEmpty() ? "" : (position + 1) + "/" + imgUrls.size());
    }

    /**
     * Downloads the image on screen into Constant.PHOTO_DIR off the main thread; FileUtils shows
     * "图片已保存" when it is done.
     */
    private void saveCurrentImage() {
        if (imgUrls.isEmpty()) {
            return;
        }
        final String url = imgUrls.get(pager.getCurrentItem());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Constant.PHOTO_DIR);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileUtils.saveFileFromUrl(ImagePagerActivity.this, url, new File(dir, OtherUtils.setFileName()).getAbsolutePath());
            }
        }).start();
    }

    /**
     * One full-screen ImageView per URL, loaded with Glide when the page is created.
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (imageSize != null && imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                GradientDrawable placeholder = new GradientDrawable();
                placeholder.setColor(Color.GRAY);
                placeholder.setSize(imageSize.getWidth(), imageSize.getHeight());
                Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).placeholder(placeholder).into(imageView);
            } else {
                Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The width and height, in pixels, at which the caller showed the image.
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
