/*
 * Hosts two bottom tabs, the service order list and the "mine" page, and swaps their fragments in
 * one container by tag. onCreate creates the mine fragment and preloads its data, shows tab 0 and
 * hides the left button. Once storage write permission is granted, it checks for an app update.
 * Tab clicks switch fragments; for admin users the mine tab also shows a left button that stores
 * user type "1" and opens BMainActivity. onActivityResult reloads the order list's current status
 * when a result carries data.
 */
package com.evvania.rc.cport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.utils.PermissionUtils;
import com.evvania.rc.R;
import com.evvania.rc.bean.UpdateInfoRes;
import com.evvania.rc.bport.BMainActivity;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.UpdateAppVersion;
import com.evvania.rc.utils.UserUtils;

/**
 * 首页
 */
public class CMainActivity extends BaseActivity {
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_mine)
    TextView tv_mine;

    /**
     * Created once with the activity and reused as the tab-1 fragment, so initData can be called
     * on the same instance that is shown.
     */
    private CMineFrag cMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmain);
        ButterKnife.bind(this);
        cMine = new CMineFrag(this);
        // Loads the mine page's data before that tab is ever shown.
        cMine.initData();

        showFragment(0);
        tv_service.setSelected(true);
        tv_mine.setSelected(false);
        setTitle("服务单");
        // The left button is hidden on the service tab and shown only for admins on the mine tab.
        leftLayout.setVisibility(View.GONE);
        // The version check runs only after storage write permission is granted.
        PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int... requestCode) {
                NetworkRequestUtils.getInstance().simpleNetworkRequest("updateAppVersion", new MyCallback<BaseRes<UpdateInfoRes>>() {
                    @Override
                    public void loadingDataSuccess(BaseRes<UpdateInfoRes> res) {
                        // The update flow starts only when the result has a non-empty download
                        // url.
                        if (null != res.getResult() && !TextUtils.isEmpty(res.getResult().getUrl())) {
                            new UpdateAppVersion(mContext, res.getResult(), new UpdateAppVersion.OnUpdateVersionBackListener() {
                                @Override
                                public void onBackListener() {

                                }
                            }).compareVersion();
                        }
                    }

                    @Override
                    public void finalCallBack() {

                    }
                });
            }
        });
    }

    /**
     * The fragment now shown; it is null until the first showFragment.
     */
    private Fragment currentFragment;

    /**
     * 展示Fragment
     */
    private void showFragment(int index) {
        // Fragments are tagged "0" and "1", so one that was already added is found and reused
        // instead of added again.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(index + "");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (fragment == null) {
            if (index == 0) {
                fragment = new CDillFrag();
            } else if (1 == index) {
                fragment = cMine;
            }
            ft.add(R.id.fl_frgment, fragment, index + "");
        }

        // On the first call there is no current fragment, so nothing is hidden and the added
        // fragment shows as is.
        if (currentFragment != null) {
            ft.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
            ft.show(fragment);
        }
        ft.commit();
        // The visible hint is set on the new fragment and cleared on the old one, so each one
        // knows whether it is on screen.
        fragment.setUserVisibleHint(true);
        currentFragment = fragment;
    }

    @OnClick({R.id.tv_service, R.id.tv_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                leftLayout.setVisibility(View.GONE);
                showFragment(0);
                tv_service.setSelected(true);
                tv_mine.setSelected(false);
                setTitle("服务单");
                break;

            case R.id.tv_mine:
                // The left button text and action are set again on each visit to the mine tab.
                if (UserUtils.isAdmin()) {
                    setLeftTv("切换到管理员");
                    setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The stored user type is changed before the admin screen opens, and
                            // this activity finishes so back does not return to it.
                            SharedPreferencesUtil.changeSp("currentUserType", "1");
                            startActivity(new Intent(mContext, BMainActivity.class));
                            CMainActivity.this.finish();
                        }
                    });
                    leftImg.setImageResource(R.drawable.switch_user_type);
                    leftLayout.setVisibility(View.VISIBLE);
                }
                showFragment(1);
                tv_service.setSelected(false);
                tv_mine.setSelected(true);
                setTitle("我的 ");
                // Each visit to the mine tab reloads its data.
                if (null != cMine) {
                    cMine.initData();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent do not reload the list.
        if (null != data) {
            // Only the order list is reloaded, using the status stored in its static field.
            if (currentFragment instanceof CDillFrag) {
                ((CDillFrag) currentFragment).showData(CDillFrag.selectedOstatus);
            }
        }
    }
}
