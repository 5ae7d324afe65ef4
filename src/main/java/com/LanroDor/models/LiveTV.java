/*
 * One live TV channel: name, image, description, source link, embed markup and the comments
 * attached to it.
 */
package com.LanroDor.models;

import java.util.ArrayList;

public class LiveTV {
    private int id;
    private String nameTV;
    private String imageTV;
    private String description;
    private String linksource;
    /**
     * Markup for embedding the player, kept as a string and not parsed here.
     */
    private String embedTV;
    /**
     * Created empty with the object and never replaced. There is no setter, so callers fill it
     * through the list that getComments returns.
     */
    private final ArrayList<Comment> comments = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameTV() {
        return nameTV;
    }

    public void setNameTV(String nameTV) {
        this.nameTV = nameTV;
    }

    public String getImageTV() {
        return imageTV;
    }

    public void setImageTV(String imageTV) {
        this.imageTV = imageTV;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinksource() {
        return linksource;
    }

    public void setLinksource(String linksource) {
        this.linksource = linksource;
    }

    public String getEmbedTV() {
        return embedTV;
    }

    public void setEmbedTV(String embedTV) {
        this.embedTV = embedTV;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
