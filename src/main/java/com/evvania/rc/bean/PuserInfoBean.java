/*
 * Pairs a single UserBean with a list of UserBean records, using setters that return this. Neither
 * field is initialised, so both getters return null until set.
 */
package com.evvania.rc.bean;

import java.util.List;

public class PuserInfoBean {


    private List<UserBean> list;
    private UserBean user;

    public List<UserBean> getList() {
        return list;
    }

    public PuserInfoBean setList(List<UserBean> list) {
        this.list = list;
        return this;
    }

    public UserBean getUser() {
        return user;
    }

    public PuserInfoBean setUser(UserBean user) {
        this.user = user;
        return this;
    }
}
