/*
 * Shows a horizontally scrolling row of watermark buttons and tracks which watermark is selected,
 * saving the choice as a preference string. The three-argument constructor resolves the saved
 * selection and wires up the views; buildButtons then decodes each mark's images into bitmapCache
 * and sizeCache and adds one tagged button per mark. Taps go through WatermarkClickListener, which
 * reads and writes the package-private selectedMark, sizeCache and listener fields. A null
 * selectedMark means watermarks are off, and most methods then return early. recycleBitmaps
 * releases every cached bitmap, so nothing cached may be drawn after it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.WaterMark;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatermarkBar {

    /**
     * Stays null when the three-argument constructor returns early because watermarks are off.
     */
    private Activity activity;

    HorizontalScrollView scrollView;
    private LinearLayout container;
    private View indicator;
    View hintView;

    /**
     * Null when the saved choice is the off sentinel; WatermarkClickListener also replaces it on
     * each tap.
     */
    WaterMark selectedMark;
    /**
     * Keyed by file path: local marks by their big path, downloaded marks by their thumbnail path
     * and, after buildButtons, also by their big path.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Width and height of each local mark's full image, keyed by big path; only buildButtons fills
     * it, so downloaded marks have no entry.
     */
    Map<String, Pair<Integer, Integer>> sizeCache = new HashMap<>();

    private View.OnClickListener clickListener = new WatermarkClickListener(this);
    OnWatermarkSelectListener listener;

    /**
     * 120 dp bounds used for downloaded thumbnails in decodeScaled and for loadDefaultBitmap.
     */
    public static final int MAX_WIDTH = ScreenUtils.dpToPx(120.0F);
    public static final int MAX_HEIGHT = ScreenUtils.dpToPx(120.0F);

    /**
     * Only loads bitmaps; no scroll view, container or indicator is attached here.
     */
    public WatermarkBar(Activity activity) {
        this.activity = activity;
        loadBitmaps();
    }

    public WatermarkBar(Activity activity, HorizontalScrollView scrollView, View indicator) {
        // Returns before storing anything when watermarks are off, leaving every view field null;
        // the null selectedMark then makes the view methods return before touching them.
        selectedMark = pickDefaultMark(WaterMarkManager.getWaterMarks());
        if (selectedMark == null) return;
        this.activity = activity;
        this.scrollView = scrollView;
        this.container = (LinearLayout) scrollView.findViewById(R.id.ll_watermark_container);
        this.indicator = indicator;
        hintView = activity.findViewById(R.id.tv_watermark_guide);
        // Scroll changes of the container go to a WatermarkScrollListener that holds this bar.
        container.getViewTreeObserver().addOnScrollChangedListener(new WatermarkScrollListener(this));
    }

    public void loadBitmaps() {
        List<WaterMark> waterMarks = WaterMarkManager.getWaterMarks();
        // The selection is picked before decoding; marks whose image fails to decode are skipped
        // and get no cache entry.
        selectedMark = pickDefaultMark(waterMarks);
        for (WaterMark mark : waterMarks) {
            Bitmap bmp = null;
            if (mark.isLocal()) {
                bmp = BitmapSaver.loadBitmap(activity, mark.getLocalBigPath(), -1, -1);
            } else if (!TextUtils.isEmpty(mark.getLocalBigPath())) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(new File(mark.getLocalThumbnailPath()));
                    bmp = BitmapFactory.decodeStream(fis);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (bmp == null) continue;
            // Uses the same key choice that getBitmap looks up for the same mark.
            this.bitmapCache.put(mark.isLocal() ? mark.getLocalBigPath() : mark.getLocalThumbnailPath(), bmp);
        }
    }

    public void buildButtons() {
        if (selectedMark == null) return;
        for (WaterMark mark : WaterMarkManager.getWaterMarks()) {
            ImageButton b = null;
            Bitmap bmp = null;
            // Local marks: the full image's size goes into sizeCache and the full bitmap into
            // bitmapCache, then bmp is reused for the thumbnail that the button shows.
            if (mark.isLocal()) {
                bmp = BitmapSaver.loadBitmap(BoxxCam.getInstance(), mark.getLocalBigPath(), -1, -1);
                sizeCache.put(mark.getLocalBigPath(), new Pair<>(bmp.getWidth(), bmp.getHeight()));
                bitmapCache.put(mark.getLocalBigPath(), bmp);

                bmp = BitmapSaver.loadBitmap(BoxxCam.getInstance(), mark.getLocalThumbnailPath(), -1, -1);
            } else {
                // Downloaded marks: the thumbnail is shrunk to fit MAX_WIDTH by MAX_HEIGHT, while
                // the full image is decoded unscaled into bitmapCache under its big path.
                FileInputStream fis = null;
                if (!TextUtils.isEmpty(mark.getLocalThumbnailPath())) {
                    try {
                        fis = new FileInputStream(new File(mark.getLocalThumbnailPath()));
                        bmp = decodeScaled(fis, MAX_WIDTH, MAX_HEIGHT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fis != null) try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                }

                if (!TextUtils.isEmpty(mark.getLocalBigPath())) {
                    fis = null;
                    try {
                        fis = new FileInputStream(new File(mark.getLocalBigPath()));
                        Bitmap fullBmp = BitmapFactory.decodeStream(fis);
                        if (fullBmp != null) {
                            bitmapCache.put(mark.getLocalBigPath(), fullBmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fis != null) try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            // A mark without a decodable thumbnail gets no button, so it cannot be chosen by
            // tapping.
            if (bmp == null) continue;

            b = new ImageButton(activity);
            b.setBackgroundColor(0);
            // The thumbnail is cached as well, so recycleBitmaps also releases it.
            bitmapCache.put(mark.getLocalThumbnailPath(), bmp);
            Logger.debug("WATERMARK", bmp.getWidth() + "," + bmp.getHeight());
            b.setImageBitmap(bmp);
            b.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The tag lets findSelectedView find this button again through findViewWithTag.
            b.setTag(mark);
            b.setClickable(true);
            b.setOnClickListener(clickListener);

            // Each button takes an 88 dp square slot in the row.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(88.0F), ScreenUtils.dpToPx(88.0F));
            container.addView(b, p);
        }
    }

    /**
     * Saved selections have the form id###isLocal, so "7###true" splits into "7" and "true" and
     * matches the local mark whose id is 7. The off sentinel yields null; an unmatched or
     * malformed value falls back to the first mark, so the list must hold at least one entry.
     */
    public static WaterMark pickDefaultMark(List<WaterMark> waterMarks) {
        WaterMark ret = null;
        String saved = WatermarkBar.loadSavedSelection();
        if ("WATERMARK_NONE".equals(saved)) return null;
        if (!TextUtils.isEmpty(saved) && saved.split("###").length == 2) {
            String[] tmp = saved.split("###");
            for (WaterMark mark : waterMarks) {
                if (tmp[0].equals(mark.getId() + "") && tmp[1].equals(mark.isLocal() + "")) {
                    ret = mark;
                    break;
                }
            }

        }
        if (ret == null) ret = waterMarks.get(0);
        return ret;
    }

    public void recycleBitmaps() {
        if (selectedMark == null) return;
        // Recycles each cached bitmap but leaves the entries in the map.
        for (Map.Entry<String, Bitmap> e : bitmapCache.entrySet()) {
            e.getValue().recycle();
        }
    }

    public void scrollToSelected() {
        if (selectedMark == null) return;
        float vfX = scrollView.getScrollX();
        View v = findSelectedView();
        if (v == null) return;

        int[] test = new int[2];
        v.getLocationOnScreen(test);
        // Centers the selected button on screen: with a 1080 px screen the center is 540, and a
        // 200 px button at screen x 800 has its center at 900, so the scroll grows by 360. The
        // result is clamped to 0 and then to the container width minus the screen width.
        int maxScrollX = container.getWidth() - ScreenUtils.getScreenWidth();
        float centerX = ScreenUtils.getScreenWidth() / 2;
        test[0] += v.getWidth() / 2;
        vfX -= (centerX - test[0]);
        if (vfX < 0) vfX = 0;
        if (vfX > maxScrollX) vfX = maxScrollX;

        scrollView.smoothScrollTo((int) vfX, scrollView.getScrollY());
        updateIndicatorPosition();
    }

    private View findSelectedView() {
        return container.findViewWithTag(selectedMark);
    }

    /**
     * Null until an image is cached under the selected mark's big path.
     */
    public Bitmap getSelectedBitmap() {
        return selectedMark == null ? null : bitmapCache.get(selectedMark.getLocalBigPath());
    }

    /**
     * Uses the same key choice as loadBitmaps, so for downloaded marks it returns the thumbnail,
     * not the full image.
     */
    public Bitmap getBitmap(WaterMark mark) {
        if (mark == null) return null;
        return bitmapCache.get(mark.isLocal() ? mark.getLocalBigPath() : mark.getLocalThumbnailPath());
    }

    /**
     * Writes the off sentinel for null, otherwise id###isLocal, the format pickDefaultMark parses.
     */
    public static void saveSelection(WaterMark mark) {
        if (mark == null) {
            PreferenceUtils.putString("WATERMARK_TABLE", "WATERMARK_ID", "WATERMARK_NONE");
        } else PreferenceUtils.putString("WATERMARK_TABLE", "WATERMARK_ID", mark.getId() + "###"
                + mark.isLocal());
    }

    /**
     * Defaults to an empty string when nothing was saved, which pickDefaultMark treats as no
     * choice.
     */
    public static String loadSavedSelection() {
        return PreferenceUtils.getString("WATERMARK_TABLE", "WATERMARK_ID", "");
    }

    /**
     * Gives the full image's width and height, or null when off or when sizeCache has no entry, as
     * for downloaded marks.
     */
    public int[] getSelectedSize() {
        if (selectedMark == null) return null;
        Pair<Integer, Integer> lt = sizeCache.get(selectedMark.getLocalBigPath());
        return lt == null ? null : new int[] {
                lt.first, lt.second
        };
    }

    public void setListener(OnWatermarkSelectListener listener) {
        this.listener = listener;
    }

    public void updateIndicatorPosition() {
        if (selectedMark == null) return;
        View v = findSelectedView();
        if (v == null) return;
        int[] location = new int[2];
        // Centers the indicator under the button: a 200 px button and a 40 px indicator give an
        // offset of 80, added to the button's screen x.
        int centerOffset = (v.getWidth() - indicator.getWidth()) / 2;
        v.getLocationOnScreen(location);
        location[0] += centerOffset;
        indicator.setX(location[0]);
        indicator.postInvalidate();
    }

    public String getSelectedPath() {
        // Local marks get an assets/ prefix on their big path; downloaded marks return the stored
        // path unchanged.
        return selectedMark == null ? null : (selectedMark.isLocal() ? "assets/" + selectedMark.getLocalBigPath()
                : selectedMark.getLocalBigPath());
    }

    public WaterMark getSelectedMark() {
        return selectedMark;
    }

    /**
     * Decodes the saved or default mark's full image within MAX_WIDTH by MAX_HEIGHT without
     * needing a bar instance; returns null when off, and for a downloaded mark also when its file
     * cannot be opened or decoded.
     */
    public static Bitmap loadDefaultBitmap() {
        Bitmap ret = null;
        WaterMark mark = pickDefaultMark(WaterMarkManager.getWaterMarks());
        if (mark == null) return null;
        if (mark.isLocal()) {
            ret = BitmapSaver.loadBitmap(BoxxCam.getInstance(), mark.getLocalBigPath(), MAX_WIDTH, MAX_HEIGHT);
        } else if (!TextUtils.isEmpty(mark.getLocalBigPath())) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(mark.getLocalBigPath()));
                ret = decodeScaled(fis, MAX_WIDTH, MAX_HEIGHT);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }

    // Shrinks the decoded bitmap to fit the given bounds, keeping its aspect ratio.
    private static Bitmap decodeScaled(FileInputStream fis, int maxWidth, int maxHeight) {
        Bitmap tmp = BitmapFactory.decodeStream(fis);
        int finalW = maxWidth, finalH = maxHeight;
        // Scales by the longer side: a 480 by 240 image with 120 by 120 bounds keeps width 120 and
        // gets height 120 / 480 * 240 = 60; a taller image fixes height instead. Images already
        // within bounds are returned as decoded.
        if (maxWidth < tmp.getWidth() || maxHeight < tmp.getHeight()) {
            if (tmp.getWidth() >= tmp.getHeight()) finalH = (int) (finalW * 1f / tmp.getWidth() * tmp.getHeight());
            else finalW = (int) (finalH * 1f / tmp.getHeight() * tmp.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(tmp, finalW, finalH, false);
            // The unscaled original is recycled once the scaled copy exists, so only the returned
            // bitmap stays usable.
            tmp.recycle();
            tmp = scaled;
        }
        return tmp;
    }

    /**
     * True unless the saved preference is the off sentinel written by saveSelection(null); never
     * having saved counts as enabled.
     */
    public boolean isEnabled() { return !loadSavedSelection().equals("WATERMARK_NONE");}
}
