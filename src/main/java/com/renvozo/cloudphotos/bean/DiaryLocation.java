/*
 * Bean for one city entry: its name, id, a list of Covers and a media count, with getters and
 * setters only.
 */
package com.renvozo.cloudphotos.bean;

import java.util.List;

/**
 * 获取转载足迹列表返回
 */
public class DiaryLocation {
	private String city;
	private String city_id;
	private List<Covers> covers;
	private int media_count;
	
	public String getCity() {
		return city;
	}
	public String getCity_id() {
		return city_id;
	}
	public List<Covers> getCovers() {
		return covers;
	}
	public int getMedia_count() {
		return media_count;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public void setCovers(List<Covers> covers) {
		this.covers = covers;
	}
	public void setMedia_count(int media_count) {
		this.media_count = media_count;
	}
	
	
}
