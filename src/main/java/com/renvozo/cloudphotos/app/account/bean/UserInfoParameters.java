/*
 * Carries the editable profile fields (name, birthday, gender, country, province, city and
 * avatar), mirroring the same-named fields on User. It has no id, account or contact fields. Every
 * field is a reference type, so each can be left null independently.
 */
package com.renvozo.cloudphotos.app.account.bean;

import com.renvozo.account.bean.BaseBean;

public class UserInfoParameters extends BaseBean {
	/**
	 * 用户昵称 可以为空
	 */
	private String name;

	/**
	 * 用户生日信息 可以为空
	 */
	private String birthday;

	/**
	 * 性别 可以为空
	 */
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
	 * Unlike the other fields, it has no note on emptiness, but as a String it can still be null.
	 */
	private String avatar;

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

}
