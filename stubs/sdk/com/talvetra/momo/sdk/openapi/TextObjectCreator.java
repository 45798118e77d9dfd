// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a MomoTextObject back from a Parcel. */
public class TextObjectCreator implements Parcelable.Creator<MomoTextObject> {

    @Override
    public MomoTextObject createFromParcel(Parcel in) {
        return new MomoTextObject(in);
    }

    @Override
    public MomoTextObject[] newArray(int size) {
        return new MomoTextObject[size];
    }
}
