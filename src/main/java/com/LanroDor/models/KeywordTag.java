/*
 * One keyword of a news item, holding only its title.
 */
package com.LanroDor.models;

public class KeywordTag {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
