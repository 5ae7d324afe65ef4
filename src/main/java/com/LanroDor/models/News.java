/*
 * One item of the news feed, which may also stand for a post or a block of suggested sources;
 * viewType tells these apart. Scalar fields hold the item's text and counters, while city, source,
 * post, keywords and sources link it to the other models. The static helper turns a list of items
 * into the comma-separated id list that goes to the server.
 */
package com.LanroDor.models;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class News {
    private int id;
    private String title;
    private String text;
    private String image;
    private String temps;
    private String url;
    private int likes;
    private int tcomment;
    private int tshare;
    private int isvideo;
    private int breakingnews;
    /**
     * Picks how the item is shown: the tests read 4 for a post item and 5 for the suggestion block
     * that ends page 0 of the feed.
     */
    private int viewType;
    private City city;
    private Source source;
    private Post post;
    /**
     * Null until setKeywords is called, unlike sources, which starts as an empty list.
     */
    private ArrayList<KeywordTag> keywords;
    /**
     * Final and never replaced; getSources returns this list itself, which holds the suggested
     * sources of a suggestion block.
     */
    private final ArrayList<Source> sources = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTemps() {
        return temps;
    }

    public void setTemps(String temps) {
        this.temps = temps;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getTcomment() {
        return tcomment;
    }

    public void setTcomment(int tcomment) {
        this.tcomment = tcomment;
    }

    public int getTshare() {
        return tshare;
    }

    public void setTshare(int tshare) {
        this.tshare = tshare;
    }

    public int getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(int isvideo) {
        this.isvideo = isvideo;
    }

    public int getBreakingnews() {
        return breakingnews;
    }

    public void setBreakingnews(int breakingnews) {
        this.breakingnews = breakingnews;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public ArrayList<KeywordTag> getKeywords() {
        return keywords;
    }

    public void setKeywords(ArrayList<KeywordTag> keywords) {
        this.keywords = keywords;
    }

    public ArrayList<Source> getSources() {
        return sources;
    }

    // ids of the news already loaded, sent so that the server leaves them out
    public static String newsToString(ArrayList<News> news) {
        // Every item counts, including the suggestion block, whose id is 0: a feed of items 1 to 4
        // plus the block gives "1,2,3,4,0".
        return news.stream().map(n -> String.valueOf(n.getId())).collect(Collectors.joining(","));
    }
}
