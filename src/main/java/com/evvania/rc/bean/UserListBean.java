/*
 * Holds one entry of a user list, including start and end times, several state strings and an int
 * lookBtn, and passes it between Android components as a Parcelable. Values go out through
 * writeToParcel and come back through the Parcel constructor in the same fixed order, with CREATOR
 * as the platform entry point.
 */
package com.evvania.rc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserListBean implements  Parcelable{


    /**
     * userid : 1498414201835l
     * stime : 1498414201835l
     * etime : 1498414201835l
     * username : qwer
     * avatar : http://baidu.com
     * pustate : 1
     */

    private String ostate;
    private String avatar;
    private String isexist;
    private String timeOverlap;
    /**
     * userid is an int here, while UserBean keeps userid as a String, so values moving between the
     * two types need converting.
     */
    private int userid;
    private String username;
    private String usertel;
    private String stime;
    private String etime;
    private String pustate;
    private int lookBtn;

    public String getOstate() {
        return ostate;
    }

    public void setOstate(String ostate) {
        this.ostate = ostate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsexist() {
        return isexist;
    }

    public void setIsexist(String isexist) {
        this.isexist = isexist;
    }

    public String getTimeOverlap() {
        return timeOverlap;
    }

    public void setTimeOverlap(String timeOverlap) {
        this.timeOverlap = timeOverlap;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsertel() {
        return usertel;
    }

    public void setUsertel(String usertel) {
        this.usertel = usertel;
    }

    public String getStime() {
        return stime;
    }

    public String getPustate() {
        return pustate;
    }

    public void setPustate(String pustate) {
        this.pustate = pustate;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public int getLookBtn() {
        return lookBtn;
    }

    public void setLookBtn(int lookBtn) {
        this.lookBtn = lookBtn;
    }

    /**
     * Leaves every String null and both ints at 0, unlike UserBean and LoginBean, which start
     * their strings as empty text; getters on a fresh instance can return null.
     */
    public UserListBean() {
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
        // Eleven values: nine strings and two ints, at fourth place (userid) and last place
        // (lookBtn). The Parcel constructor must read the same types in the same order.
        dest.writeString(this.avatar);
        dest.writeString(this.isexist);
        dest.writeString(this.timeOverlap);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.ostate);
        dest.writeString(this.usertel);
        dest.writeString(this.stime);
        dest.writeString(this.etime);
        dest.writeString(this.pustate);
        dest.writeInt(this.lookBtn);
    }

    /**
     * Mirrors writeToParcel field by field; null strings round-trip as null.
     */
    protected UserListBean(Parcel in) {
        this.avatar = in.readString();
        this.isexist = in.readString();
        this.timeOverlap = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.ostate = in.readString();
        this.usertel = in.readString();
        this.stime = in.readString();
        this.etime = in.readString();
        this.pustate = in.readString();
        this.lookBtn = in.readInt();
    }

    public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
        @Override
        public UserListBean createFromParcel(Parcel source) {
            return new UserListBean(source);
        }

        @Override
        public UserListBean[] newArray(int size) {
            return new UserListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
