/*
 * Turns the rotate panel's four buttons into quarter-turn and flip commands on a
 * RotateCropImageView, then later writes the view's transform into the edited image. Clicks change
 * only the view. saveRotatedImage passes the view's transform values to ToolRotation, shows the
 * processed image in the activity and pushes it through MTOperate's cosmesis control.
 * applyCurrentRotation restores the view to the stored currentRotation and brings rotation and
 * previousRotation in line with it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.renvozo.boxxcam.album.activity.EditorActivity;
import com.mt.core.ToolRotation;
import com.mt.mtxx.operate.MTOperate;

/**
 * Controller for rotation panel.
 */
public class RotationController implements View.OnClickListener {

    /** Angle of rotation. */
    public float rotation = 0;
    
    /** Angle of last rotation. */
    public float previousRotation = -90;
    
    /** Angle applied by {@link #applyCurrentRotation()}. */
    public float currentRotation = 0;

    /** Whether flipped horizontally. */
    public boolean flipped = false;
    
    /** Parent activity. */
    private EditorActivity activity;
    
    /** Rotator used to rotate the preview image. */
    private RotateCropImageView rotator;

    /** Guideline indicator. */
    private ImageView indicator;

    /**
     * Constructs the controller.
     */
    public RotationController(EditorActivity activity, RotateCropImageView rotator,
            View view, ImageView indicator) {
        super();
        this.activity = activity;
        this.rotator = rotator;
        view.findViewById(R.id.rotate_panel_anticlockwise_iv)
                .setOnClickListener(this);
        view.findViewById(R.id.rotate_panel_clockwise_iv).setOnClickListener(
                this);
        view.findViewById(R.id.rotate_panel_reverse_horitonal_iv)
                .setOnClickListener(this);
        view.findViewById(R.id.rotate_panel_reverse_vertical_iv)
                .setOnClickListener(this);
        this.indicator = indicator;
    }

    /**
     * Applies current rotation.
     */
    public void applyCurrentRotation() {
        // Java's % keeps the sign of the dividend, so both signs are checked: 450 gives 90 and
        // -450 gives -90, and both take the first branch. 180 or 0 takes the second branch, with
        // the multiple and 1 swapped.
        if (this.currentRotation % 360 == -90
                || this.currentRotation % 360 == -270
                || this.currentRotation % 360 == 90
                || this.currentRotation % 360 == 270) {
            this.rotator.restoreState(0, currentRotation, 1,
                    this.rotator.getMultiple());
        } else {
            this.rotator.restoreState(0, currentRotation,
                    this.rotator.getMultiple(), 1);
        }
        // previousRotation is kept one quarter turn behind: a currentRotation of 180 leaves
        // rotation 180 and previousRotation 90.
        this.rotation = this.currentRotation;
        this.previousRotation = this.currentRotation - 90;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing while the activity reports mode 0 or no rotator is set, and the
        // indicator is left as it is.
        if (activity.getMode() == 0) {
            return;
        }
        if (rotator == null) {
            return;
        }
        // The indicator is hidden for every accepted click before the view ID is matched, even
        // when no case matches.
        this.indicator.setVisibility(View.INVISIBLE);
        switch (view.getId()) {
        case R.id.rotate_panel_anticlockwise_iv:
            this.rotator.rotateQuarterTurns(-1);
            break;
        case R.id.rotate_panel_clockwise_iv:
            this.rotator.rotateQuarterTurns(1);
            break;
        case R.id.rotate_panel_reverse_horitonal_iv:
            this.rotator.flipHorizontal();
            break;
        case R.id.rotate_panel_reverse_vertical_iv:
            this.rotator.flipVertical();
            break;
        }
    }

    /**
     * Saves matrix of rotated image if needed.
     * @return {@code true} if the matrix is saved
     */
    public boolean saveRotatedImage() {
        if (this.rotator.isModified()) {
            // Both arrays are filled by getTransformValues, and the 9 passed to procImage equals
            // their length.
            float[] startMatrix = new float[9];
            float[] endMatrix = new float[9];
            this.rotator.getTransformValues(startMatrix, endMatrix);
            ToolRotation rotationTool = new ToolRotation();
            rotationTool.init(MTOperate.mOptMiddle.getJNI());
            rotationTool.procImage(startMatrix, endMatrix, 9);
            rotationTool.ok();
            // The image is shown and pushed after ok() and before clear() releases the tool. An
            // unmodified view returns false and leaves the image unchanged.
            this.activity.showBitmap(rotationTool.getShowOralImage());
            MTOperate.getCosmesisControl().pushImage();
            rotationTool.clear();
            return true;
        }
        return false;
    }
}
