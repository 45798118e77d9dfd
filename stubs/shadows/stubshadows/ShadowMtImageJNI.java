// Stand-in for the native image library behind com.mt.mtxx.image.JNI (libandroid-image / libwnxj-jni): the picture
// work is done for real in Java (decode the camera JPEG, cut the crop rectangle, mirror, shrink to the largest size
// asked for, compose a collage, write JPEG files, draw a watermark into a saved picture); the beauty, slim-face and
// effect kernels are plain stand-ins that leave the picture as it is. Each JNI instance holds its current picture.
package stubshadows;

import com.mt.mtxx.image.JNI;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNI.class)
public class ShadowMtImageJNI {
    private BufferedImage image;

    @Implementation
    protected int initImageWithData(byte[] imageData, int imageIndex, int width, int height, int oritation, int frontBackFlag,
            boolean change, int pingtuIndex, boolean withFace, boolean isCameraImage, String filePath, float[] crop, boolean solveSeam) {
        image = picture(imageData, crop, change, width, height);
        return image == null ? 0 : 1;
    }

    @Implementation
    protected int initImageWithPath(String path, int screenWidth, int screenHeight, int maxWidth, int maxHeight, int backFrontFlag) {
        try {
            image = fit(ImageIO.read(new File(path)), maxWidth, maxHeight);
        } catch (Exception e) {
            image = null;
        }
        return image == null ? 0 : 1;
    }

    @Implementation
    protected int DoEffectWithData(byte[] buff, int width, int height, boolean autogreat, int itemColorid, boolean changeMm,
            boolean autoAlice, String cameraPhotoPath, float[] crop, boolean grInputTiny, int shaderIndex, float value, int sp) {
        return write(picture(buff, crop, changeMm, width, height), cameraPhotoPath) ? 1 : 0;
    }

    @Implementation
    protected boolean saveJPEGWithExif(byte[] sendImage, int width, int height, float[] crop, boolean solveSeam, int sp, String path) {
        return write(picture(sendImage, crop, false, width, height), path);
    }

    @Implementation
    protected int saveImageWithPath(String path, int rotate, int sp) {
        return write(image, path) ? 1 : 0;
    }

    @Implementation
    protected int[] getCurrentImageSize() {
        return image == null ? null : new int[] {image.getWidth(), image.getHeight()};
    }

    /**
     * Draws the watermark (an asset path, or a file) into the picture at outputJpg: the part cut of it (left, top,
     * right, bottom as parts of the watermark) into the place (left, top, right, bottom as parts of the picture).
     */
    @Implementation
    protected int ToolWaterMark(String outputJpg, String watermarkPath, float[] place, float[] cut, boolean solveSeam) {
        try {
            BufferedImage picture = ImageIO.read(new File(outputJpg));
            BufferedImage mark;
            File file = new File(watermarkPath);
            try (InputStream in = file.exists() ? new java.io.FileInputStream(file)
                    : RuntimeEnvironment.getApplication().getAssets().open(watermarkPath.replaceFirst("^assets/", ""))) {
                mark = ImageIO.read(in);
            }
            if (picture == null || mark == null || place == null || place.length < 4) return 0;
            float[] c = cut != null && cut.length >= 4 ? cut : new float[] {0, 0, 1, 1};
            int w = picture.getWidth(), h = picture.getHeight(), mw = mark.getWidth(), mh = mark.getHeight();
            Graphics2D g = picture.createGraphics();
            g.drawImage(mark, (int) (place[0] * w), (int) (place[1] * h), (int) (place[2] * w), (int) (place[3] * h),
                    (int) (c[0] * mw), (int) (c[1] * mh), (int) (c[2] * mw), (int) (c[3] * mh), null);
            g.dispose();
            return write(picture, outputJpg) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Composes the collage: each picture's part src (x0, x1, y0, y1 as parts of it) drawn into dst (x0, x1, y0, y1 as
     * parts of the width x height picture, the whole of it where dst is null), on white; it becomes the current picture.
     */
    @Implementation
    protected int ToolSpliceWidthPath(String[] paths, float[] src, float[] dst, int width, int height, boolean change2) {
        try {
            BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            for (int i = 0; i < paths.length; i++) {
                BufferedImage part = ImageIO.read(new File(paths[i]));
                if (part == null) continue;
                int pw = part.getWidth(), ph = part.getHeight();
                float[] d = dst != null ? dst : new float[] {0, 1, 0, 1};
                int k = dst != null ? i * 4 : 0;
                g.drawImage(part, (int) (d[k] * width), (int) (d[k + 2] * height), (int) (d[k + 1] * width), (int) (d[k + 3] * height),
                        (int) (src[i * 4] * pw), (int) (src[i * 4 + 2] * ph), (int) (src[i * 4 + 1] * pw), (int) (src[i * 4 + 3] * ph), null);
            }
            g.dispose();
            image = out;
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The JPEG decoded, cut to crop (left, top, right, bottom as parts of it), mirrored, shrunk to fit maxW x maxH. */
    private static BufferedImage picture(byte[] jpeg, float[] crop, boolean mirror, int maxW, int maxH) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(jpeg));
            if (src == null) return null;
            int w = src.getWidth(), h = src.getHeight();
            if (crop != null && crop.length >= 4) {
                int l = Math.round(crop[0] * w), t = Math.round(crop[1] * h);
                int r = Math.round(crop[2] * w), b = Math.round(crop[3] * h);
                src = src.getSubimage(Math.max(0, l), Math.max(0, t), Math.min(w, r) - Math.max(0, l), Math.min(h, b) - Math.max(0, t));
            }
            if (mirror) {
                BufferedImage m = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = m.createGraphics();
                g.drawImage(src, new AffineTransform(-1, 0, 0, 1, src.getWidth(), 0), null);
                g.dispose();
                src = m;
            }
            return fit(src, maxW, maxH);
        } catch (Exception e) {
            return null;
        }
    }

    private static BufferedImage fit(BufferedImage src, int maxW, int maxH) {
        if (src == null) return null;
        int w = src.getWidth(), h = src.getHeight();
        double scale = Math.min(1.0, Math.min(maxW > 0 ? (double) maxW / Math.max(w, h) : 1.0, maxH > 0 ? (double) maxH / Math.max(w, h) : 1.0));
        int dw = Math.max(1, (int) Math.round(w * scale)), dh = Math.max(1, (int) Math.round(h * scale));
        BufferedImage out = new BufferedImage(dw, dh, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, dw, dh, null);
        g.dispose();
        return out;
    }

    private static boolean write(BufferedImage picture, String path) {
        if (picture == null || path == null) return false;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(0.9f);
            File part = new File(path + ".part");
            part.delete();
            try (ImageOutputStream out = ImageIO.createImageOutputStream(part)) {
                writer.setOutput(out);
                writer.write(null, new IIOImage(picture, null, null), param);
            } finally {
                writer.dispose();
            }
            return part.renameTo(file);
        } catch (Exception e) {
            return false;
        }
    }
}
