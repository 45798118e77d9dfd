/*
 * Data holder for one online effect: a thumbnail path, a background color string, its
 * OnlineMaterialsParam pieces, a name map, a DirHead and a category id. Accessors only store and
 * return values, with nothing derived.
 */
package com.renvozo.realtimefilter.util;

import java.util.ArrayList;
import java.util.HashMap;

//在线渲染特效
public class OnlineEffectParam {
	//特效预览图
	private String thumbImage = null;
	//预览图背景色
	private String color = null;
	//在线特效由多个贴片组成
	ArrayList<OnlineMaterialsParam> materials = new ArrayList<OnlineMaterialsParam>();
	/**
	 * Null until setName is called.
	 */
	HashMap<String, String> name;
	/**
	 * Only stored here; unlike OnlineDictParam, it is not prepended to any path.
	 */
	private String DirHead = null;
	/**
	 * -1 until setCategoryid is called.
	 */
	private int categoryid = -1;
	
	public OnlineEffectParam(){
		
	}

	public void setDirHead(String dirHead) {
		DirHead = dirHead;
	}

	public String getDirHead() {
		return DirHead;
	}
	
	public int getCategoryid(){
		return categoryid;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public String getThumbImage() {
		return thumbImage;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public ArrayList<OnlineMaterialsParam> getMaterials() {
		// Returns the live list; setMaterials replaces it outright and accepts null.
		return materials;
	}

	public void setMaterials(ArrayList<OnlineMaterialsParam> materials) {
		this.materials = materials;
	}

	public HashMap<String, String> getName() {
		return name;
	}

	public void setName(HashMap<String, String> name) {
		this.name = name;
	}

	
}
