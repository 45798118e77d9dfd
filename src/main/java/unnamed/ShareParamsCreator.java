/*
 * Parcelable creator for ShareParamsParcel. createFromParcel builds one through its Parcel
 * constructor, and newArray allocates a typed array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareParamsCreator
    implements Parcelable.Creator
{
    public ShareParamsParcel createShareParams(Parcel in)
    {
        return new ShareParamsParcel(in);
    }

    public ShareParamsParcel[] newShareParamsArray(int size)
    {
        return new ShareParamsParcel[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return createShareParams(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        // Returns a ShareParamsParcel[] typed as Object[], with all elements null.
        return newShareParamsArray(size);
    }
}
