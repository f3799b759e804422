/*
 * Redeems a code either by scanning it with the camera or by typing it in, with buttons switching
 * between the two panels. A scanned code must carry the expected prefix and a "code=" part, whose
 * tail is looked up with "cardCodeInfo"; a typed code is sent as entered. A valid answer opens
 * WriteOffResultActivity with the returned bean and the "oid" extra and closes this screen. Any
 * other outcome shows a message and restarts the scanner preview.
 */
package com.evvania.rc.commonactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.evvania.rc.R;
import com.evvania.rc.bean.CodeBean;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.view.MyToast;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 核销首页
 */
public class WriteOffActivity extends BaseActivity {

    @BindView(R.id.scanner_view)
    ScannerView scannerView;

    @BindView(R.id.scan_layout)
    FrameLayout scanLayout;
    @BindView(R.id.input_layout)
    FrameLayout inputLayout;
    @BindView(R.id.et_code)
    EditText et_code;
    /**
     * Taken from the "oid" extra (0 when absent) and only passed on to the result screen.
     */
    private int oid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off);
        oid = getIntent().getIntExtra("oid", 0);
        ButterKnife.bind(this);
        int laserColor = getResources().getColor(R.color.theme_main);
        // The laser line and the frame corners share the theme colour; the tip text is left empty.
        ScannerOptions options = new ScannerOptions.Builder().setLaserLineColor(laserColor)
                .setFrameTopMargin(123)
                .setLaserLineHeight(1)
                .setFrameCornerColor(laserColor)//设置扫描框颜色
                .setFrameSize(220, 220)//设置扫描框大小
                .setTipText("")
                .setTipTextSize(12)//设置提示字体大小
                .build();
        scannerView.setScannerOptions(options);
        // With no network only a warning is shown; scanning still goes ahead.
        if (!OtherUtils.isNetworkOpen()) {
            MyToast.showLong(R.string.hint_for_network_error);
        }
        scannerView.setOnScannerCompletionListener(new OnScannerCompletionListener() {
            @Override
            public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                ParsedResultType type = parsedResult.getType();
                String result = "";
                // Address book and URI results use the parsed text and plain text uses the raw
                // text; any other type leaves the result empty, which then fails the prefix check
                // and is refused.
                switch (type) {
                    case ADDRESSBOOK:
                        result = parsedResult.toString();
                        break;
                    case URI:
                        result = parsedResult.toString();
                        break;
                    case TEXT:
                        result = rawResult.toString();
                        break;
                    default:
                        break;
                }
                // Results that arrive while the typing panel is shown are ignored.
                if (scanLayout.getVisibility() == View.VISIBLE) {
                    // The text must contain the expected host prefix and "code=". Everything after
                    // the first "code=" is sent (5 is the length of "code="), e.g.
                    // "...?code=ABC&x=1" gives "ABC&x=1". Any other code is refused and the
                    // preview restarts, so another code can be read.
                    if (result.contains("https://api.example/")) {
                        if (!TextUtils.isEmpty(result) && result.contains("code=")) {
                            dealCode(result.substring(result.indexOf("code=") + 5));
                        } else {
                            MyToast.show("核销码无效，请确认后重试");
                            resetStatus();
                        }
                    } else {
                        MyToast.show("核销码无效，请确认后重试");
                        resetStatus();
                    }
                }
            }
        });
        setTitle("扫码");
    }

    @OnClick({R.id.btn_ok, R.id.to_scan, R.id.to_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Typed codes skip the prefix and "code=" checks and go to the server as entered.
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    MyToast.show("请输入核销码");
                } else {
                    dealCode(et_code.getText().toString());
                }
                break;
            case R.id.to_scan:
                scanLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                // Back on the scan panel, the preview is restarted so a new code can be read.
                resetStatus();
                break;
            case R.id.to_input:
                scanLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        // The scanner view is resumed and paused together with the activity, so camera use follows
        // the screen's visibility.
        scannerView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        scannerView.onPause();
        super.onPause();
    }

    private void dealCode(String value) {
        Map<String, Object> param = new HashMap<>();
        param.put("cardCode", value);
        NetworkRequestUtils.getInstance().simpleNetworkRequest("cardCodeInfo", param, new MyCallback<BaseRes<CodeBean>>() {
            @Override
            public void loadingDataSuccess(BaseRes<CodeBean> res) {
                CodeBean codeBean = res.getResult();
                // Only code 20 with a non-null result counts as valid; otherwise the server's
                // message is shown.
                if (res.getCode() == 20 && codeBean != null) {
                    startActivity(new Intent(mContext, WriteOffResultActivity.class).putExtra("codeBean", codeBean).putExtra("oid", oid));
                    finish();
                } else {
                    MyToast.show(res.getMessage());
                }
                // Restarted in every branch, so after a refused code the scanner reads again.
                resetStatus();
            }

            @Override
            public void loadingDataError(Throwable ex) {
                super.loadingDataError(ex);
                resetStatus();
            }
        });
    }

    public void resetStatus() {
        // Decoding resumes only after a 1000 ms delay.
        scannerView.restartPreviewAfterDelay(1000L);
    }
}
