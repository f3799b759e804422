package com.evvania.rc.bean;

import java.io.Serializable;

/**
 * A voucher read from its code: the code, its amount in yuan and its expiry
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class CodeBean implements Serializable {
    private String code;
    private int money;
    private String endtime;

    public String getCode() {
        return code;
    }

    public int getMoney() {
        return money;
    }

    public String getEndtime() {
        return endtime;
    }
}
