/*
 * Chapter record that can be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor write and read the same sixteen values in the same order, and that match
 * is what lets CREATOR rebuild the record on the other side. contentInfo is held only in memory
 * and is never written, so a record rebuilt from a parcel has contentInfo null. Beyond that the
 * class is plain getters and setters with no validation.
 */
package com.ralvobex.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ChapterInfo implements Parcelable {
	private Long _ID;
	private String book_cid;
	private String id;
	private String bid;
	private String is_free;
	private String is_vip;
	private String title;
	private String num;
	private String url;
	private String is_end;
	private String create_time;
	private String starttime;
	private String endtime;
	/**
	 * hasCache defaults to false and isRight to true, but both are boxed and can become null
	 * through setters, the long constructor (hasCache) or a parcel, so unboxing their getters can
	 * throw NullPointerException.
	 */
	private Boolean hasCache=false;//当前章节有无缓存
	private String durChapterUrl;//当前章节路径
	private Boolean isRight=true;//有无盗版
	private ChapterContentInfo contentInfo;//当前章节内容信息
	public ChapterInfo(){
		super();
	}
	
	/**
	 * Sets every parceled field except isRight, which keeps its default true, and leaves
	 * contentInfo null.
	 */
	public ChapterInfo(Long _ID, String book_cid, String id, String bid,
			String is_free, String is_vip, String title, String num,
			String url, String is_end, String create_time, String starttime,
			String endtime, Boolean hasCache, String durChapterUrl) {
		super();
		this._ID = _ID;
		this.book_cid = book_cid;
		this.id = id;
		this.bid = bid;
		this.is_free = is_free;
		this.is_vip = is_vip;
		this.title = title;
		this.num = num;
		this.url = url;
		this.is_end = is_end;
		this.create_time = create_time;
		this.starttime = starttime;
		this.endtime = endtime;
		this.hasCache = hasCache;
		this.durChapterUrl = durChapterUrl;
	}
	
	/**
	 * Reads values in exactly the order writeToParcel writes them; reordering, adding or removing
	 * a field on only one side shifts every later read. _ID and the two flags go through
	 * readValue, so a null written by writeValue comes back as null.
	 */
	protected ChapterInfo(Parcel in) {
		_ID=(Long) in.readValue(Long.class.getClassLoader());
		book_cid=in.readString();
		id=in.readString();
		bid=in.readString();
		is_free=in.readString();
		is_vip=in.readString();
		title=in.readString();
		num=in.readString();
		url=in.readString();
		is_end=in.readString();
		create_time=in.readString();
		starttime=in.readString();
		endtime=in.readString();
		hasCache=(Boolean) in.readValue(Boolean.class.getClassLoader());
		durChapterUrl=in.readString();
		isRight=(Boolean) in.readValue(Boolean.class.getClassLoader());
	}
	/**
	 * Android looks up this public static field by name when unparceling; newArray lets a typed
	 * array of these records be built.
	 */
	public static final Creator<ChapterInfo> CREATOR = new Creator<ChapterInfo>() {
		@Override
		public ChapterInfo createFromParcel(Parcel in) {
			return new ChapterInfo(in);
		}
		
		@Override
		public ChapterInfo[] newArray(int size) {
			return new ChapterInfo[size];
		}
	};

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
	public Boolean getHasCache() {
		return hasCache;
	}
	public void setHasCache(Boolean hasCache) {
		this.hasCache = hasCache;
	}

	public Long get_ID() {
		return _ID;
	}
	public void set_ID(Long _ID) {
		this._ID = _ID;
	}

	
	public Boolean getRight() {
		return isRight;
	}
	public void setRight(Boolean isRight) {
		this.isRight = isRight;
	}
	public ChapterContentInfo getContentInfo() {
		return contentInfo;
	}
	public void setContentInfo(ChapterContentInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	public String getDurChapterUrl() {
		return durChapterUrl;
	}
	public void setDurChapterUrl(String durChapterUrl) {
		this.durChapterUrl = durChapterUrl;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}


	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each value with its type, which lets the boxed Long and Booleans be
		// null; the plain strings go through writeString, which also accepts null.
		dest.writeValue(_ID);
		dest.writeString(book_cid);
		dest.writeString(id);
		dest.writeString(bid);
		dest.writeString(is_free);
		dest.writeString(is_vip);
		dest.writeString(title);
		dest.writeString(num);
		dest.writeString(url);
		dest.writeString(is_end);
		dest.writeString(create_time);
		dest.writeString(starttime);
		dest.writeString(endtime);
		dest.writeValue(hasCache);
		dest.writeString(durChapterUrl);
		dest.writeValue(isRight);
	}
}
