/*
 * Helpers for local files: appending timestamped lines to log files under Constant.KMS_DIR,
 * uploading a file through the Qiniu UploadManager, downloading a URL to a file with percent
 * progress, and saving a URL's content to a path before asking the media scanner to index it. The
 * log writer, the upload and the schedule download each do their work on a new Thread. They report
 * back only through Log, App.uploadErrorLogs or the caller's Handler. The caller must read the
 * Handler's what codes: 888 success, 21 failure and 999 progress for uploads, and 0 to 100 or -10
 * for downloads. saveFileFromUrl does its I/O on the calling thread and posts its toasts to the UI
 * thread.
 */
package com.evvania.rc.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evvania.rc.App;
import com.evvania.rc.view.MyToast;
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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONObject;

/**
 * 文件类
 */

public class FileUtils {

    /**
     * Delegates with day false, so the name comes from DateUtils.formatDate and the file is opened
     * without append, replacing any earlier content of that file.
     */
    public static void writeFileToSD(String context, String floder) {
        writeFileToSD(context, floder, false);
    }

    /**
     * 写文件到SD卡
     * 文件名称：日期去掉分隔符后加 .log
     *
     * @param context 文件内容
     * @param floder  文件夹名称 （/AppName/）
     * @param day  true 按天生成不同的文件
     */
    public static void writeFileToSD(final String context, final String floder, boolean day) {
        // With day true the name uses only the calendar date, so every call on that day lands in
        // one file; otherwise DateUtils.formatDate decides how fine the naming is.
        String date = day?DateUtils.formatDateBy(new Date(),"yyyy-MM-dd"):DateUtils.formatDate(new Date());
        // Strips '-', ':' and spaces from the date text; for example 'ab-cd ef:gh' would become
        // 'abcdefgh.log'.
        String filename = date.replace("-", "").replace(":", "").replace(" ", "") + ".log";
        // day is passed on and later becomes the append flag of the output stream.
        writeFileToSD(context, floder, filename,day);
    }
    /**
     * 写文件到SD卡
     * @param context 文件内容
     * @param floder  文件夹名称 （/AppName/）
     * @param filename 文件名
     */
    public static void writeFileToSD(final String context, final String floder, final String filename, final boolean day) {
        // All disk work runs on a fresh thread, so the caller returns at once and entries from
        // concurrent calls may be written in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sdStatus = Environment.getExternalStorageState();
                // Only the MEDIA_MOUNTED state counts as writable; any other state drops the entry
                // with only a log line.
                if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    Log.e("TestFile", "SD card is not avaiable/writeable right now.");
                    return;
                }
                try {
                    // floder is joined under Constant.KMS_DIR; mkdirs also creates any missing
                    // parent folders.
                    File path = new File(Constant.KMS_DIR + File.separator + floder);
                    File file = new File(Constant.KMS_DIR + File.separator + floder + File.separator + filename);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // With day true the entry is appended to that day's file; with day false the
                    // stream truncates, so the file keeps only this latest entry.
                    // try-with-resources closes the stream even if the write throws.
                    try (FileOutputStream stream = new FileOutputStream(file, day)) {
                        // The timestamp is joined to the text with no separator, and each entry
                        // ends with a newline.
                        String entry = DateUtils.formatDateBy(new Date(), "yyyy-MM-dd HH:mm:ss") + context + "\n";
                        stream.write(entry.getBytes());
                    }
                } catch (Exception e) {
                    Log.e("TestFile", "Error on writeFilToSD.");
                    // Failures in folder, file or stream setup are not rethrown; their text goes
                    // to App.uploadErrorLogs.
                    App.getInstance().uploadErrorLogs(e.toString());
                }
            }
        }).start();
    }

    public static void uploadToQiNiu(final String filepath, final String filename, String token, final Handler myhandler) {
        // In debug builds only a masked marker, 'empty' or '***', is logged, never the token
        // value.
        if(Constant.DE_BUG){
            App.getInstance().uploadErrorLogs("上传时token :"+(TextUtils.isEmpty(token) ? "empty" : "***"));
        }
        // Example: a 1 MB file is above the 512 KB threshold, so it is sent as four 256 KB chunks.
        // Zone.zone2 fixes the storage region, unlike the zone0 that ImagesUtil's upload uses.
        final Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  // 分片上传时，每一片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，秒
                .responseTimeout(60) // 服务器响应超时，秒
                .zone(Zone.zone2)
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadManager uploadManager = new UploadManager(config);
                // filename is the key the file is stored under remotely. The callbacks come from
                // the upload library, so the Handler is what carries the results to the caller's
                // thread.
                uploadManager.put(filepath, filename, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // Success deletes the local file unless the remote filename ends
                                // in ".aac" (the check is on filename, not filepath); failure
                                // keeps it for another try.
                                if (info.isOK()) {
                                    if (myhandler != null) {
                                        // what 888 carries a String array {local path, stored key}
                                        // as obj.
                                        Message message = myhandler.obtainMessage(888, new String[]{filepath, key});
                                        myhandler.sendMessage(message);
                                    }
                                    if(!filename.endsWith(".aac")) new File(filepath).delete();
                                } else {
                                    if (myhandler != null) {
                                        // what 21 carries {local path, error text}, and the local
                                        // file stays on disk.
                                        Message message = myhandler.obtainMessage(21, new String[]{filepath, info.error});
                                        myhandler.sendMessage(message);
                                    }
                                }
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
                                            // percent runs from 0.0 to 1.0; for example 0.376
                                            // becomes arg1 37 after truncation.
                                            message.arg1 = (int) (percent * 100);
                                            myhandler.sendMessage(message);
                                        }
                                    }
                                }, null));
            }
        }).start();
    }

    /**
     * 下载课表文件
     * @param uri
     * @param handler 进度返回处理handler
     * @param dir 要存储在子文件夹名称 （/AppName/dir，为空存在KMS_DIR根目录）
     * @param fileName //下载的文件名
     * @param extra
     */
    public static void downLoadSchedule(final String uri, final Handler handler, final String dir, final String fileName, String extra) {
        // A null or empty dir stores the file directly in Constant.KMS_DIR.
        File tDirectory = new File(Constant.KMS_DIR + (TextUtils.isEmpty(dir) ? "" : File.separator + dir));
        if(!tDirectory.exists()) {
            tDirectory.mkdirs();
        }
        final File file = new File(Constant.KMS_DIR + (TextUtils.isEmpty(dir) ? "" : File.separator + dir), fileName); //下载的文件名
        // The file is created on the caller's thread before the download starts; if that fails the
        // error is only logged and the download still runs.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                App.getInstance().uploadErrorLogs(e.toString());
            }
        }
        // The thread reports through handler.what: values 0 to 100 for progress, 100 when done,
        // and -10 on any exception.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(uri);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();// 创建连接
                    connection.setDoInput(true);
                    connection.setConnectTimeout(15 * 1000);
                    connection.setReadTimeout(15 * 1000);
                    connection.connect();
                    InputStream is = connection.getInputStream();
                    // The response's Content-Length, the progress divisor; -1 when unknown.
                    long totalLenth = connection.getContentLength();
                    // 4096-byte read buffer.
                    byte[] buffer = new byte[1024 << 2];
                    int len = 0;
                    int lastSentProgress = 0;
                    // Opened without append, so any earlier file with the same name is truncated.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    while ((len = is.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        // Example: 40960 bytes written of 102400 gives 40. If the length is
                        // unknown it stays 0, and 100 is sent after the last byte.
                        int progress = totalLenth > 0 ? (int) (file.length() * 100 / totalLenth) : 0;
                        if (lastSentProgress != progress) {
                            // Sends only when the percent changes and is a multiple of 10, 4 or 7,
                            // to thin out messages. 100 passes the check, so with a known length
                            // reaching 100 is the completion signal.
                            if (progress % 10 == 0 || progress % 4 == 0 || progress % 7 == 0) {
                                handler.sendEmptyMessage(progress);
                                // Updated only when a message is sent, so repeats of the same
                                // percent are never sent twice.
                                lastSentProgress = progress;
                            }
                        }
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    is.close();
                    // With an unknown length no progress went out during the loop, so 100 is sent
                    // here as the completion signal.
                    if (totalLenth <= 0) {
                        handler.sendEmptyMessage(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    App.getInstance().uploadErrorLogs(e.toString());
                    // -10 tells the handler the download failed; the partly written file is left
                    // in place.
                    handler.sendEmptyMessage(-10);
                }
            }
        }).start();
    }

    /**
     * 根据URL下载保存图片
     * */
    public static void saveFileFromUrl(final Activity context,String urlString,String filePathName) {
        // Both streams start as null so the finally block can reach them. The toasts are posted
        // with runOnUiThread, so this method may be called from a worker thread.
        DataInputStream in = null;
        FileOutputStream out = null;
        try{
            URL url = new URL(urlString);
            in = new DataInputStream(url.openStream());

            File savePic = new File(filePathName);
            out = new FileOutputStream(savePic);
            byte[] buffer = new byte[1024];
            int len;
            // The loop ends when read returns 0 or -1.
            while((len = in.read(buffer))>0){
                out.write(buffer,0,len);
            }
            // 保存文件之后刷新下相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(savePic));
            context.sendBroadcast(intent);

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyToast.show("图片已保存");
                }
            });

        }catch(Exception e){
            e.printStackTrace();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyToast.show("图片保存失败");
                }
            });
        }finally{
            try {
                // Both closes share one try, so an exception from the first close skips the
                // second.
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
