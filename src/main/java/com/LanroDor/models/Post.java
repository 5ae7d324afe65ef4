/*
 * A user's post: its text, age string, totals for likes, shares and comments, an optional link
 * preview and its author. The static helper collects post ids from feed items so that posts
 * already loaded can be skipped.
 */
package com.LanroDor.models;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class Post {
    private int id;
    private String content;
    private String ago;
    private int total_likes;
    private int total_shares;
    private int total_comments;
    private LinkPreview link;
    private User user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAgo() {
        return ago;
    }

    public void setAgo(String ago) {
        this.ago = ago;
    }

    public int getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(int total_likes) {
        this.total_likes = total_likes;
    }

    public int getTotal_shares() {
        return total_shares;
    }

    public void setTotal_shares(int total_shares) {
        this.total_shares = total_shares;
    }

    public int getTotal_comments() {
        return total_comments;
    }

    public void setTotal_comments(int total_comments) {
        this.total_comments = total_comments;
    }

    public LinkPreview getLink() {
        return link;
    }

    public void setLink(LinkPreview link) {
        this.link = link;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    // ids of the posts held by the news items of view type 4
    public static String postToString(ArrayList<News> news) {
        // Items with no post, such as plain news or the suggestion block, are skipped. So three
        // items of which only one holds post 2 give "2", and no posts give an empty string.
        return news.stream().filter(n -> n.getPost() != null).map(n -> String.valueOf(n.getPost().getId())).collect(Collectors.joining(","));
    }
}
