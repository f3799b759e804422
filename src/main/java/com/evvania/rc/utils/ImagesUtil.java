/*
 * Image helpers built on Glide, Luban and the Qiniu UploadManager. They load images into
 * ImageViews with optional placeholder and error drawables, with or without caching, or cropped to
 * a circle. They also compress a photo and save it again as a JPEG under Constant.PHOTO_DIR,
 * upload that compressed copy, and download a URL to a path. uploadToQiNiu calls compressBitmap,
 * which calls saveBitmap2File, all on one worker thread. It then reports to the caller's Handler
 * with the same what codes as FileUtils' upload (888, 21, 999) and dismisses the shared
 * CustomProgressDialog on the UI thread. savaFile reports through a MyCallback instead.
 */
package com.evvania.rc.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvania.rc.App;
import com.evvania.rc.R;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.view.CustomProgressDialog;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONObject;

import top.zibin.luban.Luban;

public class ImagesUtil {

    /**
     * Request code for the camera; passing it to compressBitmap also deletes the source photo
     * after it is compressed.
     */
    public static final int PHOTO_REQUEST_CAMERA = 7; //相机拍照

    /**
     * 开启加载 普通图片
     *
     * @param imageurl
     * @param imageview
     * @param failedImage 加载失败图片
     */
    public static <T> void displayImage(T imageurl, ImageView imageview, int placeholderImage, int failedImage) {
        // A null source does nothing and leaves the view's current image.
        if(imageurl == null)
            return ;
        // A resource id of 0 or below means none, which gives four branches for the placeholder
        // and error combinations.
        if(placeholderImage > 0 && failedImage > 0) {
            // Glide is bound to the application context, so the load is not tied to an Activity's
            // lifecycle.
            Glide.with(App.getInstance()).load(imageurl).placeholder(placeholderImage).error(failedImage).into(imageview);
        } else if(placeholderImage > 0) {
            Glide.with(App.getInstance()).load(imageurl).placeholder(placeholderImage).into(imageview);
        } else if(failedImage > 0) {
            Glide.with(App.getInstance()).load(imageurl).error(failedImage).into(imageview);
        } else {
            Glide.with(App.getInstance()).load(imageurl).into(imageview);
        }
    }
    /**
     * 开启加载 不使用缓存的图片
     *
     * @param imageurl
     * @param imageview
     * @param failedImage 加载失败图片
     */
    public static <T> void displayDiscacheImage(T imageurl, ImageView imageview, int placeholderImage, int failedImage) {
        if(imageurl == null)
            return ;
        if(placeholderImage > 0 && failedImage > 0) {
            // skipMemoryCache and DiskCacheStrategy.NONE make each load read the source again
            // instead of reusing a cached copy.
            Glide.with(App.getInstance()).load(imageurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholderImage).error(failedImage).into(imageview);
        } else if(placeholderImage > 0) {
            Glide.with(App.getInstance()).load(imageurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholderImage).into(imageview);
        } else if(failedImage > 0) {
            Glide.with(App.getInstance()).load(imageurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(failedImage).into(imageview);
        } else {
            Glide.with(App.getInstance()).load(imageurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageview);
        }
    }

    /**
     * 开启加载圆形网络图片控件
     *
     * @param url
     * @param imageView
     */
    public static void displayCircleImage(String url, ImageView imageView) {
        // A null or empty url shows the default avatar, still cropped to a circle.
        if (TextUtils.isEmpty(url)) {
            Glide.with(App.getInstance())
                    .load(R.drawable.icon_avator_defult)
                    .transform(new GlideTransform.GlideCircleTransform(App.getInstance()))
                    .into(imageView);
            return;
        }
        Glide.with(App.getInstance())
                .load(url)
                .thumbnail(0.2f)
                .error(R.drawable.icon_avator_defult)
                .transform(new GlideTransform.GlideCircleTransform(App.getInstance()))
                .into(imageView);
    }


    /**
     * 拍照上传七牛
     * @param activity
     * @param filename 保存到七牛的文件名
     * @param filepath 要上传文件的路径
     * @param token
     * @param myhandler
     */
    public static void uploadToQiNiu(final Activity activity, final String filepath, final String filename, String token, final Handler myhandler) {
        if(Constant.DE_BUG){
            // Only a masked marker is logged, never the token value.
            App.getInstance().uploadErrorLogs("上传时token :"+(TextUtils.isEmpty(token) ? "empty" : "***"));
        }
        // Same chunk size, threshold and timeouts as FileUtils.uploadToQiNiu, but the region is
        // Zone.zone0.
        final Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  // 分片上传时，每一片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，秒
                .responseTimeout(60) // 服务器响应超时，秒
                .zone(Zone.zone0)
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Compression and the upload both run on this worker thread, and the file sent is
                // the compressed copy, not filepath.
                final String newPath = compressBitmap(filepath);
                if (newPath == null) {
                    // Not compressed (e.g. no readable image): reported as a failed upload, and
                    // the progress dialog is dismissed as after an upload.
                    if (myhandler != null) {
                        myhandler.sendMessage(myhandler.obtainMessage(21, new String[]{filepath, "图片压缩失败"}));
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomProgressDialog.getInstance().dismiss();
                        }
                    });
                    return;
                }
                UploadManager uploadManager = new UploadManager(config);
                uploadManager.put(newPath, filename, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    //上传到七牛成功，通知更新页面
                                    if (myhandler != null) {
                                        // Messages still carry the original filepath, not newPath.
                                        Message message = myhandler.obtainMessage(888, new String[]{filepath, key});
                                        myhandler.sendMessage(message);
                                    }
                                    // The compressed copy is deleted after success and after
                                    // failure alike; this method never deletes the original,
                                    // because compressBitmap is called here with requestCode 0.
                                    new File(newPath).delete();
                                } else {
                                    if (myhandler != null) {
                                        Message message = myhandler.obtainMessage(21, new String[]{filepath, info.error});
                                        myhandler.sendMessage(message);
                                    }
                                    new File(newPath).delete();
                                }
                                // Every completion dismisses the progress dialog, as the
                                // compression-failure path does.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CustomProgressDialog.getInstance().dismiss();
                                    }
                                });
                            }
                        },
                        new UploadOptions(null, null, false,
                                new UpProgressHandler() {
                                    @Override
                                    public void progress(String s, double percent) {
                                        if (myhandler != null) {
                                            Message message = myhandler.obtainMessage();
                                            message.obj = filepath;
                                            message.what = 999;
                                            // Truncated percent, for example 0.5 becomes 50.
                                            message.arg1 = (int) (percent * 100);
                                            myhandler.sendMessage(message);
                                        }
                                    }
                                }, null));
            }
        }).start();
    }
    
    /**
     * 对图片进行压缩
     *
     * @param filePath
     */
    public static String compressBitmap(String filePath) {
        // requestCode 0 keeps the source file.
        return compressBitmap(filePath,0);
    }

    /**
     * 对图片进行压缩
     *
     * @param filePath
     * @param requestCode 为PHOTO_REQUEST_CAMERA时删除原图
     */
    public static String compressBitmap(String filePath,int requestCode) {
        try {
            //压缩
            File newFile = Luban.with(App.getContextObject()).load(new File(filePath)).get();
            // decodeFile returns null if the copy is not a readable image, which makes
            // saveBitmap2File return null and this method return null.
            Bitmap bitmap = BitmapFactory.decodeFile(newFile.getPath());
            //压缩以后保存到本地
            File tDirectory = new File(Constant.PHOTO_DIR);
            if(!tDirectory.exists()) {
                tDirectory.mkdirs();
            }
            // The new file name comes from OtherUtils.setFileName, placed under PHOTO_DIR.
            String newPhotoPath = Constant.PHOTO_DIR + File.separator + OtherUtils.setFileName();
            // The bitmap is encoded again as a JPEG into a second file, separate from Luban's
            // output.
            if (saveBitmap2File(bitmap, newPhotoPath) == null) {
                return null;
            }
            if(requestCode == PHOTO_REQUEST_CAMERA) {
                // The source is deleted only after the new copy is saved, so a failed compression
                // leaves the original in place.
                new File(filePath).delete();//删除掉拍摄的原图
            }
            return newPhotoPath;
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().uploadErrorLogs(e.toString());
        }
        // Any exception, such as a missing source file, ends in null, which uploadToQiNiu reports
        // as code 21.
        return null;
    }

    // 保存文件至手机
    public static File saveBitmap2File(Bitmap bitmap, String filename) {
        // try-with-resources closes the stream on every path, including the early null return.
        try (OutputStream outStream = new FileOutputStream(filename)) {
            // compress returns false if encoding fails; quality 100 is the highest JPEG setting.
            if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream))
                return null;
            outStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().uploadErrorLogs(e.toString());
            return null;
        }
        // Null when the bitmap is missing or writing failed, so a returned File holds the image.
        return new File(filename);
    }
    /**
     * 根据URL下载保存图片
     * */
    public static void savaFile(final String urlString, final String filePathName, final MyCallback callbackView) {
        // The download runs on a new thread, so the method returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlString);
                    DataInputStream in = new DataInputStream(url.openStream());

                    File saveFile = new File(filePathName);
                    // Opened without append, replacing any file already at filePathName.
                    FileOutputStream out = new FileOutputStream(saveFile);
                    byte[] buffer = new byte[1024];
                    int len;
                    // The loop ends when read returns 0 or -1.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    // The callback runs on this worker thread, before the streams are closed, and
                    // always gets null. A failure reaches its loadingDataError on the main thread.
                    if (callbackView != null) {
                        callbackView.loadingDataSuccess(null);
                    }
                    in.close();
                    out.close();
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (callbackView != null) {
                        // Posting to the main looper lets the error callback update views.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callbackView.loadingDataError(e);
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
