package com.evvania.rc.bport;

import android.view.View;
import android.widget.TextView;

import com.evvania.rc.R;

/**
 * HexiaoRecordActivity's second tab: the records from cyjList (type 2), listed as KaQuanFrag lists
 * its vouchers. CYJBean holds no fields, so each row only numbers its record.
 */
public class ChenyijinFrag extends KaQuanFrag {

    @Override
    protected int type() {
        return 2;
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_cyj;
    }

    @Override
    protected void bindRow(View row, Object record, int position) {
        ((TextView) row).setText("核销记录 " + (position + 1));
    }
}
