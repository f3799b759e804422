/*
 * Holds two upload token strings behind plain getters and void setters; both stay null until set.
 */
package com.evvania.rc.bean;

public class QiniuTokenBean {
    /**
     * uptoken1 : a
     * uptoken2 : b
     */

    private String uptoken1;
    private String uptoken2;

    public String getUptoken1() {
        return uptoken1;
    }

    public void setUptoken1(String uptoken1) {
        this.uptoken1 = uptoken1;
    }

    public String getUptoken2() {
        return uptoken2;
    }

    public void setUptoken2(String uptoken2) {
        this.uptoken2 = uptoken2;
    }
}
