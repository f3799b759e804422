/*
 * Groups a UserBean with a list of CompanyBean entries; both start null, and the chaining setters
 * store the references given and return this.
 */
package com.evvania.rc.bean;

import java.util.List;

public class DuserInfoBean {

    private List<CompanyBean> list;

    private UserBean user;

    public List<CompanyBean> getList() {
        return list;
    }

    public DuserInfoBean setList(List<CompanyBean> list) {
        this.list = list;
        return this;
    }

    public UserBean getUser() {
        return user;
    }

    public DuserInfoBean setUser(UserBean user) {
        this.user = user;
        return this;
    }
}
