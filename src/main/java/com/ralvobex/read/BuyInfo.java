/*
 * Gson-mapped holder for a book's purchase details. It keeps price, book money, the "continue"
 * value and bonus, all as strings as they come from JSON.
 */
package com.ralvobex.read;

import com.google.gson.annotations.SerializedName;

public class BuyInfo {
    private String price;
    private String book_money;
    /**
     * "continue" is a Java keyword, so the field takes another name and this annotation maps the
     * JSON key onto it.
     */
    @SerializedName("continue")
    private String continueX;
    private String book_bonus;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBook_money() {
        return book_money;
    }

    public void setBook_money(String book_money) {
        this.book_money = book_money;
    }

    public String getContinueX() {
        return continueX;
    }

    public void setContinueX(String continueX) {
        this.continueX = continueX;
    }

    public String getBook_bonus() {
        return book_bonus;
    }

    public void setBook_bonus(String book_bonus) {
        this.book_bonus = book_bonus;
    }
}
