package com.renvozo.template.bean;

/**
 * 反馈模块数据库中的用户（表 USER）
 */
public class User extends BaseBean {

    private Long id;
    private String name;
    private String real_name;
    private String avatar;
    private String birthday;
    private Integer gender;
    private Integer country_id;
    private Integer province_id;
    private Integer city_id;
    private String account;
    private String phone;
    private String email;
    private String weixinId;
    private String facebookId;
    private String phone_cc;

    private transient DaoSession daoSession;

    public User(Long id, String name, String real_name, String avatar, String birthday, Integer gender, Integer country_id, Integer province_id, Integer city_id, String account, String phone, String email, String weixinId, String facebookId, String phone_cc) {
        this.id = id;
        this.name = name;
        this.real_name = real_name;
        this.avatar = avatar;
        this.birthday = birthday;
        this.gender = gender;
        this.country_id = country_id;
        this.province_id = province_id;
        this.city_id = city_id;
        this.account = account;
        this.phone = phone;
        this.email = email;
        this.weixinId = weixinId;
        this.facebookId = facebookId;
        this.phone_cc = phone_cc;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getCountry_id() {
        return country_id;
    }

    public void setCountry_id(Integer country_id) {
        this.country_id = country_id;
    }

    public Integer getProvince_id() {
        return province_id;
    }

    public void setProvince_id(Integer province_id) {
        this.province_id = province_id;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getPhone_cc() {
        return phone_cc;
    }

    public void setPhone_cc(String phone_cc) {
        this.phone_cc = phone_cc;
    }
}
