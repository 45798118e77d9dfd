/*
 * Plain bean for one cover entry: a string id, a Thumb and an int type, with getters and setters
 * only.
 */
package com.renvozo.cloudphotos.bean;

public class Covers {
	private String id;
	private Thumb thumb;
	private int type;
	
	public String getId() {
		return id;
	}
	public Thumb getThumb() {
		return thumb;
	}
	public int getType() {
		return type;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setThumb(Thumb thumb) {
		this.thumb = thumb;
	}
	public void setType(int type) {
		this.type = type;
	}
}
