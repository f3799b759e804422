/*
 * Asks a newly logged-in user for a name. The name is sent with the stored "userid" to
 * "inputName", and on success the screen opens the B or C main screen and closes. The choice
 * depends on whether "currentUserType", which LoginActivity wrote, equals "1".
 */
package com.evvania.rc.commonactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.bport.BMainActivity;
import com.evvania.rc.cport.CMainActivity;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.MyToast;

import java.util.HashMap;
import java.util.Map;

public class NameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_join)
    TextView tv_join;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
        }
        setContentView(R.layout.activity_name);
        hideBar();
        // OnNoDoubleClickListener filters repeated taps so one tap sends one request.
        tv_join.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only an empty field is refused. A name of spaces is still sent.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    MyToast.show("请输入您的姓名");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // userid was saved by LoginActivity before it started this screen.
                map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                map.put("username", et_name.getText().toString());
                NetworkRequestUtils.getInstance().simpleNetworkRequest("inputName", map, new MyCallback() {
                    @Override
                    public void loadingDataSuccess(Object res) {
                        // Routing here tests currentUserType against the literal "1".
                        if ("1".equals(SharedPreferencesUtil.getSpVal("currentUserType"))) {
                            startActivity(new Intent(NameActivity.this, BMainActivity.class));
                        } else {
                            startActivity(new Intent(NameActivity.this, CMainActivity.class));
                        }
                        // Finishing removes this screen, so Back from the main screen does not
                        // return here.
                        finish();
                    }

                    @Override
                    public void loadingDataError(Throwable e) {
                        super.loadingDataError(e);
                    }
                });

            }
        });
    }
}
