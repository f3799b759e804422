/*
 * Carries one order's fields between Android components through a Parcel. writeToParcel flattens
 * every field in a fixed sequence, and the protected constructor, reached through CREATOR, reads
 * them back in that same sequence. Otherwise the fields are reached by plain getters and setters,
 * with string fields starting as empty strings and int fields at 0.
 */
package com.evvania.rc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBean implements Parcelable {

  /**
   * Int fields default to 0, so an unset value can't be told apart from a real 0.
   */
  private int oid;
  private int usercnt;
  private int usex;
  private int callbackStatus;
  private int qxbCheckstatus;
  private int isMyCreate;
  /**
   * The "" defaults keep the string getters from returning null unless a setter was given null; a
   * null written to a parcel reads back as null.
   */
  private String addressInfo = "";
  private String content = "";
  private String createdTime = "";
  private String isQxbOrder = "";
  private String isedit = "";
  private String ostatus = "";
  private String providerName = "";
  private String ptypeName = "";
  private String ptypeid = "";
  private String ordertile = "";
  private String puserAvatar = "";
  private String puserName = "";
  private String puserid = "";
  private String pusertel = "";
  private String serveTimeStr = "";
  private String stimee = "";
  private String stimes = "";
  private String umobile = "";
  private String urealname = "";
  private String price = "";
  private String remark = "";
  private String callbackOpinion = "";


  public int getIsMyCreate() {
    return isMyCreate;
  }

  public void setIsMyCreate(int isMyCreate) {
    this.isMyCreate = isMyCreate;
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

  public String getOstatus() {
    return ostatus;
  }

  public void setOstatus(String ostatus) {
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

  /**
   * Unlike the other setters, this one returns the bean, so calls can be chained, e.g. new
   * OrderBean().setPtypeid(id).getPtypeid().
   */
  public OrderBean setPtypeid(String ptypeid) {
    this.ptypeid = ptypeid;
    return this;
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

  public int getCallbackStatus() {
    return callbackStatus;
  }

  public void setCallbackStatus(int callbackStatus) {
    this.callbackStatus = callbackStatus;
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

  /**
   * Leaves every field at its default. Declaring the parcel constructor removes the implicit
   * no-arg one, so this one must be written out.
   */
  public OrderBean() {
  }

  @Override
  public int describeContents() {
    // Returns 0 because no field is a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is the whole format: oid, then twenty-one strings from addressInfo to
    // remark, callbackStatus, callbackOpinion, and finally qxbCheckstatus, usercnt, usex and
    // isMyCreate. Any change must be mirrored at the same position in the reading constructor, or
    // every later value lands in the wrong field.
    dest.writeInt(this.oid);
    dest.writeString(this.addressInfo);
    dest.writeString(this.content);
    dest.writeString(this.createdTime);
    dest.writeString(this.isQxbOrder);
    dest.writeString(this.isedit);
    dest.writeString(this.ostatus);
    dest.writeString(this.providerName);
    dest.writeString(this.ptypeName);
    dest.writeString(this.ptypeid);
    dest.writeString(this.ordertile);
    dest.writeString(this.puserAvatar);
    dest.writeString(this.puserName);
    dest.writeString(this.puserid);
    dest.writeString(this.pusertel);
    dest.writeString(this.serveTimeStr);
    dest.writeString(this.stimee);
    dest.writeString(this.stimes);
    dest.writeString(this.umobile);
    dest.writeString(this.urealname);
    dest.writeString(this.price);
    dest.writeString(this.remark);
    // callbackStatus sits between the string block and callbackOpinion, so the reads must keep
    // this same int and string interleaving.
    dest.writeInt(this.callbackStatus);
    dest.writeString(this.callbackOpinion);
    dest.writeInt(this.qxbCheckstatus);
    dest.writeInt(this.usercnt);
    dest.writeInt(this.usex);
    dest.writeInt(this.isMyCreate);
  }

  /**
   * Reads fields strictly in the order writeToParcel wrote them. The types must match too, since a
   * readInt where a string was written shifts everything after it.
   */
  protected OrderBean(Parcel in) {
    this.oid = in.readInt();
    this.addressInfo = in.readString();
    this.content = in.readString();
    this.createdTime = in.readString();
    this.isQxbOrder = in.readString();
    this.isedit = in.readString();
    this.ostatus = in.readString();
    this.providerName = in.readString();
    this.ptypeName = in.readString();
    this.ptypeid = in.readString();
    this.ordertile = in.readString();
    this.puserAvatar = in.readString();
    this.puserName = in.readString();
    this.puserid = in.readString();
    this.pusertel = in.readString();
    this.serveTimeStr = in.readString();
    this.stimee = in.readString();
    this.stimes = in.readString();
    this.umobile = in.readString();
    this.urealname = in.readString();
    this.price = in.readString();
    this.remark = in.readString();
    this.callbackStatus = in.readInt();
    this.callbackOpinion = in.readString();
    this.qxbCheckstatus = in.readInt();
    this.usercnt = in.readInt();
    this.usex = in.readInt();
    // The last value written, so this read consumes the object's final field and leaves the parcel
    // at whatever follows.
    this.isMyCreate = in.readInt();
  }

  /**
   * The framework looks up this static CREATOR field by name to rebuild OrderBean objects, for
   * example from intent extras.
   */
  public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
    @Override
    public OrderBean createFromParcel(Parcel source) {
      return new OrderBean(source);
    }

    @Override
    public OrderBean[] newArray(int size) {
      // Returns an array of nulls of the requested size for the framework to fill.
      return new OrderBean[size];
    }
  };
}
