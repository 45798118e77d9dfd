/*
 * Shares an image on behalf of a web page and can also copy it into the album. execute passes the
 * request parameters into handleModel. Types other than 2 are shared at once through shareImage.
 * Type 2 shows a loading indicator, stores this instance in the static pendingScript and asks the
 * page to post its image data. The page's Base64 data then arrives in saveShareImage, which
 * decodes it on a background thread, writes a JPEG and calls shareImage on the waiting instance
 * with TYPE_FILE.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

import unnamed.BitmapSaver;
import unnamed.FileUtils;
import com.renvozo.webview.listener.share.ShareListener;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.download.ApkDownloader;
import com.renvozo.webview.utils.FileProviderUtils;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebUtils;

/**
 * The Class MTCommandSharePhotoScript.
 */
public class MTCommandSharePhotoScript extends BaseCommandScript {

    /** The NAME. */
    public static final String NAME = "MTJs:saveShareImage";

    /** The MT_SCRIPT. */
    public static final String MT_SCRIPT = "sharePhoto";

    /** The Constant TYPE_HTTP. */
    public static final int TYPE_HTTP = 1;

    /** The Constant TYPE_FILE. */
    public static final int TYPE_FILE = 3;

    /**
     * Makes the threads started by saveShareImage decode, write and hand off one at a time.
     */
    private static final Object saveLock = new Object();

    /**
     * Static, so only one instance can wait at a time, and a newer type 2 request replaces an
     * older one. It is cleared by release, after each saveShareImage attempt, and when
     * saveShareImage receives empty data.
     */
    private static MTCommandSharePhotoScript pendingScript;

    private String title;

    /**
     * Copied from the model, but handleModel forces it to false for non-HTTP types from a host
     * that is not white-listed.
     */
    private boolean saveAlbum;

    /**
     * Set only when handleModel showed the indicator for type 2, so shareImage hides only what was
     * shown.
     */
    private boolean progressShown = false;

    /**
     * Share image.
     *
     * @param image the image
     * @param type the type
     */
    private void shareImage(final String image, final int type) {
        // saveShareImage reaches here from a background thread, so the listener calls and the
        // album save are posted to the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (commandListener != null) {
                    if (progressShown) {
                        commandListener.setLoadingVisible(getActivity(), false);
                    }

                    WebUtils.logDebug("MTScript", "onWebViewSharePhoto [title]" + title + " [img]" + image
                            + " [type]" + type);
                    Activity activity = getActivity();
                    if (activity != null) {
                        commandListener.share(activity, title, image, type, new ShareListener() {

                            @Override
                            public void onWebViewShareComplete(boolean success) {
                            }
                        });
                    }
                }

                // Runs even when there is no listener or the activity is gone.
                if (saveAlbum) {
                    saveImageAlbum(image, type);
                }
            }
        });
    }

    /**
     * Instantiates a new mT command share photo script.
     */
    public MTCommandSharePhotoScript() {
        super(null, null, null);
    }

    /**
     * Instantiates a new mT command share photo script.
     *
     * @param activity the activity
     * @param webView the webView
     * @param uri the uri
     */
    public MTCommandSharePhotoScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    /**
     * After this, a later saveShareImage still writes the image but shares nothing.
     */
    public static void release(){
        pendingScript = null;
    }

    public static void saveShareImage(final String imageBase64) {
        // Null or empty data starts no thread and only drops the waiting instance.
        if (!TextUtils.isEmpty(imageBase64)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (saveLock) {
                        try {

                            // Malformed Base64 throws and lands in the catch below, so nothing is
                            // written or shared.
                            byte[] bytes = Base64.decode(imageBase64, Base64.NO_WRAP);
                            Bitmap pic = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                            if(BitmapSaver.isBitmapValid(pic)){
                             String targetPath = FileProviderUtils.getShareImagePath();
                            BitmapSaver.saveBitmap(pic, targetPath,
                                    Bitmap.CompressFormat.JPEG);
                            WebUtils.notifyMediaScan(targetPath);

                                // Checked inside the lock. If release ran first, the file is saved
                                // and scanned but not shared.
                                if (pendingScript != null) {
                                pendingScript.shareImage(targetPath, MTCommandSharePhotoScript.TYPE_FILE);
                            }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Clears on success and on failure alike, so each request consumes one
                            // delivery and a second post finds no waiting instance.
                            pendingScript = null;
                        }
                    }
                }
            }, "CommonWebView-" + MTCommandSharePhotoScript.class.getSimpleName() +
                    "-saveShareImage").start();
        } else {
            pendingScript = null;
        }
    }

    protected void handleModel(Model model) {
        title = model.title;
        saveAlbum = model.saveAlbum;
        // Reset for every request so that an earlier type 2 request cannot make a later share hide
        // the indicator.
        progressShown = false;
        final String image = model.image;
        final int type = model.type;

        // Only type 2 waits for the page. Every other value is shared as given. For example, type
        // 3 from a host that is not white-listed is shared with saveAlbum false.
        if (type != 2) {
            if (type != TYPE_HTTP && !isWhiteListHost()) {
                // a local file named by an untrusted page is shared but not copied into the album
                saveAlbum = false;
            }
            shareImage(image, type);
        } else {
            // wait To receive post-message 'saveShareImage'
            if (commandListener != null) {
                progressShown = true;
                commandListener.setLoadingVisible(getActivity(), true);
            }
            // Stored before the page is asked, so the data it posts back can find this instance.
            pendingScript = this;
            doJsPostMessage("javascript:" + "window.postImageData()");
        }
    }

    /**
     * if share a network image ,need to download this image and save album.
     *
     * @param image the image
     * @param type the type
     */
    protected void saveImageAlbum(final String image, int type) {
        WebUtils.logDebug("MTScript", "saveImageAlbum type:" + type);

        // An HTTP image goes to the downloader. Any other type treats image as a local path and
        // copies it off the main thread, where failures are only printed.
        if (type == TYPE_HTTP) {
            ApkDownloader.downloadImage(image);
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String pathname = FileProviderUtils.getAlbumImagePath();
                        // For the type 2 flow, this copies the JPEG that saveShareImage has just
                        // written.
                        FileUtils.copyFile(new File(image), new File(pathname));
                        WebUtils.notifyMediaScan(pathname);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "CommonWebView-" + MTCommandSharePhotoScript.class.getSimpleName() +
                    "-saveImageAlbum").start();
        }

    }

    @Override
    public boolean execute() {
        // The model reaches handleModel through this callback. execute returns true whenever the
        // callback runs.
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                MTCommandSharePhotoScript.this.handleModel(model);
            }
        });



        return true;
    }

    /**
     * The Class Model.
     */
    public static class Model implements UnProguard {

        /**
         * Title
         */
        public String title;

        /**
         * type 分享图片类型:1,2,3
         */
        public int type;

        /**
         * image
         */
        public String image;

        /**
         * if true, the shared image is also saved into the album, default is false.
         */
        public boolean saveAlbum;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return true;
    }
}
