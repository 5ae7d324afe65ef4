/*
 * One country entry: a numeric id, name, logo, short text code and an int countrylangue, each set
 * through its setter.
 */
package com.LanroDor.models;

public class UserCountry {
    private int idcountry;
    private String countryname;
    private String countrylogo;
    private String countrycode;
    private int countrylangue;

    public int getIdcountry() {
        return idcountry;
    }

    public void setIdcountry(int idcountry) {
        this.idcountry = idcountry;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getCountrylogo() {
        return countrylogo;
    }

    public void setCountrylogo(String countrylogo) {
        this.countrylogo = countrylogo;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public int getCountrylangue() {
        return countrylangue;
    }

    public void setCountrylangue(int countrylangue) {
        this.countrylangue = countrylangue;
    }
}
