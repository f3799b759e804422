/*
 * Shows the amount and expiry of a code passed in the launching intent, and sends a write-off
 * request when the confirm layout is tapped. The request is "examine", with the stored user id,
 * the order id from the intent and the card code. On success it shows a toast and finishes the
 * activity; errors are handled only by the base callback. The confirm listener is attached only
 * when codeBean is present, so hexiao never reads a null bean.
 */
package com.evvania.rc.commonactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.BgFrameLayout;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.bean.CodeBean;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.DateUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.MyToast;

import java.util.HashMap;
import java.util.Map;

public class WriteOffResultActivity extends BaseActivity {
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_hexiao)
    BgFrameLayout tv_hexiao;

    private CodeBean codeBean;

    /**
     * Read from the "oid" extra; it is 0 when the extra is absent.
     */
    private int oid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_result);
        ButterKnife.bind(this);
        oid = getIntent().getIntExtra("oid", 0);
        setTitle("核销");
        codeBean = (CodeBean) getIntent().getSerializableExtra("codeBean");
        if (codeBean != null) {
            // The amount is shown with ".00" appended, so a money value of 50 displays as "50.00".
            tv_count.setText(codeBean.getMoney() + ".00");
            // The end time is parsed as a full date-time and shown as the date only.
            tv_time.setText("有效期至" + DateUtils.getDate(codeBean.getEndtime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            tv_hexiao.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    hexiao();
                }
            });
        }
    }

    private void hexiao() {
        Map<String, Object> params = new HashMap<>();
        // The user id comes from shared preferences, not from the intent.
        params.put("cuserid", SharedPreferencesUtil.getSpVal("userid"));
        params.put("oid", oid);
        params.put("cardCode", codeBean.getCode());
        NetworkRequestUtils.getInstance().simpleNetworkRequest("examine", params, new MyCallback<BaseRes>() {
            @Override
            public void loadingDataSuccess(BaseRes res) {
                MyToast.show("核销成功");
                WriteOffResultActivity.this.finish();
            }

            @Override
            public void loadingDataError(Throwable e) {
                // This only delegates to the base callback; the activity stays open so the user
                // can tap again.
                super.loadingDataError(e);
            }
        });

    }
}
