package com.evvania.rc.bport;

import android.os.Bundle;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity;

/**
 * The deposit agreement (定金协议) for accepting service requests; its text is the string resource
 * djxy_content.
 */
public class DJXYActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djxy);
        setTitle("定金协议");
    }
}
