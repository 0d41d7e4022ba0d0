/*
 * A chapter record that can pass between Android components as a Parcelable. The server fields are
 * all strings. durCapterContent and hasCache are extra fields: the chapter text held in memory and
 * a cache flag. writeToParcel and the Parcel constructor must read and write the fields in the
 * same order, and CREATOR ties the two together for the framework.
 */
package com.ralvobex.read;

import android.os.Parcel;
import android.os.Parcelable;

public class ChapterListBean implements Parcelable {
    /**
     * book_cid : 1
     * id : 3h77ddaf8c13716a5721414732b6c2c82085ef22a12
     * bid : 1
     * is_free : 1
     * is_vip : 0
     * title : 分享会(2)
     * num : 40
     * is_end : 0
     * create_time : 1546449568
     */

    private String book_cid;
    private String id;
    private String bid;
    private String is_free;
    private String is_vip;
    private String title;
    private String num;
    /**
     * url is not in the sample field list above, yet it is the first value written to and read
     * from a parcel.
     */
    private String url;
    private String is_end;
    private String create_time;

    /**
     * Not in the sample fields; it is set through the setter or the full constructor and travels
     * with the parcel.
     */
    private String durCapterContent;
    /**
     * Boxed, so it can be null when set through the setter or the full constructor. Beans made
     * with the no-arg constructor start at false.
     */
    private Boolean hasCache = false;
    public ChapterListBean(){

    }
    /**
     * Reads fields in exactly the order writeToParcel writes them, starting with url rather than
     * book_cid. Reordering either side alone would shift every value into the wrong field.
     */
    protected ChapterListBean(Parcel in) {
        url = in.readString();
        book_cid = in.readString();
        id = in.readString();
        bid = in.readString();
        is_free = in.readString();
        is_vip = in.readString();
        title = in.readString();
        num = in.readString();
        is_end = in.readString();
        create_time = in.readString();
        durCapterContent = in.readString();
        // readValue with Boolean's loader restores the boxed value written by writeValue,
        // including null.
        hasCache = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public ChapterListBean(String url, String book_cid, String id, String bid, String is_free, String is_vip,
                           String title, String num, String is_end, String create_time,
                           String durCapterContent, Boolean hasCache) {

        this.url = url;
        this.book_cid = book_cid;
        this.id = id;
        this.bid = bid;
        this.is_free = is_free;
        this.is_vip = is_vip;
        this.title = title;
        this.num = num;
        this.is_end = is_end;
        this.create_time = create_time;
        this.durCapterContent = durCapterContent;
        this.hasCache = hasCache;
    }

    public String getBook_cid() {
        return book_cid;
    }

    public void setBook_cid(String book_cid) {
        this.book_cid = book_cid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDurCapterContent() {
        return durCapterContent;
    }

    public void setDurCapterContent(String durCapterContent) {
        this.durCapterContent = durCapterContent;
    }

    public Boolean getHasCache() {
        return hasCache;
    }

    public void setHasCache(Boolean hasCache) {
        this.hasCache = hasCache;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(book_cid);
        dest.writeString(id);
        dest.writeString(bid);
        dest.writeString(is_free);
        dest.writeString(is_vip);
        dest.writeString(title);
        dest.writeString(num);
        dest.writeString(is_end);
        dest.writeString(create_time);
        dest.writeString(durCapterContent);
        // writeValue keeps a null hasCache intact, where a primitive boolean write could not.
        dest.writeValue(hasCache);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances. Single items go
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<ChapterListBean> CREATOR = new Creator<ChapterListBean>() {
        @Override
        public ChapterListBean createFromParcel(Parcel source) {
            return new ChapterListBean(source);
        }

        @Override
        public ChapterListBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ChapterListBean[size];
        }
    };
}
