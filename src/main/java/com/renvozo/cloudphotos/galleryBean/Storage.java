/*
 * Holds a storage quota as two byte counts, the limit and the amount used, and parcels them as two
 * longs in that order. The constructor must read them back in the same order. A static helper,
 * reached through getRealSzie, turns a byte count into text. Below 1024 MB it shows megabytes and
 * above that gigabytes, always with two decimals. The Context argument is only checked for null.
 * With a null context the helper returns an empty string.
 */
package com.renvozo.cloudphotos.galleryBean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class Storage implements Parcelable {

    private static final String GIGA_BYTE = "GB";
    private static final String MEGA_BYTE = "MB";
    private static final String KILO_BYTE = "KB";
    private static final String BYTE = "B";
    private static final String TERA_BYTE = "TB";
    private long limit_byte;

    private long used_byte;

    protected Storage(Parcel in) {
        limit_byte = in.readLong();
        used_byte = in.readLong();
    }

    public Storage() {
    }

    /**
     * A size of 0 gives "0 MB". Any positive size under about 10 KB is raised to 0.01 MB, so 1000
     * bytes reads "0.01 MB". For example, 5,242,880 bytes gives "5.00 MB", and 2,147,483,648 bytes
     * is 2048 MB, which gives "2.00 GB".
     */
    private static String formatFileSize(Context context, long fileS) {
        String result = "";
        if (context == null)
            return "";
        if (fileS == 0)
            return "0" + " " + MEGA_BYTE;
        String unit = MEGA_BYTE;
        float result1 = fileS / 1024f / 1024f;
        if (result1 < 0.01) {
            result1 = 0.01f;
        }
        // The check is strictly greater than 1024, so exactly 1,073,741,824 bytes stays "1024.00
        // MB".
        if (result1 > 1024f) {
            unit = GIGA_BYTE;
            result1 /= 1024f;
        }
        // String.format without a locale uses the device's default locale, so the decimal
        // separator can be a comma on some devices.
        return result
                + String.format("%s %s", String.format("%.2f", result1), unit);
    }

    public static String getRealSzie(Context context, long sizeInBytes) {
        return formatFileSize(context, sizeInBytes);
    }

    public static final Creator<Storage> CREATOR = new Creator<Storage>() {
        @Override
        public Storage createFromParcel(Parcel in) {
            return new Storage(in);
        }

        @Override
        public Storage[] newArray(int size) {
            return new Storage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getLimit_byte() {
        return limit_byte;
    }

    public long getUsed_byte() {
        return used_byte;
    }

    public void setLimit_byte(long limit_byte) {
        this.limit_byte = limit_byte;
    }

    public void setUsed_byte(long used_byte) {
        this.used_byte = used_byte;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(limit_byte);
        dest.writeLong(used_byte);
    }
}
