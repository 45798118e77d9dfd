// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a MomoImageObject back from a Parcel. */
public class ImageObjectCreator implements Parcelable.Creator<MomoImageObject> {

    @Override
    public MomoImageObject createFromParcel(Parcel in) {
        return new MomoImageObject(in);
    }

    @Override
    public MomoImageObject[] newArray(int size) {
        return new MomoImageObject[size];
    }
}
