/*
 * Row model for a month-grouped photo list, typed as a photo with its month, a year header, or a
 * bare type such as a divider or spacer.
 */
package com.renvozo.cloudphotos.bean;

import com.renvozo.cloudphotos.galleryBean.Media;

/**
 * Unlike DayPhotoItem, it overrides neither equals nor hashCode, so two items are equal only when
 * they are the same object; it is also not Parcelable.
 */
public class MonthPhotoItem {
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_DIVIDER = 2;
	public static final int TYPE_SPACE = 3;
	public static final int TYPE_YEAR = 4;
	private int type;
	private Media media;
	private String month;
	private String year;
	/**
	 * Leaves media, month and year null.
	 */
	public MonthPhotoItem(int type) {
		this.type = type;
	}
	public MonthPhotoItem(Media media,String month){
	    this.media=media;
	    this.type=TYPE_ITEM;
	    this.month=month;
	}
	public MonthPhotoItem(String year){
	    this.year=year;
	    this.type=TYPE_YEAR;
	}
	
	public Media getMedia() {
		return media;
	}
	public String getMonth() {
		return month;
	}
	public int getType() {
		return type;
	}
	public String getYear() {
		return year;
	}
	public void setMedia(Media media) {
		this.media = media;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setYear(String year) {
		this.year = year;
	}
	
	
}
