/*
 * Parcelable group of medias and city names under one day string. Its only declared constructor
 * reads a Parcel, and it has no setters.
 */
package com.renvozo.cloudphotos.bean;

import com.renvozo.cloudphotos.galleryBean.Media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日分组的数据结构
 */
public class DaySection implements Parcelable {

	private String date_day;
	private List<Media> medias;
	private List<String> cities;

	protected DaySection(Parcel in) {
		date_day = in.readString();
		// A presence byte comes before each list: 0x01 followed by the list, or 0x00 for null.
		// This keeps a null list and an empty list distinct after a round trip.
		if (in.readByte() == 0x01) {
			cities = new ArrayList<String>();
			in.readList(cities, String.class.getClassLoader());
		} else {
			cities = null;
		}
		if (in.readByte() == 0x01) {
			medias = new ArrayList<Media>();
			in.readList(medias, Media.class.getClassLoader());
		} else {
			medias = null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as date_day, cities, medias, the same order the constructor reads them.
		dest.writeString(date_day);
		if (cities == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(cities);
		}
		if (medias == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(medias);
		}
	}

	public static final Parcelable.Creator<DaySection> CREATOR = new Parcelable.Creator<DaySection>() {
		@Override
		public DaySection createFromParcel(Parcel in) {
			return new DaySection(in);
		}

		@Override
		public DaySection[] newArray(int size) {
			return new DaySection[size];
		}
	};

	public List<String> getCities() {
		return cities;
	}

	public String getDate_day() {
		return date_day;
	}

	public List<Media> getMedias() {
		return medias;
	}

}
