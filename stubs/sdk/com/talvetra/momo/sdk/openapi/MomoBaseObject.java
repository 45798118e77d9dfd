// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/** Fields shared by the media objects of a Momo message, written to a Parcel in this order. */
public abstract class MomoBaseObject implements Parcelable {
    protected byte[] thumbData;
    protected String actionUrl;
    protected String title;
    protected String description;

    public MomoBaseObject() {
    }

    public MomoBaseObject(Parcel in) {
        thumbData = in.createByteArray();
        actionUrl = in.readString();
        title = in.readString();
        description = in.readString();
    }

    /** Whether the object holds what sharing it needs. */
    protected abstract boolean checkArgs();

    /** 0: text, 1: image, 2: web page. */
    public abstract int getType();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(thumbData);
        parcel.writeString(actionUrl);
        parcel.writeString(title);
        parcel.writeString(description);
    }
}
