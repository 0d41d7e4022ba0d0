/*
 * Groups one response's data: a BannerInfo list, a BookBlockInfo list and two BookInfo lists, each
 * kept by reference behind a plain getter and setter.
 */
package com.ralvobex.response;

import com.ralvobex.beans.BannerInfo;
import com.ralvobex.beans.BookBlockInfo;
import com.ralvobex.beans.BookInfo;

import java.util.ArrayList;

public class ShuChengResponse {
    private ArrayList<BannerInfo> bannerList;
    private ArrayList<BookBlockInfo> block;
    /**
     * blockdata1 and blockdata2 are independent lists; nothing in this class links either one to
     * an entry of block.
     */
    private ArrayList<BookInfo> blockdata1;
    private ArrayList<BookInfo> blockdata2;

    public ArrayList<BannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<BookBlockInfo> getBlock() {
        return block;
    }

    public void setBlock(ArrayList<BookBlockInfo> block) {
        this.block = block;
    }

    public ArrayList<BookInfo> getBlockdata1() {
        return blockdata1;
    }

    public void setBlockdata1(ArrayList<BookInfo> blockdata1) {
        this.blockdata1 = blockdata1;
    }

    public ArrayList<BookInfo> getBlockdata2() {
        return blockdata2;
    }

    public void setBlockdata2(ArrayList<BookInfo> blockdata2) {
        this.blockdata2 = blockdata2;
    }
}
