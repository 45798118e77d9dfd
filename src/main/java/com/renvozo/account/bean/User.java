/*
 * Holds a user's profile and links it to up to two external platform accounts, Facebook and
 * Weixin, stored as string foreign keys. Once attached through __setDaoSession, delete, refresh
 * and update go to the UserDao. getFacebook and getWeixin lazily load the linked
 * ExternalPlatformUser through the session's ExternalPlatformUserDao, caching it with the key it
 * was loaded for. The object setters keep key, cached object and resolved key in step, while
 * changing only the id field makes the next getter reload.
 */
package com.renvozo.account.bean;

import de.greenrobot.dao.DaoException;

/**
 * User实体Bean
 */
public class User extends BaseBean {

    private Long                 id;
    private String               name;
    /** 真实姓名 */
    private String               real_name;
    private String               avatar;
    /** 出生日期 */
    private String               birthday;
    /** 性别 */
    private Integer              gender;
    /** 所在国家 */
    private Integer              country_id;
    /** 所在省份 */
    private Integer              province_id;
    /** 所在城市 */
    private Integer              city_id;
    /** 注册名称 */
    private String               account;
    /** 联系电话 */
    private String               phone;
    /** 邮箱 */
    private String               email;

    /** 微信用户标识 */
    private String               weixinId;
    /** facebook用户标识 */
    private String               facebookId;
    private String               phone_cc;
    private Object               external_platforms;
    private int                  is_auto_name;

    /**
     * Cached linked entities, valid only while their resolved key equals the current id field.
     */
    private ExternalPlatformUser facebook;
    private ExternalPlatformUser weixin;
    /** Used to resolve relations */
    private transient AccountDaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao    myDao;

    /**
     * Key each cached object was last loaded for; null means nothing resolved yet, so the next
     * getter queries the DAO.
     */
    private String               facebook__resolvedKey;
    private String               weixin__resolvedKey;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    /**
     * external_platforms and is_auto_name are not taken here and stay null and 0.
     */
    public User(Long id, String name, String real_name, String avatar, String birthday, Integer gender, Integer country_id, Integer province_id,
            Integer city_id, String account, String phone, String email, String weixinId, String facebookId, String phoneCc) {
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
        phone_cc = phoneCc;
    }

    /**
     * Sets session and DAO together; passing null detaches the entity, so delete, refresh, update
     * and both lazy getters then throw DaoException.
     */
    public void __setDaoSession(AccountDaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    /**
     * Requires an attached entity; otherwise throws DaoException before touching the database.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getAccount() {
        return account;
    }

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

    public String getEmail() {
        return email;
    }

    public Object getExternal_platforms() {
        return external_platforms;
    }

    public ExternalPlatformUser getFacebook() {
        String __key = facebookId;
        // Reloads when the key changed: resolved "a", then setFacebookId("b") makes
        // "a".equals("b") false, so "b" is loaded. A null facebookId stores a null resolved key,
        // so every later call queries again.
        if (facebook__resolvedKey == null || !facebook__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExternalPlatformUserDao targetDao = daoSession.getExternalPlatformUserDao();
            // A null result is cached too, so a missing row is not re-queried while the key stays
            // the same non-null value.
            ExternalPlatformUser facebookNew = targetDao.load(__key);
            // The query runs outside the lock; only the paired write of object and key is
            // synchronized, so the two are updated together.
            synchronized (this) {
                facebook = facebookNew;
                facebook__resolvedKey = __key;
            }
        }
        return facebook;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public Integer getGender() {
        return gender;
    }

    public Long getId() {
        return id;
    }

    public int getIs_auto_name() {
        return is_auto_name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_cc() {
        return phone_cc;
    }

    public Integer getProvince_id() {
        return province_id;
    }

    public String getReal_name() {
        return real_name;
    }

    /**
     * Same lazy resolution as getFacebook, keyed by weixinId and cached in weixin and
     * weixin__resolvedKey.
     */
    public ExternalPlatformUser getWeixin() {
        String __key = weixinId;
        if (weixin__resolvedKey == null || !weixin__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExternalPlatformUserDao targetDao = daoSession.getExternalPlatformUserDao();
            ExternalPlatformUser weixinNew = targetDao.load(__key);
            synchronized (this) {
                weixin = weixinNew;
                weixin__resolvedKey = __key;
            }
        }
        return weixin;
    }

    public String getWeixinId() {
        return weixinId;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
     * <p>
     * Data changed since it was loaded last time is updated from database.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity_id(Integer cityId) {
        city_id = cityId;
    }

    public void setCountry_id(Integer countryId) {
        country_id = countryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Copies the object's id into facebookId and marks it resolved, so getFacebook returns this
     * object without a load; null clears both the link and the key.
     */
    public void setFacebook(ExternalPlatformUser facebook) {
        synchronized (this) {
            this.facebook = facebook;
            facebookId = facebook == null ? null : facebook.getId();
            facebook__resolvedKey = facebookId;
        }
    }

    /**
     * Changes only the key; the cached facebook object stays until the next getFacebook sees the
     * mismatch and reloads.
     */
    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_auto_name(int is_auto_name) {
        this.is_auto_name = is_auto_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_cc(String phoneCc) {
        phone_cc = phoneCc;
    }

    public void setProvince_id(Integer provinceId) {
        province_id = provinceId;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    /**
     * Mirrors setFacebook for the Weixin link.
     */
    public void setWeixin(ExternalPlatformUser weixin) {
        synchronized (this) {
            this.weixin = weixin;
            weixinId = weixin == null ? null : weixin.getId();
            weixin__resolvedKey = weixinId;
        }
    }

    /**
     * Like setFacebookId, this leaves the cached weixin object to be replaced on the next
     * getWeixin.
     */
    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
