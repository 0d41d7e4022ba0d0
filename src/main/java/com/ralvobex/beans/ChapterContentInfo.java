/*
 * Mutable holder for one chapter's text and identifiers, plus a list of strings and a float that
 * callers fill in separately; neither the constructors nor the setters transform or check any
 * value.
 */
package com.ralvobex.beans;

import java.util.ArrayList;
import java.util.List;

public class ChapterContentInfo {
	private  Long _ID;//主键id
	private String url;//	章节地址
	private String  durCapterContent;//当前章节数据
	private String bid;//bookID
	private String book_cid;//章节ID
	/**
	 * Starts as an empty list rather than null, so callers can add to it at once; setLineContent
	 * swaps in the caller's list reference and can also set it to null.
	 */
	private List<String> lineContent = new ArrayList<String>();//当前章节内容 分页
	private float lineSize  ;//行高
	public ChapterContentInfo() {
	}
	/**
	 * Sets only the five identifier and text fields; lineContent stays the empty list and lineSize
	 * stays 0.
	 */
	public ChapterContentInfo(Long _ID, String url, String durCapterContent,
			String bid, String book_cid) {
		super();
		this._ID = _ID;
		this.url = url;
		this.durCapterContent = durCapterContent;
		this.bid = bid;
		this.book_cid = book_cid;
	}
	public String getDurCapterContent() {
		return durCapterContent;
	}
	public void setDurCapterContent(String durCapterContent) {
		this.durCapterContent = durCapterContent;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public String getBook_cid() {
		return book_cid;
	}
	public void setBook_cid(String book_cid) {
		this.book_cid = book_cid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Long get_ID() {
		return _ID;
	}
	public void set_ID(Long _ID) {
		this._ID = _ID;
	}
	public List<String> getLineContent() {
		return lineContent;
	}
	public void setLineContent(List<String> lineContent) {
		this.lineContent = lineContent;
	}
	public float getLineSize() {
		return lineSize;
	}
	public void setLineSize(float lineSize) {
		this.lineSize = lineSize;
	}
 
}
