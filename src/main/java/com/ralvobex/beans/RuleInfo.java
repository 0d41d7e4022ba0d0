/*
 * Holds one rule entry as a title and its content text, both read-only here.
 */
package com.ralvobex.beans;

public class RuleInfo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
