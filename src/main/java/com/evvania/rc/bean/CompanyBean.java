/*
 * Carries one company's address, name, phone, id and contact name, and moves it through an Android
 * Parcel. writeToParcel writes the five fields in a fixed order, and the protected constructor,
 * reached through CREATOR, reads them back in the same order. Setters return this so calls can be
 * chained.
 */
package com.evvania.rc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyBean implements Parcelable {

    private String address;  //公司地址
    private String name;    //公司名称
    private String phone;   //公司联系电话
    private int pid;        //公司id
    private String username; //联系人姓名

    public String getAddress() {
        return address;
    }

    public CompanyBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getName() {
        return name;
    }

    public CompanyBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public CompanyBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public int getPid() {
        return pid;
    }

    public CompanyBean setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public CompanyBean setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * Parcelable requires this public static CREATOR; it builds instances from a Parcel through
     * the protected constructor and allocates typed arrays.
     */
    public static final Creator<CompanyBean> CREATOR = new Creator<CompanyBean>() {

        @Override
        public CompanyBean createFromParcel(Parcel source) {
            return new CompanyBean(source);
        }

        @Override
        public CompanyBean[] newArray(int size) {
            return new CompanyBean[size];
        }
    };

    public CompanyBean() {

    }

    /**
     * Reads must mirror writeToParcel exactly: string, string, string, int, string. Swapping two
     * string reads would, for example, put the stored address into name.
     */
    protected CompanyBean(Parcel in) {
        this.address = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.pid = in.readInt();
        this.username = in.readString();
    }


    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.pid);
        dest.writeString(this.username);
    }
}
