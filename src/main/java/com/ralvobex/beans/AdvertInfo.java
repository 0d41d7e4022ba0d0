/*
 * Plain mutable holder for three int values, each with a getter and setter; nothing is checked,
 * and every value stays zero until its setter is called.
 */
package com.ralvobex.beans;

public class AdvertInfo {
	private int exprie_time;
	private int level;
	private int noAd;
	public int getNoAd() {
		return noAd;
	}
	public void setNoAd(int noAd) {
		this.noAd = noAd;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getExprie_time() {
		return exprie_time;
	}
	public void setExprie_time(int exprie_time) {
		this.exprie_time = exprie_time;
	}
}
