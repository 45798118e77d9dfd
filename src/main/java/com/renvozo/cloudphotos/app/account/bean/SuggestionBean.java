/*
 * Holds a phone number and suggested profile values: avatar, name, birthday, and numeric gender,
 * city, province and country. The suggested fields match profile fields on User and
 * UserInfoParameters. Here, though, the numeric ones are primitive ints, not nullable Integers.
 */
package com.renvozo.cloudphotos.app.account.bean;

import com.renvozo.account.bean.BaseBean;

public class SuggestionBean extends BaseBean {

    /**
     * phone and phone_cc are kept as separate strings, matching the split between phone and
     * phone_cc on User.
     */
    private String phone;
    private String phone_cc;
    private String suggested_avatar;
    private String suggested_name;
    private String suggested_birthday;
    /**
     * As a primitive int, this field and the next three hold 0 when never set. So 0 cannot be told
     * apart from an explicit zero, whereas User's Integer ids can be null.
     */
    private int suggested_city;
    private int suggested_province;
    private int suggested_gender;
    private int suggested_country;

    public String getPhone() {
        return phone;
    }

    public String getPhone_cc() {
        return phone_cc;
    }

    public String getSuggested_avatar() {
        return suggested_avatar;
    }

    public String getSuggested_birthday() {
        return suggested_birthday;
    }

    public int getSuggested_city() {
        return suggested_city;
    }

    public int getSuggested_country() {
        return suggested_country;
    }

    public int getSuggested_gender() {
        return suggested_gender;
    }

    public String getSuggested_name() {
        return suggested_name;
    }

    public int getSuggested_province() {
        return suggested_province;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_cc(String phone_cc) {
        this.phone_cc = phone_cc;
    }

    public void setSuggested_avatar(String suggested_avatar) {
        this.suggested_avatar = suggested_avatar;
    }

    public void setSuggested_birthday(String suggested_birthday) {
        this.suggested_birthday = suggested_birthday;
    }

    public void setSuggested_city(int suggested_city) {
        this.suggested_city = suggested_city;
    }

    public void setSuggested_country(int suggested_country) {
        this.suggested_country = suggested_country;
    }

    public void setSuggested_gender(int suggested_gender) {
        this.suggested_gender = suggested_gender;
    }

    public void setSuggested_name(String suggested_name) {
        this.suggested_name = suggested_name;
    }

    public void setSuggested_province(int suggested_province) {
        this.suggested_province = suggested_province;
    }

}
