/*
 * Account and membership snapshot for a user, with a getter and setter for each field and
 * Parcelable support so it can be passed between Android components. writeToParcel and the Parcel
 * constructor handle the same thirteen fields in the same order and with the same types, and
 * CREATOR ties them together for the platform. With the no-argument constructor, the strings start
 * null and the int and long fields start at zero.
 */
package com.ralvobex.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    private String token;
    private String uname;//用户名
    private String avatar;//头像
    private int viplevel;//vip等级
    private String vipicon;//vip图标
    private String vipname;//vip名称
    /**
     * Stored as a long, unlike the other numeric fields, so it moves through the parcel with
     * writeLong and readLong.
     */
    private long expries_time;//过期时间
    private int isMobile;//绑定手机号
    private int isWechat;//绑定微信
    private int isSign;//今日是否签到
    private int egold;//金币
    private int ecoupon;//代金券
    private int read_time;//阅读时间

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getVipname() {
        return vipname;
    }

    public void setVipname(String vipname) {
        this.vipname = vipname;
    }

    public long getExpries_time() {
        return expries_time;
    }

    public void setExpries_time(long expries_time) {
        this.expries_time = expries_time;
    }

    public int getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(int isMobile) {
        this.isMobile = isMobile;
    }

    public int getIsWechat() {
        return isWechat;
    }

    public void setIsWechat(int isWechat) {
        this.isWechat = isWechat;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getEgold() {
        return egold;
    }

    public void setEgold(int egold) {
        this.egold = egold;
    }

    public int getEcoupon() {
        return ecoupon;
    }

    public void setEcoupon(int ecoupon) {
        this.ecoupon = ecoupon;
    }

    public int getRead_time() {
        return read_time;
    }

    public void setRead_time(int read_time) {
        this.read_time = read_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVipicon() {
        return vipicon;
    }

    public void setVipicon(String vipicon) {
        this.vipicon = vipicon;
    }

    public UserInfo() {
    }

    /**
     * Reads in the exact order and types that writeToParcel writes; reading an int where a long
     * was written, or swapping two fields, shifts every later value.
     */
    protected UserInfo(Parcel in) {
        token = in.readString();
        uname = in.readString();
        avatar = in.readString();
        viplevel = in.readInt();
        vipicon = in.readString();
        vipname = in.readString();
        expries_time = in.readLong();
        isMobile = in.readInt();
        isWechat = in.readInt();
        isSign = in.readInt();
        egold = in.readInt();
        ecoupon = in.readInt();
        read_time = in.readInt();
    }


    /**
     * The platform finds this public static field by name to rebuild UserInfo objects and typed
     * arrays from a parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token goes first and read_time last; any new field must be added at the same
        // position both here and in the Parcel constructor.
        dest.writeString(token);
        dest.writeString(uname);
        dest.writeString(avatar);
        dest.writeInt(viplevel);
        dest.writeString(vipicon);
        dest.writeString(vipname);
        dest.writeLong(expries_time);
        dest.writeInt(isMobile);
        dest.writeInt(isWechat);
        dest.writeInt(isSign);
        dest.writeInt(egold);
        dest.writeInt(ecoupon);
        dest.writeInt(read_time);
    }
}
