package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

/**
 * Hides the one-time tip of the collage screen when it is touched.
 */
public class TipClickListener implements View.OnClickListener {
    final CollageConfirmActivity activity;

    public TipClickListener(CollageConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipView.setVisibility(View.INVISIBLE);
    }
}
