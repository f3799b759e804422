/*
 * Scans a QR code with the camera or decodes one from a gallery image, and expects text containing
 * "pid=". dealCode runs on the UI thread. It sends the pid to "findProviderByPid", shows the
 * returned company name, and on confirmation posts the pid and stored userid to "joinToProvider".
 * A code with no pid, or an empty one, shows an "invalid" dialog whose button restarts the
 * preview. A network or server error shows a toast and closes the screen.
 */
package com.evvania.rc.commonactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.gt.photopicker.SelectModel;
import com.gt.photopicker.intent.PhotoPickerIntent;
import com.evvania.rc.R;
import com.evvania.rc.bean.CompanyBean;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.zxings.QRCodeDecoder;
import com.evvania.rc.view.CustomAlertDialog;
import com.evvania.rc.view.MyToast;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RyanScanActivity extends BaseActivity {

    @BindView(R.id.scanner_view)
    ScannerView scannerView;
    @BindView(R.id.preview_view)
    SurfaceView previewView;
    /**
     * One request map is shared by the lookup and the join request, and it is cleared before each
     * use.
     */
    private Map<String, Object> param;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ryan_scan);
        // Binds explicitly, so scannerView exists before its options and listener are set below.
        ButterKnife.bind(this);
        param = new HashMap<>();
        // The laser line and the frame corners use the same theme colour.
        int laserColor = getResources().getColor(R.color.theme_main);
        int frameColor = getResources().getColor(R.color.theme_main);
        ScannerOptions scannerOptions = new ScannerOptions.Builder()
                .setLaserLineColor(laserColor)
                .setFrameTopMargin(100)
                .setLaserLineHeight(1)
                .setFrameCornerColor(frameColor)
                .setFrameSize(185, 185)
                .setTipText(getResources().getString(R.string.tv_scanner_tip))
                .setTipTextSize(12)
                .build();
        scannerView.setScannerOptions(scannerOptions);

        // Only a warning. Scanning still starts without a network, and dealCode checks again
        // later.
        if (!OtherUtils.isNetworkOpen()) {
            MyToast.showLong(R.string.hint_for_network_error);
        }
        scannerView.setOnScannerCompletionListener(new OnScannerCompletionListener() {
            @Override
            public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                //返回的二维码数据
                ParsedResultType type = parsedResult.getType();

                // Types other than the three handled leave this null, and dealCode treats that as
                // an unreadable code.
                String decodeQRCode = null;
                switch (type) {
                    case ADDRESSBOOK:
                        decodeQRCode = parsedResult.toString();
                        break;
                    case URI:
                        decodeQRCode = parsedResult.toString();
                        break;
                    // For plain text the raw result's text is used instead of the parsed form.
                    case TEXT:
                        decodeQRCode = rawResult.toString();
                        break;
                }
                dealCode(decodeQRCode);
            }
        });

        setTitle("扫一扫");
        // Opens a picker for a single existing image, without a camera option, under request code
        // 1, which onActivityResult checks.
        setRightBn("相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickerIntent intent = new PhotoPickerIntent(RyanScanActivity.this);
                intent.setSelectModel(SelectModel.SINGLE);
                intent.setShowCarema(false); // 是否显示拍照
                intent.setMaxTotal(1); // 最多选择照片数量
                RyanScanActivity.this.startActivityForResult(intent, 1);
            }
        });


    }

    @Override
    public void onResume() {
        // The scanner view is resumed before and paused before the activity's own lifecycle calls,
        // so it runs only while the screen is in the foreground.
        scannerView.onResume();
        super.onResume();

    }

    @Override
    public void onPause() {
        scannerView.onPause();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the gallery picker started above.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The picker returns paths under "select_result". Only the first path is decoded,
            // which matches the maximum of one image.
            ArrayList<String> imgPaths = data.getStringArrayListExtra("select_result");
            if (imgPaths != null && imgPaths.size() > 0) {
                // Decoding a bitmap is synchronous, so it runs on a new thread and keeps the UI
                // thread free.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String decodeQRCode = QRCodeDecoder.syncDecodeQRCode(imgPaths.get(0));
                        if (!TextUtils.isEmpty(decodeQRCode)) {
                            // dealCode posts its own work to the UI thread, so it is safe to call
                            // from this worker.
                            dealCode(decodeQRCode);
                        } else {
                            RyanScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With no network the failure is reported as a network problem
                                    // and scanning resumes. Otherwise the image is reported as an
                                    // invalid code.
                                    if (!OtherUtils.isNetworkOpen()) {
                                        MyToast.showLong(R.string.hint_for_network_error);
                                        resetStatus();
                                        return;
                                    }
                                    new CustomAlertDialog(RyanScanActivity.this).builder()
                                            .setMsg("二维码无效")
                                            .setMsgGravity(Gravity.CENTER)
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    resetStatus();
                                                }
                                            })
                                            .setCancelByActivity(false)
                                            .show();
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }


    /**
     * Handles a decoded string from either the scanner callback or the gallery thread by posting
     * all its work to the UI thread. There are three outcomes: a pid is looked up, text without
     * "pid=" is rejected, and an empty or null string is rejected after a network check.
     */
    private void dealCode(final String decodeQRCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(decodeQRCode)) {
                    if (decodeQRCode.contains("pid=")) {
                        // The pid is the text between the first "pid=" and the next occurrence, or
                        // the end of the string. For example, "x?pid=42" gives "42", and "x?pid="
                        // an empty pid, which the lookup refuses.
                        final String pid = decodeQRCode.split("pid=", -1)[1];
                        param.clear();
                        param.put("pid", pid);
                        // The pid is final and captured, so the join button later resends the same
                        // value even though param is rebuilt.
                        NetworkRequestUtils.getInstance().simpleNetworkRequest("findProviderByPid", param, -1,
                                new MyCallback<BaseRes<CompanyBean>>() {
                                    @Override
                                    public void loadingDataSuccess(BaseRes<CompanyBean> res) {
                                        final CompanyBean companyBean = res.getResult();
                                        // 20 is the code this screen treats as success. Any other
                                        // code shows the server message and closes.
                                        if (res.getCode() == 20) {
                                            //服务商存在
                                            if (companyBean != null) {
                                                // The scanner and preview are hidden so the
                                                // confirmation dialog sits over an empty screen.
                                                scannerView.setVisibility(View.GONE);
                                                previewView.setVisibility(View.GONE);
                                                new CustomAlertDialog(RyanScanActivity.this).builder().setMsg(companyBean.getName())
                                                        .setMsgGravity(Gravity.CENTER)
                                                        .setNegativeButton("取消", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                RyanScanActivity.this.finish();
                                                            }
                                                        })
                                                        .setPositiveButton("申请加入", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // The map still holds the lookup's pid, so it is
                                                                // cleared and rebuilt with the pid and the userid
                                                                // LoginActivity saved.
                                                                param.clear();
                                                                param.put("pid", pid);
                                                                param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                                                                NetworkRequestUtils.getInstance().simpleNetworkRequest("joinToProvider", param, -1, new MyCallback<BaseRes>() {
                                                                    @Override
                                                                    public void loadingDataSuccess(BaseRes res) {
                                                                        // The screen closes after the join either way,
                                                                        // showing the server's message on failure or a
                                                                        // success toast.
                                                                        if (res.getCode() != 20) {
                                                                            MyToast.showLong(res.getMessage());
                                                                        } else {
                                                                            MyToast.showLong("申请成功");
                                                                        }
                                                                        finish();
                                                                    }

                                                                    @Override
                                                                    public void loadingDataError(Throwable e) {
                                                                        super.loadingDataError(e);
                                                                        MyToast.showLong(e.getMessage());
                                                                        finish();
                                                                    }
                                                                });
                                                            }
                                                        })
                                                        .setCancelByActivity(false)
                                                        .show();
                                            } else {
                                                // No provider came back: scanning goes on.
                                                resetStatus();
                                            }
                                        } else {
                                            // A lookup rejected by the server ends the scan
                                            // session rather than resuming it.
                                            MyToast.showLong(res.getMessage());
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void loadingDataError(Throwable e) {
                                        // Transport errors show the exception message and close
                                        // the screen, the same as a failed join.
                                        super.loadingDataError(e);
                                        MyToast.showLong(e.getMessage());
                                        finish();
                                    }
                                });
                    } else {
                        // Text without "pid=" is refused, and dismissing the dialog resumes
                        // scanning.
                        new CustomAlertDialog(RyanScanActivity.this).builder()
                                .setMsg("二维码无效")
                                .setMsgGravity(Gravity.CENTER)
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        resetStatus();
                                    }
                                })
                                .setCancelByActivity(false)
                                .show();
                    }

                } else {
                    // A missing network is reported first, since it is a likely reason for an
                    // empty result.
                    if (!OtherUtils.isNetworkOpen()) {
                        MyToast.showLong(R.string.hint_for_network_error);
                        resetStatus();
                        return;
                    }
                    new CustomAlertDialog(RyanScanActivity.this).builder()
                            .setMsg("二维码无效")
                            .setMsgGravity(Gravity.CENTER)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    resetStatus();
                                }
                            })
                            .setCancelByActivity(false)
                            .show();
                }

            }
        });

    }

    /**
     * Restarts the preview after 100 ms. It is called after each rejection is dismissed so the
     * user can scan again.
     */
    public void resetStatus() {
        scannerView.restartPreviewAfterDelay(100L);
    }


}
