/*
 * Composes several local images into one new picture for a web page and sends the saved file path
 * back to it. execute refuses pages whose host is not whitelisted. Otherwise it asks for the
 * command parameters as a Model. When they arrive, a separate thread runs drawImage, which crops
 * each listed image and scales it into its place on a blank canvas of the given size. It then
 * saves the canvas as a JPEG and posts either the path or an error code to the page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import android.graphics.BitmapFactory;

import unnamed.BitmapSaver;
import unnamed.FileUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.FileProviderUtils;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebUtils;

import java.util.List;

public class MTCommandDrawImageScript extends BaseCommandScript {

    /**
     * Parameters of one draw request: the canvas size in pixels and the images to place on it,
     * drawn in list order so later entries cover earlier ones.
     */
    public static class Model implements UnProguard {
        public int width;
        public int height;
        public List<DrawImageModel> data;

        public static class DrawImageModel implements UnProguard {
            //图片链接
            public String url;

            //图片绘制范围
            public int sx;
            public int sy;
            public int swidth;
            public int sheight;

            //画布绘制范围
            public int dx;
            public int dy;
            public int dwidth;
            public int dheight;
        }
    }

    public MTCommandDrawImageScript(final Activity context, final CommonWebView webView, final Uri uri) {
        super(context, webView, uri);

    }

    @Override
    public boolean execute() {
        if (!isWhiteListHost()) {
            WebUtils.logError("MTScript", "current url is not in WHITE LIST.");
            // No reply is posted to the page in this case.
            return true;
        }

        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(final Model model) {
                // Decoding, drawing and JPEG encoding run off the calling thread, and the reply is
                // posted from this new thread through doJsPostMessage.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        drawImage(model);
                    }
                }, "CommonWebView-MTCommandDrawImageScript-drawImage");
                thread.start();
            }
        });

        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }

    protected void drawImage(Model model) {
        // Width and height must both be positive, or createBitmap throws and the page gets no
        // reply.
        Bitmap result = Bitmap.createBitmap(model.width, model.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        List<Model.DrawImageModel> dataList = model.data;
        Paint paint = new Paint();
        String jsResult;

        if (dataList != null && !dataList.isEmpty()) {
            for (Model.DrawImageModel drawImage : dataList) {
                // Entries whose file is missing or cannot be decoded are skipped silently, leaving
                // that area of the canvas blank.
                if (!FileUtils.existsOnExternalStorage(drawImage.url)) {
                    continue;
                }

                Bitmap img = BitmapFactory.decodeFile(drawImage.url);
                if (img == null) {
                    continue;
                }

                // Width and height fields become right and bottom edges; for example sx=10 and
                // swidth=100 give source columns 10 to 110, which are stretched or shrunk to fill
                // dwidth columns starting at dx.
                RectF drawSrcInBitmapRect = new RectF(drawImage.sx, drawImage.sy,
                        drawImage.sx + drawImage.swidth,
                        drawImage.sy + drawImage.sheight
                );
                RectF drawDstInCanvasRectF = new RectF(drawImage.dx,
                        drawImage.dy,
                        drawImage.dx + drawImage.dwidth,
                        drawImage.dy + drawImage.dheight);
                canvas.drawBitmap(img, new Rect((int) drawSrcInBitmapRect.left, (int) drawSrcInBitmapRect.top,
                                (int) drawSrcInBitmapRect.right, (int) drawSrcInBitmapRect.bottom),
                        drawDstInCanvasRectF, paint);

                // Each source bitmap is released right after drawing, so only one decoded image is
                // held beside the canvas.
                BitmapSaver.recycleBitmap(img);
            }
        }

        String tempName = FileProviderUtils.getTempImagePath();
        boolean isSuccess = BitmapSaver.saveBitmap(result, tempName, Bitmap.CompressFormat.JPEG);
        BitmapSaver.recycleBitmap(result);
        if (isSuccess) {
            // Success sends code 0 with the temporary file path; a failed save sends error code
            // 110 instead.
            jsResult = JsResultHelper.jsResult(getHandlerCode(), "{code: 0, img:'" + tempName + "'}");
        } else {
            jsResult = JsResultHelper.jsError(getHandlerCode(), 110);
        }

        doJsPostMessage(jsResult);
    }
}
