/*
 * Edits one profile field, the name or the ID number, chosen by the "type" extra. The field starts
 * with the value passed in. Save posts it to editUsername or editIdnumber, and on success the
 * activity closes, handing the new text and the type back to its caller.
 */
package com.evvania.rc.bport;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.MyToast;

import java.util.HashMap;
import java.util.Map;

public class InputNormalActivity extends BaseActivity {
    @BindView(R.id.et_input)
    EditText etInput;
    private String userid;
    private String username;
    private String idnumber;
    private Map<String, Object> param = new HashMap<>();
    /**
     * A type above 1 means ID number; 1 or lower, including the default of 0 for a missing extra,
     * means name.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_normal);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(type > 1 ? "身份证号" : "姓名");
        // Length caps: 18 characters for an ID number, 5 for a name.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(type > 1 ? 18 : 5)});
        userid = getIntent().getStringExtra("userid");
        username = getIntent().getStringExtra("username");
        idnumber = getIntent().getStringExtra("idnumber");
        // A missing extra leaves the field empty.
        etInput.setText(type > 1 ? idnumber : username);
        setRightBn("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty entry is rejected; anything up to the length cap is sent as typed.
                if (TextUtils.isEmpty(etInput.getText().toString())) {
                    MyToast.show(type > 1 ? "请输入身份证号" : "请输入您的姓名");
                    return;
                }
                // param is reused by every save, so it is cleared before being filled.
                param.clear();
                // Uses the stored userid when the caller passed none.
                param.put("userid", TextUtils.isEmpty(userid) ? SharedPreferencesUtil.getSpVal("userid") : userid);
                //type>1身份证号，否则姓名
                String apiName = "";
                if (type > 1) {
                    apiName = "editIdnumber";
                    param.put("idnumber", etInput.getText().toString());
                } else {
                    apiName = "editUsername";
                    param.put("username", etInput.getText().toString());
                }
                NetworkRequestUtils.getInstance().simpleNetworkRequest(apiName, param,
                        new MyCallback<BaseRes>() {
                            @Override
                            public void loadingDataSuccess(BaseRes baseRes) {
                                MyToast.show("修改成功");
                                Intent intent = new Intent();
                                // The text is read again when the response arrives.
                                // RESULT_CANCELED carries it with the type, so the caller knows
                                // which field changed.
                                intent.putExtra("data", etInput.getText().toString());
                                intent.putExtra("type", type);
                                setResult(RESULT_CANCELED, intent);
                                finish();
                            }

                            @Override
                            public void loadingDataError(Throwable e) {
                                // A failure runs only the base handling and does not finish, so
                                // the screen stays open for another try.
                                super.loadingDataError(e);
                            }
                        });
            }
        });
    }
}
