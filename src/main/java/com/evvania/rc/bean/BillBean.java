/*
 * Flat Serializable record of one bill entry: a read flag, five time or period strings and four
 * ints, each passed through a plain getter and setter with no checks.
 */
package com.evvania.rc.bean;

import java.io.Serializable;

public class BillBean implements Serializable {
    /**
     * Several fields share one declaration; each starts as an empty string rather than null, so
     * untouched entries return ''.
     */
    private String isread = "", sftime = "", ydtime = "", zdetime = "", zdstime = "", zdzq = ""; //未读的已到账条数、已收费时间,已预定时间
    /**
     * All four ints start at 0; per the trailing comment, sfuserid and yduserid hold user counts,
     * not single ids.
     */
    private int seqid, pid, sfuserid, yduserid; //pid = 项目id , sfuserid 收费统计已经收费用户量,yduserid 已预定用户量

    public String getIsread() {
        return isread;
    }

    /**
     * isread is stored as text even though its comment describes a count, so convert it before
     * numeric use; parsing the empty default fails.
     */
    public void setIsread(String isread) {
        this.isread = isread;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getSeqid() {
        return seqid;
    }

    public void setSeqid(int seqid) {
        this.seqid = seqid;
    }

    public String getSftime() {
        return sftime;
    }

    public void setSftime(String sftime) {
        this.sftime = sftime;
    }

    public int getSfuserid() {
        return sfuserid;
    }

    public void setSfuserid(int sfuserid) {
        this.sfuserid = sfuserid;
    }

    public String getYdtime() {
        return ydtime;
    }

    public void setYdtime(String ydtime) {
        this.ydtime = ydtime;
    }

    public int getYduserid() {
        return yduserid;
    }

    public void setYduserid(int yduserid) {
        this.yduserid = yduserid;
    }

    public String getZdetime() {
        return zdetime;
    }

    public void setZdetime(String zdetime) {
        this.zdetime = zdetime;
    }

    public String getZdstime() {
        return zdstime;
    }

    public void setZdstime(String zdstime) {
        this.zdstime = zdstime;
    }

    public String getZdzq() {
        return zdzq;
    }

    public void setZdzq(String zdzq) {
        this.zdzq = zdzq;
    }
}
