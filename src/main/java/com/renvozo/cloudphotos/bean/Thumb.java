/*
 * Holds four public string fields that can be passed as an Android Parcelable or through Java
 * serialization. CREATOR rebuilds an instance by reading the strings back in the same order that
 * writeToParcel wrote them.
 */
package com.renvozo.cloudphotos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Thumb implements Parcelable, Serializable {
    public static final Parcelable.Creator<Thumb> CREATOR = new Parcelable.Creator<Thumb>() {
        @Override
        public Thumb createFromParcel(Parcel source) {
            return new Thumb(source);
        }

        @Override
        public Thumb[] newArray(int size) {
            return new Thumb[size];
        }
    };
    public String s;
    public String n;
    public String l;
    public String xs;

    public Thumb() {
    }

    /**
     * Reads must follow the write order s, n, l, xs. Swapping two lines would silently put values
     * into the wrong fields.
     */
    protected Thumb(Parcel in) {
        this.s = in.readString();
        this.n = in.readString();
        this.l = in.readString();
        this.xs = in.readString();
    }

    public String getL() {
        return l;
    }

    public String getN() {
        return n;
    }

    public String getS() {
        return s;
    }

    public String getXs() {
        return xs;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setS(String s) {
        this.s = s;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same position in the Parcel
        // constructor.
        dest.writeString(this.s);
        dest.writeString(this.n);
        dest.writeString(this.l);
        dest.writeString(this.xs);
    }
}
