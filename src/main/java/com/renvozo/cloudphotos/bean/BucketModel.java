/*
 * Parcelable summary of one media folder. It holds the folder's name, id and path, the Uri and
 * type of its first item, counts of all files, images and videos, and a last-modified time.
 * Setters fill it, and it can be written to a Parcel and rebuilt through CREATOR.
 */
package com.renvozo.cloudphotos.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class BucketModel implements Parcelable {
	private String dirName;
	private String bucketId;
	private String dirPath;
	private Uri firstPicUri;
	private int firstPicType;
	/**
	 * count is set on its own; nothing here keeps it equal to countImage plus countVideo.
	 */
	private int count;
	private int countImage;
	private int countVideo;
	private long lastModified;

	public String getBucketId() {
		return bucketId;
	}

	/**
	 * 该目录下所有文件的总数量
	 */
	public int getCount() {
		return count;
	}

	/**
	 * 图片文件数量
	 */
	public int getCountImage() {
		return countImage;
	}

	/**
	 * 视频文件数量
	 * 
	 * @return integer
	 */
	public int getCountVideo() {
		return countVideo;
	}

	/**
	 * 目录名
	 */
	public String getDirName() {
		return dirName;
	}

	/**
	 * 目录路径
	 */
	public String getDirPath() {
		return dirPath;
	}

	/**
	 * 获取第一张图片或视频的类型
	 */
	public int getFirstPicType() {
		return firstPicType;
	}

	/**
	 * 获取该目录下，排序后第一张图片或视频的路径
	 */
	public Uri getFirstPicUri() {
		return firstPicUri;
	}

	/**
	 * 获取最后修改时间
	 */
	public long getLastModified() {
		return lastModified;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCountImage(int countImage) {
		this.countImage = countImage;
	}

	public void setCountVideo(int countVideo) {
		this.countVideo = countVideo;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public void setFirstPicType(int firstPicType) {
		this.firstPicType = firstPicType;
	}

	public void setFirstPicUri(Uri firstPicUri) {
		this.firstPicUri = firstPicUri;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel data carries no field names, so this write order must match the read order in
		// BucketModel(Parcel) field by field. A new field must go in at the same position in both.
		dest.writeInt(this.count);
		dest.writeInt(this.countImage);
		dest.writeInt(this.countVideo);
		// firstPicUri may be null; writeParcelable records the null and readParcelable returns
		// null.
		dest.writeParcelable(this.firstPicUri, 0);
		dest.writeInt(this.firstPicType);
		dest.writeString(this.dirName);
		dest.writeString(this.bucketId);
		dest.writeString(this.dirPath);
		dest.writeLong(this.lastModified);
	}

	/**
	 * No-argument constructor for building an instance through the setters.
	 */
	public BucketModel() {
	}

	protected BucketModel(Parcel in) {
		this.count = in.readInt();
		this.countImage = in.readInt();
		this.countVideo = in.readInt();
		this.firstPicUri = in.readParcelable(Uri.class.getClassLoader());
		this.firstPicType = in.readInt();
		this.dirName = in.readString();
		this.bucketId = in.readString();
		this.dirPath = in.readString();
		this.lastModified = in.readLong();
	}

	/**
	 * Android needs this static CREATOR field to rebuild instances from a Parcel; newArray
	 * supports typed arrays.
	 */
	public static final Creator<BucketModel> CREATOR = new Creator<BucketModel>() {
		public BucketModel createFromParcel(Parcel source) {
			return new BucketModel(source);
		}

		public BucketModel[] newArray(int size) {
			return new BucketModel[size];
		}
	};
}
