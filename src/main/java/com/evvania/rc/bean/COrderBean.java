/*
 * Holds one order's full detail as a flat data object: ids, flags and counters as ints, text and
 * times as strings, and three string lists, each reached through a plain getter and setter with no
 * checks or conversion. No field has an initializer, so every string and list is null and every
 * int is 0 until its setter runs. Several names repeat fields of BOrderBean.ListBean with
 * different types: ostatus is a String here, while amount and puserid are ints. Values copied
 * between the two classes therefore need conversion. Unlike ListBean, this class is not
 * Serializable.
 */
package com.evvania.rc.bean;

import java.util.List;

public class COrderBean {
    /**
     * Ten int fields with no initializer; each reads 0 until set, so an unset value cannot be told
     * apart from an explicit zero.
     */
    private int addoid, amount, authBtn, callbackStatus, childCnt, complainto, disposeTime, hasCard, hasComplain, isAskQxb;
    private int isMyCreate, istest, needCheck, oid, otype, parentid, puserid, qxbCheckstatus, remainMinutes, sid, sqstatus;
    private int uhasread, usercnt, usex;
    /**
     * Unlike the list-row beans, these strings have no empty default, so getters return null until
     * set; guard before calling methods on them.
     */
    private String addressInfo, callbackOpinion, callbackPrice, callbackXbopinion, cancelReason;
    private String complain, content, createdTime, defeatReason, disposeComplain,editTime;
    /**
     * ostatus, isedit and isQxbOrder are text here, so compare them with equals against string
     * codes rather than by int value.
     */
    private String isQxbOrder, isedit, ostatus, otherphone, price;
    private String providerName, ptypeName, ptypeidFamily, puserAvatar, puserName, pusertel;
    private String recommendurls, remark, serveTimeEnd, serveTimeStr, serviceCharge, stimee;
    private String stimes, umobile, urealname, worknum;
    /**
     * All three lists start null; the setters store the caller's list itself, so later changes to
     * that list are seen through the getters.
     */
    private List<String> arr,arrpro,strArr;

    public int getAddoid() {
        return addoid;
    }

    public void setAddoid(int addoid) {
        this.addoid = addoid;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    /**
     * An int here, while BOrderBean.ListBean keeps amount as a String, so copying between them
     * needs parsing or formatting.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAuthBtn() {
        return authBtn;
    }

    public void setAuthBtn(int authBtn) {
        this.authBtn = authBtn;
    }

    public String getCallbackOpinion() {
        return callbackOpinion;
    }

    public void setCallbackOpinion(String callbackOpinion) {
        this.callbackOpinion = callbackOpinion;
    }

    public String getCallbackPrice() {
        return callbackPrice;
    }

    public void setCallbackPrice(String callbackPrice) {
        this.callbackPrice = callbackPrice;
    }

    public int getCallbackStatus() {
        return callbackStatus;
    }

    public void setCallbackStatus(int callbackStatus) {
        this.callbackStatus = callbackStatus;
    }

    public String getCallbackXbopinion() {
        return callbackXbopinion;
    }

    public void setCallbackXbopinion(String callbackXbopinion) {
        this.callbackXbopinion = callbackXbopinion;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public int getChildCnt() {
        return childCnt;
    }

    public void setChildCnt(int childCnt) {
        this.childCnt = childCnt;
    }

    public String getComplain() {
        return complain;
    }

    public void setComplain(String complain) {
        this.complain = complain;
    }

    public int getComplainto() {
        return complainto;
    }

    public void setComplainto(int complainto) {
        this.complainto = complainto;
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

    public String getDefeatReason() {
        return defeatReason;
    }

    public void setDefeatReason(String defeatReason) {
        this.defeatReason = defeatReason;
    }

    public String getDisposeComplain() {
        return disposeComplain;
    }

    public void setDisposeComplain(String disposeComplain) {
        this.disposeComplain = disposeComplain;
    }

    public int getDisposeTime() {
        return disposeTime;
    }

    /**
     * The one time-named value held as an int; editTime and the serve times are strings, and no
     * unit or format is enforced here.
     */
    public void setDisposeTime(int disposeTime) {
        this.disposeTime = disposeTime;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public int getHasCard() {
        return hasCard;
    }

    public void setHasCard(int hasCard) {
        this.hasCard = hasCard;
    }

    public int getHasComplain() {
        return hasComplain;
    }

    public void setHasComplain(int hasComplain) {
        this.hasComplain = hasComplain;
    }

    public int getIsAskQxb() {
        return isAskQxb;
    }

    public void setIsAskQxb(int isAskQxb) {
        this.isAskQxb = isAskQxb;
    }

    public int getIsMyCreate() {
        return isMyCreate;
    }

    public void setIsMyCreate(int isMyCreate) {
        this.isMyCreate = isMyCreate;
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

    public int getIstest() {
        return istest;
    }

    public void setIstest(int istest) {
        this.istest = istest;
    }

    public int getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(int needCheck) {
        this.needCheck = needCheck;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    /**
     * Returns the status as a String, while ListBean's ostatus is an int; parsing is needed to
     * compare the two.
     */
    public String getOstatus() {
        return ostatus;
    }

    public void setOstatus(String ostatus) {
        this.ostatus = ostatus;
    }

    public String getOtherphone() {
        return otherphone;
    }

    public void setOtherphone(String otherphone) {
        this.otherphone = otherphone;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Money-like values here (price, callbackPrice, serviceCharge) are strings while amount is an
     * int, so totals need each string parsed first.
     */
    public void setPrice(String price) {
        this.price = price;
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

    public String getPtypeidFamily() {
        return ptypeidFamily;
    }

    public void setPtypeidFamily(String ptypeidFamily) {
        this.ptypeidFamily = ptypeidFamily;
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

    /**
     * puserid is an int in this class but a String in ListBean.
     */
    public int getPuserid() {
        return puserid;
    }

    public void setPuserid(int puserid) {
        this.puserid = puserid;
    }

    public String getPusertel() {
        return pusertel;
    }

    public void setPusertel(String pusertel) {
        this.pusertel = pusertel;
    }

    public int getQxbCheckstatus() {
        return qxbCheckstatus;
    }

    public void setQxbCheckstatus(int qxbCheckstatus) {
        this.qxbCheckstatus = qxbCheckstatus;
    }

    public String getRecommendurls() {
        return recommendurls;
    }

    public void setRecommendurls(String recommendurls) {
        this.recommendurls = recommendurls;
    }

    /**
     * Plain stored int; nothing in this class counts it down, so it holds whatever value was last
     * set.
     */
    public int getRemainMinutes() {
        return remainMinutes;
    }

    public void setRemainMinutes(int remainMinutes) {
        this.remainMinutes = remainMinutes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServeTimeEnd() {
        return serveTimeEnd;
    }

    public void setServeTimeEnd(String serveTimeEnd) {
        this.serveTimeEnd = serveTimeEnd;
    }

    public String getServeTimeStr() {
        return serveTimeStr;
    }

    public void setServeTimeStr(String serveTimeStr) {
        this.serveTimeStr = serveTimeStr;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getSqstatus() {
        return sqstatus;
    }

    public void setSqstatus(int sqstatus) {
        this.sqstatus = sqstatus;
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

    public int getUhasread() {
        return uhasread;
    }

    public void setUhasread(int uhasread) {
        this.uhasread = uhasread;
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

    public String getWorknum() {
        return worknum;
    }

    public void setWorknum(String worknum) {
        this.worknum = worknum;
    }

    /**
     * Declared to return List<?> although the field is List<String>, so callers get elements typed
     * as Object and must cast; getArrpro keeps the String type.
     */
    public List<?> getArr() {
        return arr;
    }

    /**
     * Accepts only List<String>, so a list read back through getArr can be passed in again only
     * after a cast.
     */
    public void setArr(List<String> arr) {
        this.arr = arr;
    }

    public List<String> getArrpro() {
        return arrpro;
    }

    public void setArrpro(List<String> arrpro) {
        this.arrpro = arrpro;
    }

    /**
     * Same wildcard return as getArr, so elements come back as Object.
     */
    public List<?> getStrArr() {
        return strArr;
    }

    public void setStrArr(List<String> strArr) {
        this.strArr = strArr;
    }
}
