/*
 * Runs a main screen whose bottom bar switches between a bill area and a personal page, each shown
 * as a fragment inside fl_frgment. showFragment adds each fragment under its index as a tag the
 * first time it is chosen, then hides the previous one and shows the chosen one, and
 * currentFragment tracks which one is on screen. isShowbjx remembers which of the two bill lists,
 * index 0 or 1, the service tab goes back to. onCreate also asks for storage write permission and,
 * once it is granted, fetches version info so an app update can be offered.
 */
package com.evvania.rc.bport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.utils.PermissionUtils;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.bean.UpdateInfoRes;
import com.evvania.rc.cport.CMainActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.UpdateAppVersion;
import com.evvania.rc.utils.UserUtils;

public class BMainActivity extends AppCompatActivity {
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.tv_transe)
    TextView tv_transe;
    @BindView(R.id.tv_common_dill)
    TextView tv_common_dill;
    @BindView(R.id.tv_bjx_dill)
    TextView tv_bjx_dill;
    @BindView(R.id.tv_add_dill)
    TextView tv_add_dill;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.v_count)
    View v_count;
    @BindView(R.id.tv_mine_title)
    TextView tv_mine_title;
    @BindView(R.id.ll_title)  //有些页面用不到这个标题
    LinearLayout ll_title;

  /**
   * Created once in onCreate and reused by showFragment for index 2; a click on the mine tab
   * reloads its data before showing it.
   */
  BMineFrag bMine;
  /**
   * Created once in onCreate and reused by showFragment for index 1, which resets its page to 1
   * and reloads it on every show.
   */
  BBJXDillFrag bbjxDillFrag;
    /**
     * The fragment shown last; it is null until the first showFragment call, so that call only
     * adds and neither hides nor shows.
     */
    private Fragment currentFragment;
    /**
     * True while the second bill list (index 1) is the chosen sub-tab, so going back to the
     * service tab shows index 1 instead of 0.
     */
    private boolean isShowbjx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Index 0 creates its own BDillFrag, so it can be shown before bMine and bbjxDillFrag are
        // set below; indexes 1 and 2 need those fields first.
        showFragment(0);
        tv_service.setSelected(true);
        tv_mine.setSelected(false);
        tv_common_dill.setSelected(true);
        tv_bjx_dill.setSelected(false);
        bMine=new BMineFrag();
        bbjxDillFrag=new BBJXDillFrag();
        // Called here, before the fragment has been added to the fragment manager.
        bMine.initData();

        // The version request runs only from the grant callback.
        PermissionUtils.requestPermission(this, PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int... requestCode) {
                NetworkRequestUtils.getInstance().simpleNetworkRequest("updateAppVersion", new MyCallback<BaseRes<UpdateInfoRes>>() {
                    @Override
                    public void loadingDataSuccess(BaseRes<UpdateInfoRes> res) {
                        // An update is offered only when the result carries a non-empty URL.
                        if (res.getResult() != null && !TextUtils.isEmpty(res.getResult().getUrl())) {

                            UpdateAppVersion updateAppVersion = new UpdateAppVersion(BMainActivity.this, res.getResult(), new UpdateAppVersion.OnUpdateVersionBackListener() {
                                @Override
                                public void onBackListener() {

                                }
                            });
                            updateAppVersion.compareVersion();
                        }
                    }

                    @Override
                    public void finalCallBack() {

                    }
                });

            }
        });

        tv_add_dill.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Results for codes 200 and 300 come back to onActivityResult, which checks only
                // 200.
                startActivityForResult(new Intent(BMainActivity.this, EditDillInfoActivity.class), 200);
            }
        });

        tv_account.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivityForResult(new Intent(BMainActivity.this, CurrentBillDetailsActivity.class), 300);
            }
        });
        tv_transe.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Stores user type "2" before it opens CMainActivity; finish then removes this
                // screen from the back stack.
                SharedPreferencesUtil.changeSp("currentUserType", "2");
                startActivity(new Intent(BMainActivity.this, CMainActivity.class));
                finish();
            }
        });
    }


    private void showFragment(int currentIndex) {
        // Fragments are tagged with their index as text, so index 1 gets the tag "1" and an
        // already added fragment is found again instead of being created twice.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + currentIndex);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            // Only indexes 0, 1 and 2 are mapped to fragments.
            switch (currentIndex) {
                case 0:
                    fragment = new BDillFrag();
                    break;
                case 1:
                  fragment=bbjxDillFrag;
                    break;
                case 2:
                    fragment=bMine;
                    break;
            }
            ft.add(R.id.fl_frgment, fragment, "" + currentIndex);
        }
        // The index 1 list reloads its data from the first page every time it is shown, not only
        // when it is created.
        if(currentIndex==1){
            if(fragment!=null){
                ((BBJXDillFrag) fragment).page = 1;
                ((BBJXDillFrag) fragment).initData();
            }
        }
        // Later calls hide the previous fragment and show the chosen one in the same transaction;
        // choosing the current fragment again hides and then shows it, so it stays visible.
        if (currentFragment != null) {
            ft.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
            ft.show(fragment);
        }
        ft.commit();
        // The hint is set at once, while commit runs the transaction later on the main thread.
        fragment.setUserVisibleHint(true);
        currentFragment = fragment;
    }

    /**
     * BMainActivity_ViewBinding routes clicks on these four views here.
     */
    @OnClick({R.id.tv_service, R.id.tv_mine, R.id.tv_common_dill, R.id.tv_bjx_dill})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service:
                tv_service.setSelected(true);
                tv_mine.setSelected(false);
                ll_title.setVisibility(View.VISIBLE);
                tv_add_dill.setVisibility(View.VISIBLE);
                tv_account.setVisibility(View.GONE);
                tv_transe.setVisibility(View.GONE);
                tv_mine_title.setVisibility(View.GONE);
                // Returns to whichever bill list was chosen last.
                showFragment(isShowbjx ? 1 : 0);
                break;
            case R.id.tv_mine:
                tv_mine_title.setVisibility(View.VISIBLE);

                tv_service.setSelected(false);
                tv_mine.setSelected(true);

                tv_transe.setVisibility(View.VISIBLE);


                ll_title.setVisibility(View.GONE);
                tv_add_dill.setVisibility(View.GONE);

               if(bMine!=null){
                   bMine.initData();
               }
                // The account button appears on the personal page only for a super admin.
                if (UserUtils.isSuperAdmin()) {
                    tv_account.setVisibility(View.VISIBLE);
                } else {
                    tv_account.setVisibility(View.GONE);
                }
                showFragment(2);
                break;
            case R.id.tv_common_dill:
                tv_add_dill.setVisibility(View.VISIBLE);
                isShowbjx = false;
                tv_common_dill.setSelected(true);
                tv_bjx_dill.setSelected(false);
                showFragment(0);
                break;
            case R.id.tv_bjx_dill:
                isShowbjx = true;
                tv_add_dill.setVisibility(View.GONE);
                tv_common_dill.setSelected(false);
                tv_bjx_dill.setSelected(true);
                showFragment(1);
                break;
            default:
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this branch runs when data is non-null with request code
        // 200, or whenever Constant.hasEditData is set, whatever the code.
        if (data != null && requestCode == 200||Constant.hasEditData) {
            // The list refreshes only when the first bill list is on screen, and the flag is
            // cleared only then, so it stays set for a later result otherwise.
            if (currentFragment instanceof BDillFrag) {
                ((BDillFrag) currentFragment).showData(BDillFrag.selectedOstatus);
                Constant.hasEditData=false;
            }
        }
    }


}
