/*
 * A news source with its contact details and a viewType, plus two helpers that build
 * comma-separated id lists. One works from loaded sources and the other from the banned set in the
 * default preferences.
 */
package com.LanroDor.models;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.stream.Collectors;

public class Source {
    private int id;
    private String name;
    private String url;
    private String logo;
    private String email;
    private String phone;
    private int viewType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public static String sourcesToString(ArrayList<Source> sources) {
        // Order follows the list, so sources 1 and 2 give "1,2"; an empty list gives an empty
        // string.
        return sources.stream().map(s -> String.valueOf(s.getId())).collect(Collectors.joining(","));
    }

    // ids of the sources the user banned, kept by the app's screens in its settings
    public static String bannedSourcesString(Context context) {
        // An unset key gives the empty default set, and so an empty string. A set has no order, so
        // with several ids the order of the joined string is not fixed.
        return TextUtils.join(",", PreferenceManager.getDefaultSharedPreferences(context).getStringSet("banned_sources", new HashSet<>()));
    }
}
