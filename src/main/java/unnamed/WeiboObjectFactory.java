/*
 * Builds Weibo SDK message objects from plain values: text, image, web page and music, the last
 * two getting a fresh identifier, a thumbnail and a null-safe title and description.
 */
package unnamed;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboObjectFactory {
    public static TextObject createTextObject(String text) {
        TextObject to = new TextObject();
        to.text = text;
        return to;
    }

    public static ImageObject createImageObject(Bitmap bitmap) {
        ImageObject io = new ImageObject();
        // The bitmap is handed to the SDK setter as given.
        io.setImageObject(bitmap);
        return io;
    }

    public static WebpageObject createWebpageObject(String title, String description, String url,
            Bitmap thumbBitmap) {
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID is made per call, so two objects built from the same arguments still differ
        // in identify.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.setThumbImage(thumbBitmap);
        mediaObject.actionUrl = url;
        // A null title or description becomes an empty string, while the url is stored even if
        // null.
        if (title != null) {
            mediaObject.title = title;
        } else {
            mediaObject.title = "";
        }
        if (description != null) {
            mediaObject.description = description;
        } else {
            mediaObject.description = "";
        }
        return mediaObject;
    }

    public static MusicObject createMusicObject(String actionUrl, String dataUrl, int duration,
            Bitmap thumbBitmap, String title, String description) {
        MusicObject mediaObject = new MusicObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.setThumbImage(thumbBitmap);
        mediaObject.actionUrl = actionUrl;
        mediaObject.dataUrl = dataUrl;
        // The same URL fills both the normal and the HD data field.
        mediaObject.dataHdUrl = dataUrl;
        // Duration is stored as given; no unit conversion happens here.
        mediaObject.duration = duration;
        if (title != null) {
            mediaObject.title = title;
        } else {
            mediaObject.title = "";
        }
        if (description != null) {
            mediaObject.description = description;
        } else {
            mediaObject.description = "";
        }
        return mediaObject;
    }
}
