/*
 * Keeps the crop screen's aspect-ratio radio group, the EditCutView and the confirm button in
 * step, and turns the cut view's selection into a normalized crop applied to the image. Checking a
 * ratio sets the cut view's clip rate and scrolls the ratio bar so the chosen button stays on
 * screen. The cut view's mode and progress callbacks turn the confirm button on or off. The bitmap
 * field must be set before any ratio or crop call, since those read its size. applyCrop folds the
 * selection into cropRect, skips the full-image case, then runs ToolCut and shows the result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvozo.boxxcam.album.activity.EditorActivity;
import com.renvozo.boxxcam.album.widget.EditCutView;
import com.mt.core.ToolCut;
import com.mt.mtxx.operate.MTOperate;

import java.util.HashMap;
import java.util.Map;

public class CropController implements RadioGroup.OnCheckedChangeListener, ProgressListener {

  private static final boolean DEBUG = AppConfig.debug;
  /**
   * Holds [left, right, top, bottom, width, height] as fractions of the source image. It starts as
   * the full image, and width and height are kept equal to right-left and bottom-top.
   */
  public float[] cropRect = new float[]{0f, 1f, 0f, 1f, 1f, 1f};
  public Bitmap bitmap;
  public ImageView preview;
  private EditCutView cutView;
  private RadioGroup ratioGroup;
  private HorizontalScrollView ratioScroll;
  private RadioButton originalRatioButton;
  private HorizontalScrollView ratioScroll2;
  private ImageButton confirmButton;
  /**
   * Label sent with the crop analytics event; it is updated on every ratio change.
   */
  private String ratioLabel = "原比例";
  private EditorActivity activity;

  //请先设置 bitmap
  public CropController(EditorActivity activity, EditCutView v, View v2, ImageButton okButton) {
    this.activity = activity;
    cutView = v;
    cutView.setOnStateChanged(this);
    confirmButton = okButton;

    ratioGroup = (RadioGroup) v2.findViewById(R.id.radioGroup1);
    ratioGroup.setOnCheckedChangeListener(this);
    ratioScroll = (HorizontalScrollView) v2;
    originalRatioButton = (RadioButton) v2.findViewById(R.id.radio_ratio_original);
    // ratioScroll and ratioScroll2 both refer to the same view passed in as v2.
    ratioScroll2 = (HorizontalScrollView) v2;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // m:n stays 0:0 when the checked id matches no known button; that free ratio is passed to the
    // cut view and labeled accordingly.
    int m = 0;
    int n = 0;

    if (checkedId == R.id.radio_ratio_16_9) {
      m = 16;
      n = 9;
      ratioLabel = "16:9";
    } else if (checkedId == R.id.radio_ratio_11) {
      m = 1;
      n = 1;
      ratioLabel = "1:1";
    } else if (checkedId == R.id.radio_ratio_23) {
      m = 2;
      n = 3;
      ratioLabel = "2:3";
    } else if (checkedId == R.id.radio_ratio_32) {
      m = 3;
      n = 2;
      ratioLabel = "3:2";
    } else if (checkedId == R.id.radio_ratio_34) {
      m = 3;
      n = 4;
      ratioLabel = "3:4";
    } else if (checkedId == R.id.radio_ratio_43) {
      m = 4;
      n = 3;
      ratioLabel = "4:3";
    } else if (checkedId == R.id.radio_ratio_original) {
      // The original ratio is the bitmap's own size reduced by its gcd: 1920x1080 has gcd 120,
      // which gives 16:9.
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int g = gcd(width, height);
      m = width / g;
      n = height / g;
      ratioLabel = "原比例";
    }

    if (m == 0 && n == 0) {
      ratioLabel = "自由";
    }
    cutView.setClipRate(m, n, true);

    View view = group.findViewById(checkedId);
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    // Scrolls by one button width, right when the checked button spills past the screen's right
    // edge, left when it starts at or before x=0.
    if (location[0] + view.getWidth() > ScreenUtils.getScreenWidth()) {
      ratioScroll.smoothScrollBy(view.getWidth(), 0);
    } else if (location[0] <= 0) {
      ratioScroll.smoothScrollBy(-view.getWidth(), 0);
    }
  }

  public void updateCropSize() {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int gcd = gcd(width, height);
    int m = width / gcd;
    int n = height / gcd;
    cutView.applyClipRate(m, n, true, false);
  }

  /**
   * Euclid's algorithm. For example, (1920,1080) → (1080,840) → (840,240) → (240,120) → (120,0)
   * returns 120. gcd(x,0) returns x, and gcd(0,0) returns 0, so callers that divide by the result
   * need a non-empty bitmap.
   */
  public static int gcd(int m, int n) {
    int temp = 0;
    while (n != 0) {
      temp = m % n;
      m = n;
      n = temp;
    }
    return m;
  }

  /**
   * Narrows cropRect by the cut view's rectangle (in bitmap pixels), scaled by the current width
   * and height so successive crops compose. From the full range on a 1000px-wide bitmap, left=100
   * and right=900 give left 0.1, right 1-0.1=0.9 and width 0.8. Each call narrows again on top of
   * the stored result.
   */
  private void updateCropRect() {
    RectF rf = cutView.getRealRect();

    cropRect[0] += (rf.left / bitmap.getWidth()) * cropRect[4];
    cropRect[1] -= (1 - rf.right / bitmap.getWidth()) * cropRect[4];
    cropRect[2] += (rf.top / bitmap.getHeight()) * cropRect[5];
    cropRect[3] -= (1 - rf.bottom / bitmap.getHeight()) * cropRect[5];

    // Width and height are recomputed after the edges so the next call scales by the new extent.
    cropRect[4] = cropRect[1] - cropRect[0];
    cropRect[5] = cropRect[3] - cropRect[2];
  }

  public float[] getCropRect() {
    updateCropRect();
    // Only the four edges are returned, in a new array; the stored width and height stay in the
    // field.
    return new float[]{cropRect[0], cropRect[1], cropRect[2], cropRect[3]};
  }

  public void resetCrop() {
    cropRect = new float[]{0f, 1f, 0f, 1f, 1f, 1f};
    // If this button was not already checked, checking it fires onCheckedChanged, which restores
    // the original clip rate.
    originalRatioButton.setChecked(true);
  }


  public boolean applyCrop() {
    // This local shadows the field and holds just the four edges after the selection has been
    // folded in.
    float[] cropRect = getCropRect();
    if (DEBUG) {
      Logger.info("ALEXW", cropRect[0] + "," + cropRect[1] + "," + cropRect[2] + "," + cropRect[3]);
    }
    // An untouched full-image rectangle (left 0, top 0, right 1, bottom 1) means there is nothing
    // to crop, so the method returns false before logging or processing anything.
    if (Float.compare(cropRect[0], 0) == 0 && Float.compare(cropRect[2], 0) == 0 && Float.compare(cropRect[1], 1) == 0 && Float.compare(cropRect[3], 1) == 0) {
      return false;
    }

    Map<String, String> map = new HashMap<String, String>();
    map.put("裁剪尺寸", ratioLabel);
    ReportUtil.logAnalyticsEventWithParams("album_cut", map);

    // ToolCut works on the image owned by MTOperate. The steps run in order: process with the four
    // edges, commit with ok, push the image, show the result, then clear the tool.
    ToolCut toolCut = new ToolCut();
    toolCut.init(MTOperate.mOptMiddle.getJNI());
    toolCut.procImage(cropRect, true);
    toolCut.ok();
    MTOperate.getCosmesisControl().pushImage();
    activity.showBitmap(toolCut.getShowOralImage());
    toolCut.clear();

    return true;
  }

  public void onCropModeChanged() {
    // In mode 3 the clip rate is locked to the bitmap's own ratio and confirm is disabled. Any
    // other mode reselects the original ratio and scrolls the ratio bar back to x=0.
    if (cutView.getmMode() == 3) {
      updateCropSize();
      confirmButton.setEnabled(false);
      confirmButton.setImageResource(R.drawable.btn_expand_disable);
    } else {
      originalRatioButton.setChecked(true);
      ratioScroll2.smoothScrollTo(0, ratioScroll2.getScrollY());
    }
  }

  @Override
  public void onProgress(int progress) {
    // Uses the same mode-3 test as onCropModeChanged. In any other mode, each progress callback
    // re-enables confirm with the enabled icon.
    if (cutView.getmMode() == 3) {
      confirmButton.setEnabled(false);
      confirmButton.setImageResource(R.drawable.btn_expand_disable);
    } else {
      confirmButton.setEnabled(true);
      confirmButton.setImageResource(R.drawable.btn_expand);
    }
  }
}
