/*
 * Holds one account record in thirteen fields with chained setters, and lets it pass between
 * Android components through either Java serialization or a Parcel. writeToParcel and the Parcel
 * constructor form a matched pair: the first writes every field in one fixed order and the second
 * reads them back in that same order, with CREATOR as the entry point the platform calls to
 * rebuild an instance.
 */
package com.evvania.rc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Both interfaces are implemented, so an instance can go into a Bundle or Intent extra either as
 * Serializable or as Parcelable, depending on which put method the caller uses.
 */
public class LoginBean implements Serializable,Parcelable {
    private String avatar;
    private String idnumber;
    private String idphotof;
    private String idphotoz;
    /**
     * The only numeric field; the no-argument constructor does not touch it, so it starts at 0.
     */
    private int pid;
    private String rtime;
    private String upwd;
    private String userid;
    private String username;
    private String usersex;
    private String userstate;
    private String usertel;
    private String usertype;
    /**
     * Every String field starts as an empty string rather than null, so getters on a fresh
     * instance return "" until a setter replaces the value; a setter can still store null.
     */
    public LoginBean() {
        this.avatar="";
        this.idnumber="";
        this.idphotof="";
        this.idphotoz="";
        this.rtime="";
        this.upwd="";
        this.userid="";
        this.username="";
        this.usersex ="";
        this.userstate="";
        this.usertel="";
        this.usertype="";
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Each setter returns this, so calls can be chained, e.g. new
     * LoginBean().setUserid(id).setUsername(name).
     */
    public LoginBean setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public LoginBean setIdnumber(String idnumber) {
        this.idnumber = idnumber;
        return this;
    }

    public String getIdphotof() {
        return idphotof;
    }

    public LoginBean setIdphotof(String idphotof) {
        this.idphotof = idphotof;
        return this;
    }

    public String getIdphotoz() {
        return idphotoz;
    }

    public LoginBean setIdphotoz(String idphotoz) {
        this.idphotoz = idphotoz;
        return this;
    }

    public int getPid() {
        return pid;
    }

    public LoginBean setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public String getRtime() {
        return rtime;
    }

    public LoginBean setRtime(String rtime) {
        this.rtime = rtime;
        return this;
    }

    public String getUpwd() {
        return upwd;
    }

    public LoginBean setUpwd(String upwd) {
        this.upwd = upwd;
        return this;
    }

    public String getUserid() {
        return userid;
    }

    public LoginBean setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public LoginBean setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getUsersex() {
        return usersex;
    }

    public LoginBean setUsersex(String usersex) {
        this.usersex = usersex;
        return this;
    }

    public String getUserstate() {
        return userstate;
    }

    public LoginBean setUserstate(String userstate) {
        this.userstate = userstate;
        return this;
    }

    public String getUsertel() {
        return usertel;
    }

    public LoginBean setUsertel(String usertel) {
        this.usertel = usertel;
        return this;
    }

    public String getUsertype() {
        return usertype;
    }

    public LoginBean setUsertype(String usertype) {
        this.usertype = usertype;
        return this;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, the only special object kind this
        // bitmask reports.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: thirteen values, twelve strings and one int in fifth
        // place (pid); the Parcel constructor must mirror it exactly, or every later field is read
        // from the wrong slot.
        dest.writeString(this.avatar);
        dest.writeString(this.idnumber);
        dest.writeString(this.idphotof);
        dest.writeString(this.idphotoz);
        dest.writeInt(this.pid);
        dest.writeString(this.rtime);
        dest.writeString(this.upwd);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.usersex);
        dest.writeString(this.userstate);
        dest.writeString(this.usertel);
        dest.writeString(this.usertype);
    }

    /**
     * Reads fields in write order; readString gives back null for a field written as null, so a
     * round trip keeps nulls instead of restoring the constructor's empty strings.
     */
    protected LoginBean(Parcel in) {
        this.avatar = in.readString();
        this.idnumber = in.readString();
        this.idphotof = in.readString();
        this.idphotoz = in.readString();
        this.pid = in.readInt();
        this.rtime = in.readString();
        this.upwd = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.usersex = in.readString();
        this.userstate = in.readString();
        this.usertel = in.readString();
        this.usertype = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel
     * and to allocate typed arrays.
     */
    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel source) {
            return new LoginBean(source);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };
}
