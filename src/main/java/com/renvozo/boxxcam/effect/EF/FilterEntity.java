/*
 * Describes one filter (name, local path, thumbnail and download addresses, quality, order and
 * position) and can be passed between Android components as a Parcel. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and isEmpty is worked out from name and
 * path, not from a stored flag.
 */
package com.renvozo.boxxcam.effect.EF;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FilterEntity implements Parcelable {
  private int order;
  private String name;
  private String path;
  private String thumbnailUrl;
  private String downloadUrl;
  /**
   * Starts at 60 for entities made with the no-argument constructor; one rebuilt from a parcel
   * takes the written value instead.
   */
  private int quality = 60;
  private int position;
  private boolean empty;

  public FilterEntity() {

  }

  /**
   * A Parcel carries no field names, so the reads must match writeToParcel in type and order;
   * swapping the first two readString calls would swap name and path.
   */
  protected FilterEntity(Parcel in) {
    order = in.readInt();
    name = in.readString();
    path = in.readString();
    thumbnailUrl = in.readString();
    downloadUrl = in.readString();
    quality = in.readInt();
    position = in.readInt();
    empty = in.readByte() != 0;
  }

  public static final Creator<FilterEntity> CREATOR = new Creator<FilterEntity>() {
    @Override
    public FilterEntity createFromParcel(Parcel in) {
      return new FilterEntity(in);
    }

    @Override
    public FilterEntity[] newArray(int size) {
      return new FilterEntity[size];
    }
  };

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setQuality(int quality) {
    this.quality = quality;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public int getQuality() {
    return quality;
  }

  public int getPosition() {
    return position;
  }

  public boolean isEmpty() {
    // True only when both name and path are null or empty, e.g. name "" with path null gives true,
    // while a path alone gives false.
    return TextUtils.isEmpty(name) && TextUtils.isEmpty(path);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(order);
    dest.writeString(name);
    dest.writeString(path);
    dest.writeString(thumbnailUrl);
    dest.writeString(downloadUrl);
    dest.writeInt(quality);
    dest.writeInt(position);
    // The boolean travels as one byte, 1 for true and 0 for false, which the parcel constructor
    // turns back with its != 0 test.
    dest.writeByte((byte) (empty ? 1 : 0));
  }
}
