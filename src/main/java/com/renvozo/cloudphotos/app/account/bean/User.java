/*
 * Holds an account's profile and contact fields, and links it to up to two ExternalPlatformUser
 * records through the key strings weixinId and facebookId. After __setDaoSession attaches a
 * session, getWeixin and getFacebook load the linked record through the session's
 * ExternalPlatformUserDao and cache it with the key it was loaded for. delete, refresh and update
 * pass the entity to the session's UserDao. When detached, those calls throw DaoException. The
 * exception is a relation getter whose cached key still matches, which returns without using the
 * session.
 */
package com.renvozo.cloudphotos.app.account.bean;

import com.renvozo.account.bean.BaseBean;

import de.greenrobot.dao.DaoException;

public class User extends BaseBean {

    /**
     * user id
     */
	private Long id;

    /**
     * user name
     */
	private String name;

    private String real_name;

	private String avatar;

    /**
     * 用户生日信息
     */
	private String birthday;

	private Integer gender;

    /**
     * 所在国家编号 可以为空
     */
	private Integer country_id;

    /**
     * 所在省份编号 可以为空
     */
	private Integer province_id;

    /**
     * 所在城市编号 可以为空
     */
	private Integer city_id;

    /**
     * Primitive int, so it defaults to 0. It is not set by the full constructor and has no column
     * in UserDao$Properties.
     */
    private int is_auto_name;

    /**
     * 第三方平台账号
     */
	private Object external_platforms;

    /**
     * 账号
     */
	private String account;

    /**
     * 手机
     */
	private String phone;

	private String email;

	/**
	 * Key into ExternalPlatformUser. getWeixin compares it with weixin__resolvedKey to decide
	 * whether the cached weixin object is stale.
	 */
	private String weixinId;

    /**
     * 微信
     */
	private ExternalPlatformUser weixin;

	/**
	 * The weixinId value that weixin was last loaded or set for. null means nothing is resolved,
	 * so the next getWeixin goes to the DAO.
	 */
	private String weixin__resolvedKey;

    /**
     * facebook用户Id
     */
	private String facebookId;

    /**
     * facebook
     */
	private ExternalPlatformUser facebook;

	/**
	 * Same role as weixin__resolvedKey, but for facebookId and the facebook object.
	 */
	private String facebook__resolvedKey;

	private String phone_cc;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow ordinals 0 to 14 in UserDao$Properties. is_auto_name stays 0, and
     * external_platforms and both relation objects stay null until set.
     */
    public User(Long id, String name,
                String real_name, String avatar,
                String birthday, Integer gender,
                Integer country_id, Integer province_id,
                Integer city_id, String account,
                String phone, String email, String weixinId,
                String facebookId, String phone_cc) {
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

    public String getAccount() {
		return this.account;
	}

    public String getAvatar() {
		return this.avatar;
	}

    public String getBirthday() {
		return this.birthday;
	}

	public Integer getCity_id() {
		return this.city_id;
	}

	public Integer getCountry_id() {
		return this.country_id;
	}

	public String getEmail() {
		return this.email;
	}

	public Object getExternal_platforms() {
		return this.external_platforms;
	}

	/**
	 * Lazy to-one lookup: reuses the cached facebook object while its resolved key equals
	 * facebookId, and otherwise loads it by facebookId.
	 */
	public ExternalPlatformUser getFacebook() {
        // Cache-Read-Through
        String __key = this.facebookId;
        // The cache counts as fresh only when the resolved key is non-null and equal to the
        // current id. For example, after setFacebook with id "a" and then setFacebookId("b"), "a"
        // differs from "b", so a load for "b" follows.
        if (facebook__resolvedKey == null || !facebook__resolvedKey.equals(__key)) {
            // A load is needed here, so a detached entity fails rather than returning the stale
            // object.
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            ExternalPlatformUserDao targetDao = daoSession.getExternalPlatformUserDao();
            ExternalPlatformUser facebookNew = targetDao.load(__key);
            // Assigns the object and its key together, so facebook and facebook__resolvedKey
            // always describe the same load.
            synchronized (this) {
                facebook = facebookNew;
                facebook__resolvedKey = __key;
            }
        }
        return facebook;
    }

	public String getFacebookId() {
		return this.facebookId;
	}

    public Integer getGender() {
        return this.gender;
    }

	public Long getId() {
		return this.id;
	}

    public int getIs_auto_name() {
        return this.is_auto_name;
    }

    public String getName() {
		return this.name;
	}

	public String getPhone() {
		return this.phone;
	}

	public String getPhone_cc() {
		return this.phone_cc;
	}

    public Integer getProvince_id() {
		return this.province_id;
	}

    public String getReal_name() {
		return this.real_name;
	}

	public ExternalPlatformUser getWeixin() {
        // Cache-Read-Through
        String __key = this.weixinId;
        if (weixin__resolvedKey == null || !weixin__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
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
        return this.weixinId;
    }

	/** Used for active entity operations. */
	private transient UserDao myDao;

    /**
     * transient, like myDao, so Java serialization leaves the entity detached.
     */
    private transient DaoSession daoSession;

    /**
     * Attaches the entity, or detaches it when given null. myDao is derived from the session, so
     * the relation getters and delete/refresh/update all depend on this call.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException(
                    "Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Passes this entity to UserDao.refresh, and throws DaoException if no session is attached.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException(
                    "Entity is detached from DAO context");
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

	public void setCity_id(Integer city_id) {
		this.city_id = city_id;
	}

	public void setCountry_id(Integer country_id) {
		this.country_id = country_id;
	}

    public void setEmail(String email) {
        this.email = email;
    }

    /** To-one relationship, resolved on first access. */
    public void setFacebook(ExternalPlatformUser incomingFacebook) {
        // Setting the key from the object's own id and marking it resolved lets the next
        // getFacebook return this object without a load. Passing null clears the id and the
        // resolved key.
        synchronized (this) {
            this.facebook = incomingFacebook;
            facebookId = incomingFacebook == null ? null : incomingFacebook.getId();
            facebook__resolvedKey = facebookId;
        }
    }

	/**
	 * Changes only the key and leaves facebook__resolvedKey as it was. If the value differs, the
	 * next getFacebook reloads, which needs an attached session.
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

    public void setPhone_cc(String phone_cc) {
        this.phone_cc = phone_cc;
    }

    public void setProvince_id(Integer province_id) {
		this.province_id = province_id;
	}

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setWeixin(ExternalPlatformUser incomingWeixin) {
        // Same lock and key bookkeeping as setFacebook, applied to weixin, weixinId and
        // weixin__resolvedKey.
        synchronized (this) {
            this.weixin = incomingWeixin;
            weixinId = incomingWeixin == null ? null : incomingWeixin.getId();
            weixin__resolvedKey = weixinId;
        }
    }

    /**
     * Like setFacebookId: a changed value makes the next getWeixin reload through the DAO.
     */
    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

	/**
	 * Writes this entity's current fields through UserDao, and throws DaoException when detached.
	 */
	public void update() {
		if (myDao == null) {
			throw new DaoException(
					"Entity is detached from DAO context");
		}
		myDao.update(this);
	}

}
