/*
 * Provides a shared shell for activities: a title bar from a base layout, a slot that holds each
 * subclass layout, and a red log overlay on top of that content. onCreate sets the base layout and
 * registers the activity with App, and a subclass then calls setContentView, which wraps its view
 * with the overlay, adds it to root_content, binds the bar views and wires the default back
 * action, so that call must come after super.onCreate. onResume marks the activity as top of App's
 * stack and refreshes the overlay from App.logMsg, showing it only when the show_log preference is
 * true. Helpers adjust the bar's left and right controls, and gotoScan opens the scanner once
 * permissions are granted.
 */
package com.evvania.rc.commonactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.utils.PermissionUtils;
import com.evvania.rc.App;
import com.evvania.rc.R;
import com.evvania.rc.utils.SharedPreferencesUtil;

public class BaseActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.bar)
    FrameLayout bar;
    @BindView(R.id.left_img)
    public ImageView leftImg;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.left_img_2)
    ImageView leftImg2;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.right_tv)
    public TextView rightTv;

    @BindView(R.id.iv_more)
    public ImageView iv_more;
    /**
     * Set in onCreate; setContentView inflates through it, so it is still null if setContentView
     * runs before super.onCreate.
     */
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //引入父类的xml布局,此布局也可以在子类Activity中修改
        super.setContentView(R.layout.activity_base_layout);
        //将该Activity放入Activity的管理堆栈中,以备后续操作
        App.getInstance().addActivity(this);
        mContext = this;
    }


    /**
     * Inflates the subclass layout without a parent, wraps it with the log overlay and adds it to
     * root_content from the base layout. ButterKnife binds only after that, because its required
     * lookups fail unless the bar views and the subclass's views are already in the hierarchy.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        //将子类布局加入R.id.root_content容器中
        View contentView = LayoutInflater.from(mContext).inflate(layoutResID, null, false);
        FrameLayout rootContentView = findViewById(R.id.root_content);
        rootContentView.addView(addLogView(contentView));
        //绑定注解
        ButterKnife.bind(this);
        //默认会有返回按钮，子类可根据需求关闭
        setBackBn();
    }

    /**
     * Same steps as the layout-id overload, for a view that is already built.
     */
    @Override
    public void setContentView(View view) {
        FrameLayout rootContentView = findViewById(R.id.root_content);
        rootContentView.addView(addLogView(view));
        ButterKnife.bind(this);
        setBackBn();
    }
    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setTopStackActivity(this);
        // tvInfo is created only by setContentView, so it is null for an activity that never
        // called it.
        if (tvInfo != null) {
            tvInfo.setText(App.logMsg);
            // The overlay stays hidden unless show_log has been stored as true; a missing key
            // reads as false.
            if (SharedPreferencesUtil.getBooleanSpVal("show_log", false)) {
                tvInfo.setVisibility(View.VISIBLE);
            } else {
                tvInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The text is cleared on pause and filled again from App.logMsg on the next onResume.
        tvInfo.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from App, pairing with addActivity in onCreate.
        App.getInstance().removeActivity(this);
        System.gc();
    }

    /**
     * 共有的关闭方法
     */
    public void setBackBn() {
        // Makes the left area visible and sends its clicks to onBackPressed; a later
        // setLeftOnClickListener call replaces this listener.
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    protected void setTitle(String title) {
        tvTitle.setText(title);
    }

    protected void setLeftTv(String title) {
        // Showing leftTv also forces its container visible, since a hidden parent would hide the
        // text.
        leftLayout.setVisibility(View.VISIBLE);
        leftTv.setVisibility(View.VISIBLE);
        leftTv.setText(title);
    }

    protected void setLeftOnClickListener(View.OnClickListener listener) {
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(listener);
    }

    public void setRightBn(String text, View.OnClickListener listener) {
        // A null listener hides the button, but its text is still set and any earlier listener is
        // cleared.
        if (listener == null) {
            rightTv.setVisibility(View.GONE);
        } else {
            rightTv.setVisibility(View.VISIBLE);
        }
        rightTv.setText(text);
        rightTv.setOnClickListener(listener);
    }

    /**
     * Same as the String overload, with the text taken from a string resource id.
     */
    public void setRightBn(int strId, View.OnClickListener listener) {
        if (listener == null) {
            rightTv.setVisibility(View.GONE);
        } else {
            rightTv.setVisibility(View.VISIBLE);
        }
        rightTv.setText(strId);
        rightTv.setOnClickListener(listener);
    }

    protected void hideBar() {
        // bar stays null until setContentView binds it, so calling this earlier does nothing.
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a full-size FrameLayout holding the content first and tvInfo second, so the log text
     * is drawn over the content. Each call creates a new tvInfo and replaces the field.
     */
    @SuppressLint({"WrongConstant", "NewApi"})
    private View addLogView(View contentView) {
        //创建总的父容器(帧布局)
        FrameLayout container = new FrameLayout(mContext);
        //设置父容器的布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        //添加主要布局的view
        container.addView(contentView);
        //创建显示日志的TextView
        tvInfo = new TextView(this);
        //设置TextView的布局参数
        LinearLayout.LayoutParams logParams = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置距离屏幕边距的宽度,20个像素
        logParams.setMargins(20, 20, 20, 20);
        //将布局参数赋值给tvInfo控件
        tvInfo.setLayoutParams(logParams);
        //设置文字颜色
        tvInfo.setTextColor(Color.RED);
        //设置文字大小
        tvInfo.setTextSize(15f);
        //设置滚动条
        tvInfo.setScrollBarStyle(1);
        //设置滚动的方式
        tvInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        //连续快速点击三次清空日志
        tvInfo.setOnClickListener(new View.OnClickListener() {
            private int pressCount;
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                // A tap counts only if it comes within 300 ms of the previous one. Taps at 0, 200
                // and 450 ms have gaps of 200 and 250, reach 3, and clear the log. Since
                // lastClickTime starts at 0, the first tap always resets the count to 1.
                if (System.currentTimeMillis() - lastClickTime > 300) {
                    pressCount = 1;
                } else {
                    pressCount++;
                    // Resetting to 1 rather than 0 means a quick tap right after a clear counts as
                    // 2: taps at 0, 200 and 450 clear the log, and a tap at 600 only raises the
                    // count to 2.
                    if (pressCount == 3) {
                        pressCount = 1;
                        // Clears the shared log too, so other activities show it empty on their
                        // next onResume.
                        App.logMsg = "";
                        tvInfo.setText("");
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        //将TextView添加到父容器中
        container.addView(tvInfo);
        return container;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Public with one View parameter, the form a layout's android:onClick attribute needs.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Log overlay created in addLogView; it is null until setContentView has run.
     */
    private TextView tvInfo;

    /**
     * Gives callers the current overlay, or null before setContentView.
     */
    public TextView getTvInfo() {
        return tvInfo;
    }

    public void gotoScan() {
        // The camera and storage requests are chained, so the scanner opens only after both are
        // granted. Its result comes back with request code 3.
        PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_CAMERA, new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int... requestCode) {
                PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_READ_EXTERNAL_STORAGE, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int... requestCode) {
                        Intent intent = new Intent(BaseActivity.this, RyanScanActivity.class);
                        startActivityForResult(intent, 3);
                    }
                });
            }
        });
    }
}
