/*
 * Switches between two tabs, a KaQuanFrag and a ChenyijinFrag, in one container; each tab label
 * click calls showFragment with its index. Each fragment is created once and tagged by index, then
 * hidden and shown rather than replaced. Only the indicator view under the chosen tab is visible.
 */
package com.evvania.rc.bport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity;

public class HexiaoRecordActivity extends BaseActivity {
    /**
     * The fragment shown last; null until the first showFragment call.
     */
    private Fragment currentFragment;
    @BindView(R.id.v_kaquan)
    View v_kaquan;
    @BindView(R.id.v_cyj)
    View v_cyj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hexiao_record);
        ButterKnife.bind(this);
        setTitle("核销记录");
        showFragment(0);
    }

    @OnClick({R.id.tv_kaquan, R.id.tv_cyj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_kaquan:
                showFragment(0);
                break;
            case R.id.tv_cyj:
                showFragment(1);
                break;
        }
    }

    /**
     * i must be 0 or 1; each value selects both an indicator and a fragment class.
     */
    private void showFragment(int i) {
        if (i == 0) {
            v_kaquan.setVisibility(View.VISIBLE);
            v_cyj.setVisibility(View.INVISIBLE);
        } else if (1 == i) {
            v_kaquan.setVisibility(View.INVISIBLE);
            v_cyj.setVisibility(View.VISIBLE);
        }
        //设置tag

        String tag = "" + i;
        // The tag lookup reuses a fragment added by an earlier call, so switching back keeps its
        // state.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        //判断Fragment是否存在，不存在再创建
        if (fragment == null) {
            if (i == 0) { //加载卡券
                fragment = new KaQuanFrag();
            } else if (1 == i) {

                fragment = new ChenyijinFrag();

            }
            //添加Fragment对象到FragmentTransaction中，以位置作为tag
            ft.add(R.id.fl_frgment, fragment, tag);
        }

        //隐藏上一个Fragment
        if (currentFragment != null) {
            ft.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);

            // show is only queued when a previous fragment exists; on the first call the newly
            // added fragment is visible without it.
            ft.show(fragment);
        }
        ft.commit();
        // The shown fragment gets a true visible hint and the hidden one false, so each can tell
        // whether its tab is active.
        fragment.setUserVisibleHint(true);
        currentFragment = fragment;

    }
}
