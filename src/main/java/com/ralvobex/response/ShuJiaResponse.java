/*
 * Carries one response made of banner, block, book and BroadCastInfo lists plus two int values,
 * read_time and isSign, each stored and returned as given through a getter and setter pair.
 */
package com.ralvobex.response;

import com.ralvobex.beans.BannerInfo;
import com.ralvobex.beans.BookBlockInfo;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.BroadCastInfo;

import java.util.ArrayList;

public class ShuJiaResponse {
    private ArrayList<BannerInfo> bannerList;
    private ArrayList<BookBlockInfo> blockList;
    /**
     * Plain BookInfo entries, kept apart from the blocks in blockList.
     */
    private ArrayList<BookInfo> list;

    /**
     * Primitive ints default to 0, so read_time and isSign read as 0 when never set, while unset
     * list fields stay null.
     */
    private int read_time;

    private int isSign;

    private ArrayList<BroadCastInfo> broadcastList;

    public ArrayList<BannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<BookBlockInfo> getBlockList() {
        return blockList;
    }

    public void setBlockList(ArrayList<BookBlockInfo> blockList) {
        this.blockList = blockList;
    }

    public ArrayList<BookInfo> getList() {
        return list;
    }

    public void setList(ArrayList<BookInfo> list) {
        this.list = list;
    }

    public int getRead_time() {
        return read_time;
    }

    public void setRead_time(int read_time) {
        this.read_time = read_time;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public ArrayList<BroadCastInfo> getBroadcastList() {
        return broadcastList;
    }

    public void setBroadcastList(ArrayList<BroadCastInfo> broadcastList) {
        this.broadcastList = broadcastList;
    }
}
