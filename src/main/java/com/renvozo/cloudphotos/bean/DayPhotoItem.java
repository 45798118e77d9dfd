/*
 * Row model for a photo list grouped by day; type picks a photo with its date, a divider, a side
 * spacer or a year header. equals and hashCode give photos identity by date and media id, and
 * dividers and year headers identity by their year string. Selection is left out of both, so
 * toggling it never changes identity. The item is Parcelable, and the cached hash travels with the
 * other fields.
 */
package com.renvozo.cloudphotos.bean;

import com.renvozo.cloudphotos.galleryBean.Media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class DayPhotoItem implements Parcelable {
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_DIVIDER = 2;
	public static final int TYPE_SPACE = 3;// 左右两边的空格
	public static final int TYPE_YEAR = 4;// 显示年份
	private int type;
	private Media media;
	private String year;
	private boolean isSelected = false;
	private String date;
	private int hashCode;

	/**
	 * Each divider gets a random UUID as its year, so no two dividers compare equal. Other types
	 * built here leave year and media null.
	 */
	public DayPhotoItem(int type) {
		this.type = type;
		if (type == TYPE_DIVIDER) {
			year = UUID.randomUUID().toString();
		}
	}

	/**
	 * Leaves date and year null.
	 */
	public DayPhotoItem(int type, Media media) {
		this.type = type;
		this.media = media;
	}

	public DayPhotoItem(Media media, String date) {
		this.media = media;
		this.date = date;
		this.type = TYPE_ITEM;
	}

	public DayPhotoItem(String year) {
		this.year = year;
		this.type = TYPE_YEAR;
	}

	public String getDate() {
		return date;
	}

	public Media getMedia() {
		return media;
	}

	public int getType() {
		return type;
	}

	public String getYear() {
		return year;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object o) {
		boolean isEqual = true;
		if (o == this) {
			return true;
		}
		if (!(o instanceof DayPhotoItem)) {
			return false;
		}
		DayPhotoItem item = (DayPhotoItem) o;
		if (item.getType() != type) {
			return false;
		} else {
			// A photo needs a non-null date, media and media id on both sides, since all are
			// dereferenced. Spacers carry no data, so any two TYPE_SPACE items are equal.
			if (type == TYPE_ITEM) {
				if (!item.getDate().equals(date)) {
					return false;
				}
				if (!item.getMedia().getId().equals(media.getId())) {
					return false;
				}
			} else if (type == TYPE_DIVIDER || type == TYPE_YEAR) {
				if (!year.equals(item.getYear())) {
					return false;
				}
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// The hash is computed once and kept in the hashCode field; a result of 0 is recomputed on
		// the next call. Example: a TYPE_SPACE item hashes to 31 * 3 = 93.
		int hashcode = hashCode;
		if (hashcode == 0) {
			if (type == TYPE_ITEM) {
				hashcode = 31 * date.hashCode() + media.getId().hashCode();
				hashCode = hashcode;
			} else if (type == TYPE_YEAR || type == TYPE_DIVIDER) {
				hashcode = 31 * type + year.hashCode();
				hashCode = hashcode;
			} else {
				hashcode = 31 * type;
				hashCode = hashcode;
			}
		}

		return hashcode;
	}

	public boolean toggleSelected() {
		isSelected = !isSelected;
		return isSelected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in the order the Parcel constructor reads them; keep both in step.
		dest.writeInt(this.type);
		// writeValue tags the value's type, so a null media comes back as null.
		dest.writeValue(this.media);
		dest.writeString(this.year);
		dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
		dest.writeString(this.date);
		// The cached hash is carried across, so a rebuilt item keeps the value computed before.
		dest.writeInt(this.hashCode);
	}

	protected DayPhotoItem(Parcel in) {
		this.type = in.readInt();
		this.media = (Media) in.readValue(Media.class.getClassLoader());
		this.year = in.readString();
		this.isSelected = in.readByte() != 0;
		this.date = in.readString();
		this.hashCode = in.readInt();
	}

	public static final Creator<DayPhotoItem> CREATOR = new Creator<DayPhotoItem>() {
		public DayPhotoItem createFromParcel(Parcel source) {
			return new DayPhotoItem(source);
		}

		public DayPhotoItem[] newArray(int size) {
			return new DayPhotoItem[size];
		}
	};
}
