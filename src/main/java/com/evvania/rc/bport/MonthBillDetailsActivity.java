package com.evvania.rc.bport;

import android.os.Bundle;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity;

/**
 * One month's bill: hosts ZhiBaoFrag, which reads the bill period from the public fields below
 * (zdzq for its request, zdstime and zdetime for the adapter's period line).
 */
public class MonthBillDetailsActivity extends BaseActivity {

    /**
     * The bill period and its first and last day, from the extras of the same names.
     */
    public String zdzq;
    public String zdstime;
    public String zdetime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the fragment is added, because ZhiBaoFrag requests with zdzq as soon as its
        // view is made.
        zdzq = getIntent().getStringExtra("zdzq");
        zdstime = getIntent().getStringExtra("zdstime");
        zdetime = getIntent().getStringExtra("zdetime");
        setContentView(R.layout.activity_month_bill_details);
        setTitle("账单明细");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_frgment, new ZhiBaoFrag()).commit();
        }
    }
}
