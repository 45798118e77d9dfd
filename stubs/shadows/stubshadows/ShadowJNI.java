// Stand-in for the native image library of com.mt.mtxx.image.JNI ("android-image", "wnxj-jni"): it holds the picture
// being edited as the full-size image and its screen-size copy, each with a processed copy that ok() makes current.
// Loading (a file, or the camera's JPEG cut, mirrored and shrunk), scaling, crop, quarter turns, flips, free rotation,
// colour mixing, collage, watermark, the undo files and saving are done for real on the pixels; the effect kernels are
// a plain stand-in (a colour filter that the effect id picks, weighted by the effect's alpha; id 0 or alpha 0 leave the
// picture as it is), the beauty kernels and face detection too (image unchanged, no face).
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
import java.io.InputStream;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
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
        Img src = read(BitmapFactory.decodeFile(path));
        if (src == null) return 0;
        oral = fit(src, Math.max(maxWidth, maxHeight), Math.min(maxWidth, maxHeight));
        show = fit(oral, showWidth, showHeight);
        return 1;
    }

    /** The camera's JPEG, cut to crop (left, top, right, bottom as parts of it), mirrored, shrunk to fit width x height. */
    @Implementation
    protected int initImageWithData(byte[] imageData, int imageIndex, int width, int height, int oritation, int frontBackFlag,
            boolean change, int pingtuIndex, boolean withFace, boolean isCameraImage, String filePath, float[] crop, boolean solveSeam) {
        oral = show = picture(imageData, crop, change, width, height);
        return oral == null ? 0 : 1;
    }

    @Implementation
    protected int DoEffectWithData(byte[] buff, int width, int height, boolean autogreat, int itemColorid, boolean changeMm,
            boolean autoAlice, String cameraPhotoPath, float[] crop, boolean grInputTiny, int shaderIndex, float value, int sp) {
        return write(effect(picture(buff, crop, changeMm, width, height), shaderIndex, value), cameraPhotoPath);
    }

    @Implementation
    protected boolean saveJPEGWithExif(byte[] sendImage, int width, int height, float[] crop, boolean solveSeam, int sp, String path) {
        return write(picture(sendImage, crop, false, width, height), path) == 1;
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
        oralProc = effect(oral, colorIndex, alpha);
        showProc = effect(show, colorIndex, alpha);
        return 1;
    }

    @Implementation
    protected static boolean effectOnBitmap(Bitmap src, int colorIndex, float pretreatAlpha, boolean retainOriginal) {
        if (src == null || !src.isMutable()) return false;
        Img out = effect(read(src), colorIndex, pretreatAlpha);
        src.setPixels(out.px, 0, out.w, 0, 0, out.w, out.h);
        return true;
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
    protected int saveImageWithPath(String path, int rotate, int sp) { return write(oral, path); }

    /**
     * Composes the collage: each picture's part src (x0, x1, y0, y1 as parts of it) drawn into dst (x0, x1, y0, y1 as
     * parts of the width x height picture, the whole of it where dst is null), on white; it becomes the processed image.
     */
    @Implementation
    protected int ToolSpliceWidthPath(String[] paths, float[] src, float[] dst, int width, int height, boolean change2) {
        Img out = new Img(width, height);
        Arrays.fill(out.px, 0xffffffff);
        for (int i = 0; i < paths.length; i++) {
            Img part = read(BitmapFactory.decodeFile(paths[i]));
            if (part != null) draw(part, src, i * 4, out, dst != null ? dst : new float[] {0, 1, 0, 1}, dst != null ? i * 4 : 0);
        }
        oralProc = showProc = out;
        return 1;
    }

    /**
     * Draws the watermark (an asset path, or a file) into the picture at outputJpg: the part cut of it (left, top,
     * right, bottom as parts of the watermark) into the place (left, top, right, bottom as parts of the picture).
     */
    @Implementation
    protected int ToolWaterMark(String outputJpg, String watermarkPath, float[] place, float[] cut, boolean solveSeam) {
        Img picture = read(BitmapFactory.decodeFile(outputJpg)), mark;
        File file = new File(watermarkPath);
        try (InputStream in = file.exists() ? new FileInputStream(file)
                : RuntimeEnvironment.getApplication().getAssets().open(watermarkPath.replaceFirst("^assets/", ""))) {
            mark = read(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return 0;
        }
        if (picture == null || mark == null || place == null || place.length < 4) return 0;
        float[] c = cut != null && cut.length >= 4 ? cut : new float[] {0, 0, 1, 1};
        draw(mark, new float[] {c[0], c[2], c[1], c[3]}, 0, picture, new float[] {place[0], place[2], place[1], place[3]}, 0);
        return write(picture, outputJpg);
    }

    // ---- pixel work

    static Img read(Bitmap bm) {
        if (bm == null) return null;
        Img img = new Img(bm.getWidth(), bm.getHeight());
        bm.getPixels(img.px, 0, img.w, 0, 0, img.w, img.h);
        return img;
    }

    /** Writes the image as a JPEG file, through a part file so that it appears whole; 1 when written. */
    static int write(Img img, String path) {
        if (img == null || path == null) return 0;
        File file = new File(path), part = new File(path + ".part");
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Bitmap bm = Bitmap.createBitmap(img.px, img.w, img.h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(part)) {
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 95, out)) return 0;
        } catch (IOException e) {
            return 0;
        }
        return part.renameTo(file) ? 1 : 0;
    }

    /** The JPEG decoded, cut to crop (left, top, right, bottom as parts of it), mirrored, shrunk to fit maxW x maxH. */
    static Img picture(byte[] jpeg, float[] c, boolean mirror, int maxW, int maxH) {
        Img img = jpeg == null ? null : read(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        if (img == null) return null;
        if (c != null && c.length >= 4) img = crop(img, new float[] {c[0], c[2], c[1], c[3]});
        return fit(mirror ? transform(img, -1, 0, 0, 1) : img, maxW, maxH);
    }

    /** Draws the part s (x0, x1, y0, y1 from index i, as parts of src) of src into the part d (from k) of dst, by alpha. */
    static void draw(Img src, float[] s, int i, Img dst, float[] d, int k) {
        int x0 = Math.round(d[k] * dst.w), x1 = Math.round(d[k + 1] * dst.w);
        int y0 = Math.round(d[k + 2] * dst.h), y1 = Math.round(d[k + 3] * dst.h);
        for (int y = Math.max(0, y0); y < Math.min(dst.h, y1); y++) {
            int sy = clamp((int) ((s[i + 2] + (y + 0.5f - y0) / (y1 - y0) * (s[i + 3] - s[i + 2])) * src.h), 0, src.h - 1);
            for (int x = Math.max(0, x0); x < Math.min(dst.w, x1); x++) {
                int sx = clamp((int) ((s[i] + (x + 0.5f - x0) / (x1 - x0) * (s[i + 1] - s[i])) * src.w), 0, src.w - 1);
                int p = src.px[sy * src.w + sx], q = dst.px[y * dst.w + x], a = p >>> 24;
                dst.px[y * dst.w + x] = 0xff000000 | blend(p >> 16, q >> 16, a) << 16 | blend(p >> 8, q >> 8, a) << 8 | blend(p, q, a);
            }
        }
    }

    static int blend(int p, int q, int a) {
        return ((p & 0xff) * a + (q & 0xff) * (255 - a)) / 255;
    }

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
        Img dst = new Img(clamp(Math.round(r[1] * src.w) - left, 1, src.w - left),
                clamp(Math.round(r[3] * src.h) - top, 1, src.h - top));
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

    /** Effect id at strength alpha (0..1): each pixel multiplied by a colour that the id picks; id 0 leaves it. */
    static Img effect(Img src, int id, float alpha) {
        if (src == null) return null;
        Img dst = src.copy();
        float a = Math.max(0f, Math.min(1f, alpha));
        if (id == 0 || a == 0f) return dst;
        int[] c = {128 + Math.floorMod(id * 37, 128), 128 + Math.floorMod(id * 59, 128), 128 + Math.floorMod(id * 83, 128)};
        for (int i = 0; i < dst.px.length; i++) {
            int p = dst.px[i], q = p & 0xff000000;
            for (int k = 0; k < 3; k++) {
                int v = (p >> (16 - 8 * k)) & 0xff;
                q |= Math.round(v + (v * c[k] / 255f - v) * a) << (16 - 8 * k);
            }
            dst.px[i] = q;
        }
        return dst;
    }

    static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
