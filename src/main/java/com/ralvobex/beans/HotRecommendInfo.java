/*
 * Category entry with a selection flag that can cross Android component boundaries as a
 * Parcelable, writing and reading the name, id and flag in one fixed order.
 */
package com.ralvobex.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class HotRecommendInfo implements Parcelable {
	private String categoryName;
	private int id;
	private boolean isSelected;
	
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public HotRecommendInfo() {
		
	}
	
	protected HotRecommendInfo(Parcel in) {
		categoryName=in.readString();
		id=in.readInt();
		// Any non-zero byte reads back as selected; writeToParcel only ever writes 1 or 0.
		isSelected=in.readByte()!=0;
	}
	
	public static final Creator<HotRecommendInfo> CREATOR = new Creator<HotRecommendInfo>() {
		@Override
		public HotRecommendInfo createFromParcel(Parcel in) {
			return new HotRecommendInfo(in);
		}
		
		@Override
		public HotRecommendInfo[] newArray(int size) {
			return new HotRecommendInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(categoryName);
		dest.writeInt(id);
		// The flag goes out as a single byte, 1 for true and 0 for false, which matches the
		// readByte check in the Parcel constructor.
		dest.writeByte((byte) (isSelected ? 1 : 0));
	}
}
