/*
 * Models a location as a chain of country, province and city, each level identified by an integer
 * id with an optional display name. Countries hold province lists and provinces hold city lists,
 * so the nested classes can also form a selection tree. Place compares the levels from the top
 * down and turns the known names into text.
 */
package com.renvozo.account.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Place implements Serializable {

	public Country country;
	public Province province;
	public City city;

	public Place(Country country, Province province, City city) {
		this.country = country;
		this.province = province;
		this.city = city;
	}

	/**
	 * Builds only the top part of the hierarchy: a level is created only when its id is positive
	 * and every level above it was created. So (86, 0, 10) yields a country alone, and the city id
	 * is dropped.
	 */
	public Place(Integer countryId, Integer provinceId, Integer cityId) {
		if (countryId != null && countryId > 0) {
			this.country = new Country(countryId);
			if (provinceId != null && provinceId > 0) {
				province = new Province(provinceId);
				if (cityId != null && cityId > 0)
					city = new City(cityId);
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		// A null or non-Place argument falls back to Object identity, which gives false.
		if (obj == null || !(obj instanceof Place))
			return super.equals(obj);
		Place pl = (Place) obj;
		// Levels are compared from the top down. At each level two nulls match and a single null
		// fails, and a deeper level is checked only after the ids above it are equal.
		if (pl.country == null || this.country == null) {
			return pl.country == this.country;
		} else if (this.country.equals(pl.country)) {
			if (pl.province == null || this.province == null) {
				return pl.province == this.province;
			} else if (this.province.equals(pl.province)) {
				return pl.city == null || this.city == null ? pl.city == this.city
						: this.city.equals(pl.city);
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 把位置信息转换成文字
	 */
	public String getText() {
		// Joins the names with single spaces and stops at the first level that is missing or has
		// an empty name, so a city is shown only together with its province.
		StringBuilder text = new StringBuilder();
		if (this.country != null) {
			text.append(this.country.name);
			if (this.province != null && !TextUtils.isEmpty(this.province.name)) {
				text.append(" " + this.province.name);
				if (this.city != null && !TextUtils.isEmpty(this.city.name))
					text.append(" " + this.city.name);
			}
		}
		return text.toString();
	}

	@Override
	public String toString() {
		return "Place{" + "country=" + country + ", province=" + province
				+ ", city=" + city + '}';
	}

	/**
	 * 国家
	 * 
	 */
	public static class Country implements Serializable, Comparable {

		public int id;

		public String name;

		public ArrayList<Province> provinceArrayList = new ArrayList<Province>();

		public Country() {
		}

		public Country(int id) {
			this.id = id;
		}

		@Override
		public int compareTo(Object obj) {
			// Orders by id; a non-Country argument compares as equal.
			return obj instanceof Country ? id - ((Country) obj).id : 0;
		}

		@Override
		public boolean equals(Object obj) {
			// By operator precedence this reads as (same type with equal id) or identity, so the
			// name and child list are ignored.
			return obj != null && obj instanceof Country
					&& (((Country) obj).id == id) || super.equals(obj);
		}

		@Override
		public String toString() {
			return "Country{" + "id=" + id + ", name='" + name + '\'' + '}';
		}
	}

	/**
	 * 省级
	 * 
	 */
	public static class Province implements Serializable, Comparable {

		public int id;

		public String name;

		public ArrayList<City> cityArrayList = new ArrayList<City>();

		public Province() {
		}

		public Province(int id) {
			this.id = id;
		}

		@Override
		public int compareTo(Object obj) {
			return obj instanceof Province ? id - ((Province) obj).id : 0;
		}

		@Override
		public boolean equals(Object obj) {
			return obj != null && obj instanceof Province
					&& (((Province) obj).id == id) || super.equals(obj);
		}

		@Override
		public String toString() {
			return "Province{" + "name='" + name + '\'' + ", id=" + id + '}';
		}

	}

	/**
	 * 市级
	 *
	 */
	public static class City implements Serializable, Comparable {

		public int id;

		public String name;

		public City() {
		}

		public City(int id) {
			this.id = id;
		}

		@Override
		public int compareTo(Object obj) {
			return obj instanceof City ? id - ((City) obj).id : 0;
		}

		@Override
		public boolean equals(Object obj) {
			return obj != null && obj instanceof City && (((City) obj).id == id) || super.equals(obj);
		}

		@Override
		public String toString() {
			return "City{" +
					"id=" + id +
					", name='" + name + '\'' +
					'}';
		}
	}
}
