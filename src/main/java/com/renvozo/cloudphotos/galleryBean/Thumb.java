/*
 * A parcelable holder for three strings named s, n and l. The fields are public, so they can be
 * read either directly or through the getters. writeToParcel writes them in the order s, n, l. The
 * Parcel constructor reads them back in that same order, so any new field must be added at the
 * same position in both.
 */
package com.renvozo.cloudphotos.galleryBean;

import android.os.Parcel;
import android.os.Parcelable;

public class Thumb implements Parcelable {
    public String s;
    public String n;
    public String l;

    protected Thumb(Parcel in) {
        s = in.readString();
        n = in.readString();
        l = in.readString();
    }

    public Thumb() {
    }

    public static final Creator<Thumb> CREATOR = new Creator<Thumb>() {
        @Override
        public Thumb createFromParcel(Parcel in) {
            return new Thumb(in);
        }

        @Override
        public Thumb[] newArray(int size) {
            return new Thumb[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(s);
        dest.writeString(n);
        dest.writeString(l);
    }
}
