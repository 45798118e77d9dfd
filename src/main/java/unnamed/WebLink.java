package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页页面要打开的链接：地址、标题，以及推广应用的包名
 */
public class WebLink implements Parcelable {
    private final String url;
    private final String title;
    private String packageName;

    public WebLink(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(packageName);
    }

    public static final Creator<WebLink> CREATOR = new Creator<WebLink>() {
        @Override
        public WebLink createFromParcel(Parcel in) {
            WebLink link = new WebLink(in.readString(), in.readString());
            link.packageName = in.readString();
            return link;
        }

        @Override
        public WebLink[] newArray(int size) {
            return new WebLink[size];
        }
    };
}
