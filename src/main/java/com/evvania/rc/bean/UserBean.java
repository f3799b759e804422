/*
 * Holds a user record of twenty fields and moves it between Android components as a Parcelable.
 * The no-argument constructor fills most strings with empty text, and writeToParcel and the Parcel
 * constructor form a matched pair that writes and then reads every field in one fixed order, with
 * CREATOR as the platform's entry point. Setters are mixed: most return this for chaining, while
 * those for billCnt, ptypes, ptypenames and otype return void.
 */
package com.evvania.rc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements only Parcelable, unlike LoginBean, so it cannot be put into a Bundle as Serializable.
 */
public class UserBean implements Parcelable {
    /**
     * avatar : http://www.baidu.com
     * idphotof : 13/27/1374200930553.jpg
     * idphotoz : 13/27/1374200930553.jpg
     * pid : 13
     * rtime : 1374200930863
     * upwd : 1374200930863
     * userid : 13
     * usersex : 男
     * userstate : 1
     */

    private String avatar;
    private String idnumber;
    private String idphotof;
    private String idphotoz;
    private int pid;
    /**
     * pname is the only String the no-argument constructor leaves unset, so getPname returns null
     * on a fresh instance while the other strings return empty text.
     */
    private String pname;
    private String proids;
    private String rtime;
    private String upwd;
    private String userid;
    private String username;
    private String usersex;
    private String userstate;
    private String usertel;
    private String usertype;
    private String ptypenames;
    private String ptypes;
    private String pustate;
    private int otype;
    /**
     * The constructor does not touch billCnt or pid; as primitive ints they start at 0.
     */
    private int billCnt;

    /**
     * Sets sixteen strings to "" and otype to 0; that 0 equals the int default, so removing the
     * line changes nothing.
     */
    public UserBean() {
        this.avatar = "";
        this.idnumber = "";
        this.idphotof = "";
        this.idphotoz = "";
        this.proids = "";
        this.rtime = "";
        this.upwd = "";
        this.userid = "";
        this.username = "";
        this.usersex = "";
        this.userstate = "";
        this.usertel = "";
        this.usertype = "";
        this.ptypenames = "";
        this.ptypes = "";
        this.pustate = "";
        this.otype = 0;
    }

    public int getBillCnt() {
        return billCnt;
    }

    public void setBillCnt(int billCnt) {
        this.billCnt = billCnt;
    }

    public String getPtypes() {
        return ptypes;
    }

    public void setPtypes(String ptypes) {
        this.ptypes = ptypes;
    }

    public String getPtypenames() {
        return ptypenames;
    }

    public void setPtypenames(String ptypenames) {
        this.ptypenames = ptypenames;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public String getPustate() {
        return pustate;
    }

    /**
     * Chained use looks like new UserBean().setUserid(id).setPustate(state); putting a void setter
     * in the chain ends it.
     */
    public UserBean setPustate(String pustate) {
        this.pustate = pustate;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserBean setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public UserBean setIdnumber(String idnumber) {
        this.idnumber = idnumber;
        return this;
    }

    public String getIdphotof() {
        return idphotof;
    }

    public UserBean setIdphotof(String idphotof) {
        this.idphotof = idphotof;
        return this;
    }

    public String getIdphotoz() {
        return idphotoz;
    }

    public UserBean setIdphotoz(String idphotoz) {
        this.idphotoz = idphotoz;
        return this;
    }

    public int getPid() {
        return pid;
    }

    public UserBean setPid(int pid) {
        this.pid = pid;
        return this;
    }


    public String getPname() {
        return pname;
    }

    public UserBean setPname(String pname) {
        this.pname = pname;
        return this;
    }

    public String getProids() {
        return proids;
    }

    public UserBean setProids(String proids) {
        this.proids = proids;
        return this;
    }

    public String getRtime() {
        return rtime;
    }

    public UserBean setRtime(String rtime) {
        this.rtime = rtime;
        return this;
    }

    public String getUpwd() {
        return upwd;
    }

    public UserBean setUpwd(String upwd) {
        this.upwd = upwd;
        return this;
    }

    public String getUserid() {
        return userid;
    }

    public UserBean setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public UserBean setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getUsersex() {
        return usersex;
    }

    public UserBean setUsersex(String usersex) {
        this.usersex = usersex;
        return this;
    }

    public String getUserstate() {
        return userstate;
    }

    public UserBean setUserstate(String userstate) {
        this.userstate = userstate;
        return this;
    }

    public String getUsertel() {
        return usertel;
    }

    public UserBean setUsertel(String usertel) {
        this.usertel = usertel;
        return this;
    }

    public String getUsertype() {
        return usertype;
    }

    public UserBean setUsertype(String usertype) {
        this.usertype = usertype;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, the only special kind this bitmask
        // flags.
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
        // Positional format: the Parcel constructor must read the same types in this exact order.
        // That is 20 values, 17 strings and three ints. The ints sit fifth (pid), eighth (billCnt)
        // and last (otype), so moving any one shifts every later read.
        dest.writeString(this.avatar);
        dest.writeString(this.idnumber);
        dest.writeString(this.idphotof);
        dest.writeString(this.idphotoz);
        dest.writeInt(this.pid);
        dest.writeString(this.pname);
        dest.writeString(this.proids);
        dest.writeInt(this.billCnt);
        dest.writeString(this.rtime);
        dest.writeString(this.upwd);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.usersex);
        dest.writeString(this.userstate);
        dest.writeString(this.usertel);
        dest.writeString(this.usertype);
        dest.writeString(this.ptypenames);
        dest.writeString(this.ptypes);
        dest.writeString(this.pustate);
        // The last value written. A new field has to be written and read at the same position on
        // both sides, e.g. appended here and read after otype in the constructor.
        dest.writeInt(this.otype);

    }

    /**
     * Protected, so outside code builds instances through CREATOR. A null written by writeToParcel
     * comes back as null from readString, so a round trip keeps a null pname instead of replacing
     * it with empty text.
     */
    protected UserBean(Parcel in) {
        this.avatar = in.readString();
        this.idnumber = in.readString();
        this.idphotof = in.readString();
        this.idphotoz = in.readString();
        this.pid = in.readInt();
        this.pname = in.readString();
        this.proids = in.readString();
        // billCnt is read eighth, right after proids, to match where writeToParcel placed it, even
        // though it is declared last in the class.
        this.billCnt = in.readInt();
        this.rtime = in.readString();
        this.upwd = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.usersex = in.readString();
        this.userstate = in.readString();
        this.usertel = in.readString();
        this.usertype = in.readString();
        this.ptypenames = in.readString();
        this.ptypes = in.readString();
        this.pustate = in.readString();
        this.otype = in.readInt();
    }

    /**
     * A static field named CREATOR that Android looks up to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray sizes typed arrays.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
