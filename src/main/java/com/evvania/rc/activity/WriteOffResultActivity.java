/*
 * Shows one card code handed over by the caller and lets the user confirm its write-off. onCreate
 * reads the order id and a CodeBean from the intent and fills in the amount and expiry. A tap on
 * the confirm view calls hexiao, which posts the user, order and code as the "examine" request and
 * closes the screen on success.
 */
package com.evvania.rc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.BgFrameLayout;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.bean.CodeBean;
import com.evvania.rc.commonactivity.BaseActivity;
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
  /**
   * Defaults to 0 when the intent has no "oid" extra, and is then sent as 0.
   */
  private int oid;
  private CodeBean codeBean;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_write_off_result);
    ButterKnife.bind(this);
    oid = getIntent().getIntExtra("oid", 0);
    setTitle("核销");
    codeBean = (CodeBean) getIntent().getSerializableExtra("codeBean");
    // Without a CodeBean the fields stay blank and no click listener is set, so hexiao never runs
    // with a null codeBean.
    if(codeBean!=null){
      // The amount gets a fixed ".00" suffix, so 50 becomes "50.00"; no rounding or formatting is
      // done here.
      tv_count.setText(codeBean.getMoney()+".00");
      // The end time is passed with a full date-time input pattern and a date-only output pattern,
      // so only the day is shown.
      tv_time.setText("有效期至"+ DateUtils.getDate(codeBean.getEndtime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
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
    // The user id is read from shared preferences on each call, not cached in the activity.
    params.put("cuserid", SharedPreferencesUtil.getSpVal("userid"));
    params.put("oid", oid);
    params.put("cardCode", codeBean.getCode());
    NetworkRequestUtils.getInstance().simpleNetworkRequest("examine", params, new MyCallback<BaseRes>() {

      @Override
      public void loadingDataSuccess(BaseRes res) {
        // Only success closes the screen; after an error the activity stays open, so the user can
        // tap again.
        MyToast.show("核销成功");
        finish();
      }

      @Override
      public void loadingDataError(Throwable throwable) {
        // Errors go to the callback's default handling; nothing else is done here.
        super.loadingDataError(throwable);
      }

    });
  }
}
