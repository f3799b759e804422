/*
 * Shows the signed-in user's profile page, with name, phone, avatar and the first joined company,
 * plus links to the profile screen, scanning and HexiaoRecordActivity. onCreateView binds the
 * views and fills them from values saved in SharedPreferences, so the page has content before the
 * network replies. onResume then calls initData, whose callback writes fresh user fields back to
 * SharedPreferences and redraws the views. The bound views are released in onDestroyView through
 * the Unbinder stored at bind time.
 */
package com.evvania.rc.cport;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvania.rc.R;
import com.evvania.rc.bean.CompanyBean;
import com.evvania.rc.bean.DuserInfoBean;
import com.evvania.rc.bport.HexiaoRecordActivity;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.ImagesUtil;
import com.evvania.rc.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */

public class CMineFrag extends Fragment {

    @BindView(R.id.iv_avater)
    ImageView ivAvater;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.ll_company_join)
    LinearLayout ll_company_join;
    @BindView(R.id.ll_company_join_not)
    LinearLayout llCompanyJoinNot;
    /**
     * Reused request body; initData clears it before each call so keys from an earlier request are
     * not sent again.
     */
    private Map<String, Object> param = new HashMap<>();
    /**
     * Host activity; onCreateView overwrites it with getActivity(), so the constructor argument
     * only matters before the view is created.
     */
    private CMainActivity activity;
    private Unbinder unbinder;

    /**
     * The framework uses this constructor when it re-creates the fragment; onCreateView then sets
     * activity from the host.
     */
    public CMineFrag() {
    }

    @SuppressLint("ValidFragment")
    public CMineFrag(CMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_cmine, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = (CMainActivity) getActivity();
        // Cached values fill the page at once; initData replaces them when getDuserInfo answers.
        tvName.setText(SharedPreferencesUtil.getSpVal("username"));
        tvMobile.setText(SharedPreferencesUtil.getSpVal("usertel"));
        ImagesUtil.displayCircleImage(SharedPreferencesUtil.getSpVal("avatar"), ivAvater);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @OnClick({R.id.rl_person_info, R.id.bn,R.id.ll_hexiao_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_person_info:
                // Coming back from this screen triggers onResume, which reloads the profile from
                // the server.
                startActivityForResult(new Intent(getContext(), CuserInfoActivity.class), 0);
                break;
            case R.id.bn:
                // gotoScan is called on the stored activity only when the host is a BaseActivity;
                // otherwise the click does nothing.
                if (getActivity() instanceof BaseActivity){
                    activity.gotoScan();
                }

                break;
            case R.id.ll_hexiao_record:
                activity.startActivity(new Intent(activity, HexiaoRecordActivity.class));
                break;
        }
    }

    /**
     * 获取服务站人员信息接口
     */
    public void initData() {
        param.clear();
        param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        // The callback updates the cache first and the views second. The company block is decided
        // separately, so a response with a user but no companies still switches to the not-joined
        // layout.
        NetworkRequestUtils.getInstance().simpleNetworkRequest("getDuserInfo", param, new MyCallback<BaseRes<DuserInfoBean>>() {
            @Override
            public void loadingDataSuccess(BaseRes<DuserInfoBean> data) {
                final DuserInfoBean result = data.getResult();
                if (result != null && result.getUser() != null) {
                    SharedPreferencesUtil.changeSp("username", result.getUser().getUsername());
                    SharedPreferencesUtil.changeSp("avatar", result.getUser().getAvatar());
                    SharedPreferencesUtil.changeSp("usertel", result.getUser().getUsertel());
                    SharedPreferencesUtil.changeSp("usertype", result.getUser().getUsertype());
                    // p_id is stored as an int, unlike the other user fields, which are saved as
                    // strings.
                    SharedPreferencesUtil.changeIntSp("p_id", result.getUser().getPid());
                    tvName.setText(result.getUser().getUsername());
                    //隐藏手机号中间四位
                    if (!TextUtils.isEmpty(result.getUser().getUsertel())) {
                        // Keeps the first three characters and everything from index 7 on, so
                        // 12345678901 is shown as 123****8901.
                        tvMobile.setText(result.getUser().getUsertel().substring(0, 3) + "****" + result.getUser().getUsertel().substring(7,
                                result.getUser().getUsertel().length()));
                    }
                    ImagesUtil.displayCircleImage(result.getUser().getAvatar(), ivAvater);
                }
                // Only the first company is shown; a null result or a null or empty list shows the
                // not-joined layout instead.
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    CompanyBean companyBean = result.getList().get(0);
                    tvCompany.setText(companyBean.getName());
                    ll_company_join.setVisibility(View.VISIBLE);
                    llCompanyJoinNot.setVisibility(View.GONE);
                }else{
                    ll_company_join.setVisibility(View.GONE);
                    llCompanyJoinNot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void loadingDataError(Throwable throwable) {
                super.loadingDataError(throwable);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views and click listeners bound in onCreateView.
        unbinder.unbind();
    }
}
