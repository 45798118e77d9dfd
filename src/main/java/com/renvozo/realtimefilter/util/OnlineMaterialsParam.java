package com.renvozo.realtimefilter.util;

import java.util.HashMap;

//在线特效的一个贴片(素材)
public class OnlineMaterialsParam {
	//素材图标
	private String icon = null;
	private String clickCount = null;
	//图标背景色
	private String color = null;
	//对应的滤镜id
	private int filterid = 0;
	private int version = 0;
	private HashMap<String, String> name;
	//shader 和蒙版路径
	private OnlineDictParam onlineDict = null;

	public OnlineMaterialsParam(){

	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getFilterid() {
		return filterid;
	}

	public void setFilterid(int filterid) {
		this.filterid = filterid;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setName(HashMap<String, String> name) {
		this.name = name;
	}

	public OnlineDictParam getOnlineDict() {
		return onlineDict;
	}

	public void setOnlineDict(OnlineDictParam onlineDict) {
		this.onlineDict = onlineDict;
	}
}
