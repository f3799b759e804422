package com.evvania.rc.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvania.rc.R;
import com.evvania.rc.bean.UpdateInfoRes;
import com.evvania.rc.view.CustomAlertDialog;
import com.evvania.rc.view.MyToast;

import java.io.File;

/**
 * Offers the server's newer app version: a dialog with what changed, then the download with its
 * progress, then the install screen for the downloaded apk.
 */
public class UpdateAppVersion {

    public interface OnUpdateVersionBackListener {
        /**
         * The user goes on without the update (cancelled, or the download failed).
         */
        void onBackListener();
    }

    /**
     * Sub-folder of {@link Constant#KMS_DIR} the apk goes to.
     */
    private static final String APK_DIR = "apk";
    private static final String FILE_PROVIDER_AUTHORITY = "com.evvania.rc.fileprovider";

    private final Context context;
    private final UpdateInfoRes updateInfo;
    private final OnUpdateVersionBackListener listener;
    private Dialog progressDialog;
    private ProgressBar pbUpdate;
    private TextView tvProgress;

    public UpdateAppVersion(Context context, UpdateInfoRes updateInfo, OnUpdateVersionBackListener listener) {
        this.context = context;
        this.updateInfo = updateInfo;
        this.listener = listener;
    }

    /**
     * Shows the update dialog when the server's version is newer than the app's; otherwise
     * nothing.
     */
    public void compareVersion() {
        String appVersion = OtherUtils.getVersionInfo().versionName;
        if (compare(updateInfo.getVersion(), appVersion) <= 0) {
            return;
        }
        new CustomAlertDialog(context).builder()
                .setTitle("发现新版本 " + updateInfo.getVersion())
                .setMsg(updateInfo.getContent())
                .setMsgGravity(Gravity.START)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBackListener();
                        }
                    }
                })
                .setPositiveButton("更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download();
                    }
                })
                .setCancelByActivity(false)
                .show();
    }

    /**
     * Compares dotted versions number by number, so "1.0.10" is newer than "1.0.9"; a missing
     * part counts as 0 ("1.0" equals "1.0.0"), and so does a part with no digits.
     *
     * @return below 0, 0 or above 0 as {@code a} is older than, equal to or newer than {@code b}
     */
    static int compare(String a, String b) {
        String[] partsA = a == null ? new String[0] : a.trim().split("\\.");
        String[] partsB = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            long numberA = i < partsA.length ? number(partsA[i]) : 0;
            long numberB = i < partsB.length ? number(partsB[i]) : 0;
            if (numberA != numberB) {
                return numberA < numberB ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * The digits of a version part as a number ("v2" gives 2); 0 when there are none.
     */
    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    private String apkFileName() {
        return "rc_" + updateInfo.getVersion() + ".apk";
    }

    /**
     * Downloads the apk while a dialog shows the percent; at 100 the install screen opens.
     */
    private void download() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_progress, null);
        pbUpdate = view.findViewById(R.id.pb_update);
        tvProgress = view.findViewById(R.id.tv_update_progress);
        tvProgress.setText("正在下载新版本 0%");
        progressDialog = new Dialog(context, R.style.CustomDialogStyle);
        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // FileUtils sends the percent as the message's what: 100 when done, -10 when it failed.
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                onProgress(msg.what);
                return true;
            }
        });
        FileUtils.downLoadSchedule(updateInfo.getUrl(), handler, APK_DIR, apkFileName(), null);
    }

    private void onProgress(int percent) {
        // Nothing more once the download has ended one way or the other.
        if (!progressDialog.isShowing()) {
            return;
        }
        if (percent == -10) {
            progressDialog.dismiss();
            MyToast.show("下载失败，请稍后重试");
            if (listener != null) {
                listener.onBackListener();
            }
        } else if (percent >= 0 && percent <= 100) {
            pbUpdate.setProgress(percent);
            tvProgress.setText("正在下载新版本 " + percent + "%");
            if (percent == 100) {
                progressDialog.dismiss();
                install();
            }
        }
    }

    /**
     * Opens the system installer on the downloaded apk; from Android 7 through the app's
     * FileProvider.
     */
    private void install() {
        File apk = new File(Constant.KMS_DIR + File.separator + APK_DIR, apkFileName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = MyFileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
