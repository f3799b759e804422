package com.evvania.rc.bean;

import java.io.Serializable;

/**
 * A deposit record: the order it belongs to, the amount, when it was made and its note.
 */
public class DJRecordBean implements Serializable {
    private String orderid;
    private String money;
    private String createtime;
    private String remark;

    public String getOrderid() {
        return orderid;
    }

    public String getMoney() {
        return money;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getRemark() {
        return remark;
    }
}
