/*
 * Holds an agreement's title and page URL, readable through getters only.
 */
package com.ralvobex.beans;

public class AgreementInfo {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
