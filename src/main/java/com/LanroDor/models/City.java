/*
 * Holds a city's id, name, follower count and country number, with a helper that joins the ids of
 * a list of cities.
 */
package com.LanroDor.models;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class City {
    private int id_c;
    private String name_city;
    private int followers;
    private int country;

    public int getId_c() {
        return id_c;
    }

    public void setId_c(int id_c) {
        this.id_c = id_c;
    }

    public String getName_city() {
        return name_city;
    }

    public void setName_city(String name_city) {
        this.name_city = name_city;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public static String citiesToString(ArrayList<City> cities) {
        // Ids are joined by commas in list order, so cities 3 and 7 give "3,7"; an empty list
        // gives an empty string.
        return cities.stream().map(c -> String.valueOf(c.getId_c())).collect(Collectors.joining(","));
    }
}
