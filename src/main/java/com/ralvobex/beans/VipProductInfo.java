/*
 * Carries one product's id, title and price as strings and can be written to and rebuilt from an
 * Android Parcel. writeToParcel writes id, title, price in that order and the Parcel constructor
 * reads them back in the same order, so both must change together.
 */
package com.ralvobex.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class VipProductInfo implements Parcelable {
    private String id;
    private String title;
    private String price;//分

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public VipProductInfo() {
    }

    protected VipProductInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        price = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances through the protected Parcel constructor and to
     * allocate typed arrays of them.
     */
    public static final Creator<VipProductInfo> CREATOR = new Creator<VipProductInfo>() {
        @Override
        public VipProductInfo createFromParcel(Parcel in) {
            return new VipProductInfo(in);
        }

        @Override
        public VipProductInfo[] newArray(int size) {
            return new VipProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(price);
    }
}
