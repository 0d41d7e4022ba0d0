/*
 * Describes one exchangeable item: title, cover, price, stock, description, exchange rules, recent
 * exchange count and a type code, all as strings. It is Parcelable, so writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.ralvobex.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsInfo implements Parcelable {
    private String id;
    private String title;
    private String thumb;
    private String price;//书豆数 type为0时是阅读秒数
    private String stock;//库存
    private String desc;
    private String ruledesc;//兑换规则
    private String saled;//近30天兑换次数
    private String type;//0阅读时长兑换

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * The unit of price depends on type: with type "0" a price of "3600" means 3600 seconds of
     * reading, one hour; otherwise it counts 书豆.
     */
    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }

    public String getDesc() {
        return desc;
    }

    public String getRuledesc() {
        return ruledesc;
    }

    public String getSaled() {
        return saled;
    }

    public String getType() {
        return type;
    }

    /**
     * Leaves every field null; with no setters, the class's own methods can fill fields only from
     * a Parcel.
     */
    public GoodsInfo() {
    }

    /**
     * Reads the nine strings in writeToParcel's order; a null written with writeString comes back
     * as null.
     */
    protected GoodsInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumb = in.readString();
        price = in.readString();
        stock = in.readString();
        desc = in.readString();
        ruledesc = in.readString();
        saled = in.readString();
        type = in.readString();
    }

    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel in) {
            return new GoodsInfo(in);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(price);
        dest.writeString(stock);
        dest.writeString(desc);
        dest.writeString(ruledesc);
        dest.writeString(saled);
        dest.writeString(type);
    }
}
