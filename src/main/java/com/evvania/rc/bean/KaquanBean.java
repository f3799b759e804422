package com.evvania.rc.bean;

import java.io.Serializable;

/**
 * A voucher written off for the provider: its code, amount, when it was used and on which order.
 */
public class KaquanBean implements Serializable {
    private String code;
    private int money;
    private String usedtime;
    private String orderid;

    public String getCode() {
        return code;
    }

    public int getMoney() {
        return money;
    }

    public String getUsedtime() {
        return usedtime;
    }

    public String getOrderid() {
        return orderid;
    }
}
