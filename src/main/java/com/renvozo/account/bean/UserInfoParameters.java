/*
 * Carries a subset of user profile fields as plain values with getters and setters: name, avatar,
 * birthday, gender, and country, province and city ids. It has no DAO session or relation
 * handling, unlike User.
 */
package com.renvozo.account.bean;

public class UserInfoParameters extends BaseBean {
    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public Integer getCountry_id() {
        return country_id;
    }

    public Integer getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public Integer getProvince_id() {
        return province_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public void setCountry_id(Integer country_id) {
        this.country_id = country_id;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince_id(Integer province_id) {
        this.province_id = province_id;
    }

    private String  avatar;
    private String  birthday;
    /**
     * Boxed Integer fields let null mean "not given" as distinct from 0; unboxing a null one into
     * an int throws NullPointerException.
     */
    private Integer city_id;
    private Integer country_id;
    private Integer gender;
    private String  name;
    private Integer province_id;
}
