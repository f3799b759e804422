/*
 * Holds an order list response: an unread count plus a list of ListBean rows, each a flat record
 * of order, complaint, provider and contact fields read and written through plain getters and
 * setters. Nothing here checks or converts values, so status codes stay as the raw ints or strings
 * the caller supplies. ListBean strings start as empty strings, except amount and oimgs, which
 * stay null until set, and its ints start at 0. The outer class is not Serializable, but its
 * nested ListBean is, so single rows can be serialized on their own.
 */
package com.evvania.rc.bean;

import java.io.Serializable;
import java.util.List;

public class BOrderBean {
    /**
     * Unread count kept beside the list; it reads 0 until set, and nothing here ties it to the
     * rows' hasread values.
     */
    private int bjxUnreadCnt;
    /**
     * Null until a list is set; the getter returns this same list object, so changes made through
     * it show up here.
     */
    private List<ListBean> orderList;

    /**
     * The accessor pair is named ListBeanList while the field is orderList, so a mapper that binds
     * by field name and one that binds by bean property see different keys; rename either side
     * with care.
     */
    public List<ListBean> getListBeanList() {
        return orderList;
    }

    public void setListBeanList(List<ListBean> list) {
        this.orderList = list;
    }

    public int getBjxUnreadCnt() {
        return bjxUnreadCnt;
    }

    public void setBjxUnreadCnt(int bjxUnreadCnt) {
        this.bjxUnreadCnt = bjxUnreadCnt;
    }

    /**
     * Static nested, so a row keeps no reference to an enclosing BOrderBean and serializes alone;
     * with no declared serialVersionUID the stream id is derived from the class shape, so adding,
     * removing or retyping fields changes it.
     */
    public static class ListBean implements Serializable{

        private String addressInfo = "";//地址
        /**
         * Unlike most strings in this row it has no empty default, so getAmount returns null until
         * setAmount runs.
         */
        private String amount;
        private String content = "";//'投诉理由',
        private String createdTime = "";//投诉时间
        /**
         * Plain int flag with no codes stated here; it reads 0 until set.
         */
        private int hasread;
        private int isMyCreate;
        /**
         * Flag held as text, '1' or '0' per its comment; compare with equals, and note that an
         * untouched row holds '' rather than '0'.
         */
        private String isQxbOrder = "";//'是否企小保订单 1:是 0:不是',
        private String isedit = "";//'是否修改 1:是 0:不是',
        private int oid;//订单id
        /**
         * Also without an empty default, so it is null until set.
         */
        private String oimgs;
        /**
         * A row whose status was never set reads 0, which is none of the listed codes, so code
         * that switches on this value needs a default branch.
         */
        private int ostatus;//1：进行中 2：投诉中 3：取消 4：完结5：终止 ，6：待确认, 7:邀约报价中
        private String providerName = "";//'服务商名称',
        private String ptypeName = "";//服务超类名称
        private String ptypeid = "";//服务标题描述题目
        private String puserAvatar = "";//'服务商头像',
        private String puserName = "";//'服务方名字',
        private String puserid = "";
        private String pusertel = "";
        private String serveTimeStr = "";
        private String stimee = "";
        private String stimes = "";
        private String umobile = "";
        private String otherphone = "";//联系人电话
        private String urealname = "";//联系人
        /**
         * Complaint status as a plain int; no codes are listed, and it reads 0 until set.
         */
        private int sqstatus;//投诉状态
        private int usercnt;
        /**
         * 0 is both the int default and the code for unknown, so a row whose sex was never set
         * cannot be told apart from one explicitly marked unknown.
         */
        private int usex;//客户性别 0=未知(human) 1=男 2=女',
        private String ordertile = "";
        /**
         * As with ostatus, 0 is outside the listed codes and is what an unset row reports.
         */
        private int callbackStatus;//1：未回访（让回访） 2：回访成功 3：客户空号,4：投诉电话,5：已转交线下 ,6：无人接听
        /**
         * An unset row reads 0, which matches none of the four listed review states.
         */
        private int qxbCheckstatus;//1：审核通过，2：等待审核，3：审核失败；4:退单申请中
        /**
         * The price is text, so arithmetic needs parsing first; the empty default would make
         * Integer.parseInt or new BigDecimal throw NumberFormatException.
         */
        private String price = "";//'服务报价(金额)
        private String remark = "";//服务备注信息
        private String callbackOpinion = "";//'回访意见描述',

        public String getOimgs() {
            return oimgs;
        }

        public void setOimgs(String oimgs) {
            this.oimgs = oimgs;
        }

        public int getSqstatus() {
            return sqstatus;
        }

        public void setSqstatus(int sqstatus) {
            this.sqstatus = sqstatus;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public String getAddressInfo() {
            return addressInfo;
        }

        public void setAddressInfo(String addressInfo) {
            this.addressInfo = addressInfo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getIsQxbOrder() {
            return isQxbOrder;
        }

        public void setIsQxbOrder(String isQxbOrder) {
            this.isQxbOrder = isQxbOrder;
        }

        public String getIsedit() {
            return isedit;
        }

        public void setIsedit(String isedit) {
            this.isedit = isedit;
        }

        public int getOstatus() {
            return ostatus;
        }

        public void setOstatus(int ostatus) {
            this.ostatus = ostatus;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public String getPtypeName() {
            return ptypeName;
        }

        public void setPtypeName(String ptypeName) {
            this.ptypeName = ptypeName;
        }

        public String getPtypeid() {
            return ptypeid;
        }

        public String getPuserAvatar() {
            return puserAvatar;
        }

        public void setPuserAvatar(String puserAvatar) {
            this.puserAvatar = puserAvatar;
        }

        public String getPuserName() {
            return puserName;
        }

        public void setPuserName(String puserName) {
            this.puserName = puserName;
        }

        public String getPuserid() {
            return puserid;
        }

        public void setPuserid(String puserid) {
            this.puserid = puserid;
        }

        public String getPusertel() {
            return pusertel;
        }

        public void setPusertel(String pusertel) {
            this.pusertel = pusertel;
        }

        public String getServeTimeStr() {
            return serveTimeStr;
        }

        public void setServeTimeStr(String serveTimeStr) {
            this.serveTimeStr = serveTimeStr;
        }

        public String getStimee() {
            return stimee;
        }

        public void setStimee(String stimee) {
            this.stimee = stimee;
        }

        public String getStimes() {
            return stimes;
        }

        public void setStimes(String stimes) {
            this.stimes = stimes;
        }

        public String getUmobile() {
            return umobile;
        }

        public void setUmobile(String umobile) {
            this.umobile = umobile;
        }

        public String getUrealname() {
            return urealname;
        }

        public void setUrealname(String urealname) {
            this.urealname = urealname;
        }

        public int getUsercnt() {
            return usercnt;
        }

        public void setUsercnt(int usercnt) {
            this.usercnt = usercnt;
        }

        public int getUsex() {
            return usex;
        }

        public void setUsex(int usex) {
            this.usex = usex;
        }

        public String getOrdertile() {
            return ordertile;
        }

        public void setOrdertile(String ordertile) {
            this.ordertile = ordertile;
        }

        /**
         * Stores the value unchanged; ptypeid is a string despite its name, and it starts empty
         * like the other texts.
         */
        public void setPtypeid(String ptypeid) {
            this.ptypeid = ptypeid;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOtherphone() {
            return otherphone;
        }

        public void setOtherphone(String otherphone) {
            this.otherphone = otherphone;
        }

        public int getCallbackStatus() {
            return callbackStatus;
        }

        public void setCallbackStatus(int callbackStatus) {
            this.callbackStatus = callbackStatus;
        }

        public int getHasread() {
            return hasread;
        }

        public void setHasread(int hasread) {
            this.hasread = hasread;
        }

        public int getIsMyCreate() {
            return isMyCreate;
        }

        public void setIsMyCreate(int isMyCreate) {
            this.isMyCreate = isMyCreate;
        }

        public String getCallbackOpinion() {
            return callbackOpinion;
        }

        public void setCallbackOpinion(String callbackOpinion) {
            this.callbackOpinion = callbackOpinion;
        }

        public int getQxbCheckstatus() {
            return qxbCheckstatus;
        }

        public void setQxbCheckstatus(int qxbCheckstatus) {
            this.qxbCheckstatus = qxbCheckstatus;
        }
    }


}
