/*
 * Plain mutable record of a position and place name; coordinates start at 0 and both strings at
 * empty, so an unfilled instance never prints null text in toString.
 */
package com.renvozo.library.analytics.entity;

public final class LocationEntity {

    public double latitude = 0;

    public double longitude = 0;

    public String country = "";

    public String city = "";

    @Override
    public final String toString() {
        return "{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
