package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageCameraActivity;

/**
 * The panel shown while a collage cell is retaken (the back button is hidden then): goes back.
 */
public class InnerPanelClickListener implements View.OnClickListener {
    final CollageCameraActivity activity;

    public InnerPanelClickListener(CollageCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
