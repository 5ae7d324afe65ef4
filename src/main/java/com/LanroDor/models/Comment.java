/*
 * One comment as shown under a news item or a channel: its text, an age string, a name, like and
 * dislike counts, and the user who wrote it.
 */
package com.LanroDor.models;

public class Comment {
    private int id;
    private String comment;
    private String ago;
    /**
     * Set on its own, apart from user, so a comment can carry a name with no User attached.
     */
    private String name;
    private int likecomment;
    private int dislikecomment;
    private User user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAgo() {
        return ago;
    }

    public void setAgo(String ago) {
        this.ago = ago;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLikecomment() {
        return likecomment;
    }

    public void setLikecomment(int likecomment) {
        this.likecomment = likecomment;
    }

    public int getDislikecomment() {
        return dislikecomment;
    }

    public void setDislikecomment(int dislikecomment) {
        this.dislikecomment = dislikecomment;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
