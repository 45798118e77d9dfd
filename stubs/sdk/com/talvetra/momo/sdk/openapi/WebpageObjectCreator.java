// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a MomoWebpageObject back from a Parcel. */
public class WebpageObjectCreator implements Parcelable.Creator<MomoWebpageObject> {

    @Override
    public MomoWebpageObject createFromParcel(Parcel in) {
        return new MomoWebpageObject(in);
    }

    @Override
    public MomoWebpageObject[] newArray(int size) {
        return new MomoWebpageObject[size];
    }
}
