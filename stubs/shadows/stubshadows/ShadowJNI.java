// Stand-in for the native image library of com.mt.mtxx.image.JNI ("android-image", "wnxj-jni"): it holds the picture
// being edited as the full-size image and its screen-size copy, each with a processed copy that ok() makes current.
// Loading, scaling, crop, quarter turns, flips, free rotation, colour mixing, the undo files and saving are done for
// real on the pixels; the effect and beauty kernels and face detection are plain stand-ins (image unchanged, no face).
package stubshadows;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.mt.mtxx.image.JNI")
public class ShadowJNI {

    /** ARGB pixels of one image. */
    static final class Img {
        final int w, h;
        final int[] px;
        Img(int w, int h) { this(w, h, new int[w * h]); }
        Img(int w, int h, int[] px) { this.w = w; this.h = h; this.px = px; }
        Img copy() { return new Img(w, h, px.clone()); }
    }

    // current image (full size), its screen copy, and the processed copies of both
    Img oral, show, oralProc, showProc;

    @Implementation
    protected int initImageWithPath(String path, int showWidth, int showHeight, int maxWidth, int maxHeight, int flag) {
        Bitmap bm = BitmapFactory.decodeFile(path);
        if (bm == null) return 0;
        Img src = new Img(bm.getWidth(), bm.getHeight());
        bm.getPixels(src.px, 0, src.w, 0, 0, src.w, src.h);
        oral = fit(src, Math.max(maxWidth, maxHeight), Math.min(maxWidth, maxHeight));
        show = fit(oral, showWidth, showHeight);
        return 1;
    }

    @Implementation
    protected int initProcImageData() {
        oralProc = oral == null ? null : oral.copy();
        showProc = show == null ? null : show.copy();
        return 1;
    }

    @Implementation
    protected int ok(int index) {
        if (oralProc != null) oral = oralProc.copy();
        if (showProc != null) show = showProc.copy();
        return 1;
    }

    @Implementation
    protected int clearProcImageData() {
        oralProc = showProc = null;
        return 1;
    }

    @Implementation
    protected int ReleaseControlMemory() {
        oral = show = oralProc = showProc = null;
        return 1;
    }

    @Implementation
    protected int[] getCurrentImageSize() { return size(oral); }

    @Implementation
    protected int[] getCurrentShowImageSize() { return size(show); }

    @Implementation
    protected int getCurrentShowImage(Bitmap dst) { return toBitmap(show, dst); }

    @Implementation
    protected int[] getShowProcImageSize() { return size(showProc); }

    @Implementation
    protected int getShowProcImage(Bitmap dst) { return toBitmap(showProc, dst); }

    /** Crop to {left, right, top, bottom} given as fractions of the current image. */
    @Implementation
    protected int ToolCut(float[] rect, int shaderIndex, boolean solveSeam) {
        if (oral == null) return 0;
        oralProc = crop(oral, rect);
        showProc = crop(show, rect);
        return 1;
    }

    /** Flips and quarter turns from the 3x3 matrix values m, then a free rotation of base[0] degrees. */
    @Implementation
    protected int ToolRotationNew(float[] m, float[] base, int angle) {
        if (oral == null) return 0;
        int a = Math.round(m[0]), b = Math.round(m[1]), c = Math.round(m[3]), d = Math.round(m[4]);
        float degrees = base == null ? 0 : base[0];
        oralProc = turn(transform(oral, a, b, c, d), degrees);
        showProc = turn(transform(show, a, b, c, d), degrees);
        return 1;
    }

    /** Brightness, contrast and saturation, each -100..100, applied to the current image. */
    @Implementation
    protected int ToolColorMixing(float[] values, int count, boolean save) {
        if (oral == null) return 0;
        oralProc = mix(oral, values);
        showProc = mix(show, values);
        return 1;
    }

    @Implementation
    protected int ToolEffectWithAlpha(int colorIndex, boolean colorIndex2nd, boolean multiColor, float alpha,
                                      float pretreatAlpha, boolean retainOriginal) {
        return initProcImageData();
    }

    @Implementation
    protected static boolean effectOnBitmap(Bitmap src, int colorIndex, float pretreatAlpha, boolean retainOriginal) {
        return src != null;
    }

    @Implementation
    protected int ToolFaceDetect() { return 0; }

    @Implementation
    protected int saveFaceValuesToDisk(String path, int faceCount) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.writeInt(faceCount);
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected int loadFaceValuesFromDisk(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            return in.readInt();
        } catch (IOException e) {
            return 0;
        }
    }

    /** Type 0: screen image, 1: current image, 2: processed screen image, 3 and 4: processed image. */
    @Implementation
    protected int saveImageDataToDisk(String path, int type) {
        Img img = type == 0 ? show : type == 1 ? oral : type == 2 ? showProc : oralProc;
        if (img == null) return 0;
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)))) {
            out.writeInt(img.w);
            out.writeInt(img.h);
            for (int p : img.px) out.writeInt(p);
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected int loadImageDataFromDisk(String path, int type) {
        Img img;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)))) {
            img = new Img(in.readInt(), in.readInt());
            for (int i = 0; i < img.px.length; i++) img.px[i] = in.readInt();
        } catch (IOException e) {
            return 0;
        }
        if (type == 0) show = img;
        else if (type == 1) oral = img;
        else if (type == 2) showProc = img;
        else oralProc = img;
        return 1;
    }

    /** Saves the current full-size image as a JPEG file; 1 when written. */
    @Implementation
    protected int saveImageWithPath(String path, int rotate, int sp) {
        if (oral == null) return 0;
        new File(path).getParentFile().mkdirs();
        Bitmap bm = Bitmap.createBitmap(oral.px, oral.w, oral.h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bm.compress(Bitmap.CompressFormat.JPEG, 95, out) ? 1 : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    // ---- pixel work

    static int[] size(Img img) {
        return img == null ? null : new int[]{img.w, img.h};
    }

    static int toBitmap(Img img, Bitmap dst) {
        if (img == null || dst == null) return 0;
        Img out = img.w == dst.getWidth() && img.h == dst.getHeight() ? img : scale(img, dst.getWidth(), dst.getHeight());
        dst.setPixels(out.px, 0, out.w, 0, 0, out.w, out.h);
        return 1;
    }

    /** Scales down (keeping the aspect) so that the image fits maxW x maxH; smaller images stay as they are. */
    static Img fit(Img src, int maxW, int maxH) {
        if (maxW <= 0 || maxH <= 0) return src.copy();
        float s = Math.min(1f, Math.min(maxW / (float) src.w, maxH / (float) src.h));
        if (s >= 1f) return src.copy();
        return scale(src, Math.max(1, Math.round(src.w * s)), Math.max(1, Math.round(src.h * s)));
    }

    static Img scale(Img src, int w, int h) {
        Img dst = new Img(w, h);
        for (int y = 0; y < h; y++) {
            int sy = Math.min(src.h - 1, (int) ((y + 0.5f) * src.h / h));
            for (int x = 0; x < w; x++) {
                dst.px[y * w + x] = src.px[sy * src.w + Math.min(src.w - 1, (int) ((x + 0.5f) * src.w / w))];
            }
        }
        return dst;
    }

    static Img crop(Img src, float[] r) {
        int left = clamp(Math.round(r[0] * src.w), 0, src.w - 1);
        int top = clamp(Math.round(r[2] * src.h), 0, src.h - 1);
        Img dst = new Img(clamp(Math.round((r[1] - r[0]) * src.w), 1, src.w - left),
                clamp(Math.round((r[3] - r[2]) * src.h), 1, src.h - top));
        for (int y = 0; y < dst.h; y++) {
            System.arraycopy(src.px, (top + y) * src.w + left, dst.px, y * dst.w, dst.w);
        }
        return dst;
    }

    /** Maps the image by the matrix [a b; c d] (entries -1, 0, 1; screen coordinates, y down) around its centre. */
    static Img transform(Img src, int a, int b, int c, int d) {
        int w = Math.abs(a) * src.w + Math.abs(b) * src.h;
        int h = Math.abs(c) * src.w + Math.abs(d) * src.h;
        Img dst = new Img(w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float qx = x + 0.5f - w / 2f, qy = y + 0.5f - h / 2f;
                // inverse of an orthogonal matrix is its transpose
                int sx = (int) Math.floor(a * qx + c * qy + src.w / 2f);
                int sy = (int) Math.floor(b * qx + d * qy + src.h / 2f);
                dst.px[y * w + x] = src.px[clamp(sy, 0, src.h - 1) * src.w + clamp(sx, 0, src.w - 1)];
            }
        }
        return dst;
    }

    /** Rotates by the given degrees around the centre, zoomed so that the picture fills the same frame. */
    static Img turn(Img src, float degrees) {
        if (Math.abs(degrees) < 0.01f) return src;
        double t = Math.toRadians(degrees), cos = Math.cos(t), sin = Math.sin(t);
        double zoom = Math.abs(cos) + Math.abs(sin) * Math.max(src.w / (double) src.h, src.h / (double) src.w);
        Img dst = new Img(src.w, src.h);
        for (int y = 0; y < src.h; y++) {
            for (int x = 0; x < src.w; x++) {
                double qx = (x + 0.5 - src.w / 2.0) / zoom, qy = (y + 0.5 - src.h / 2.0) / zoom;
                int sx = (int) Math.floor(cos * qx + sin * qy + src.w / 2.0);
                int sy = (int) Math.floor(-sin * qx + cos * qy + src.h / 2.0);
                dst.px[y * src.w + x] = src.px[clamp(sy, 0, src.h - 1) * src.w + clamp(sx, 0, src.w - 1)];
            }
        }
        return dst;
    }

    static Img mix(Img src, float[] v) {
        float bright = v[0] * 1.28f, contrast = (100 + v[1]) / 100f, saturation = (100 + v[2]) / 100f;
        Img dst = new Img(src.w, src.h);
        for (int i = 0; i < src.px.length; i++) {
            int p = src.px[i];
            float r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            r = grey + (r - grey) * saturation;
            g = grey + (g - grey) * saturation;
            b = grey + (b - grey) * saturation;
            r = (r - 128) * contrast + 128 + bright;
            g = (g - 128) * contrast + 128 + bright;
            b = (b - 128) * contrast + 128 + bright;
            dst.px[i] = (p & 0xff000000) | clamp(Math.round(r), 0, 255) << 16 | clamp(Math.round(g), 0, 255) << 8
                    | clamp(Math.round(b), 0, 255);
        }
        return dst;
    }

    static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
