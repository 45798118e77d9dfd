package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

/**
 * Leaving the collage screen with Back: confirmed, the collage is dropped and the screen closes.
 */
public class BackConfirmCallback implements DialogActionListener {
    final CollageConfirmActivity activity;

    public BackConfirmCallback(CollageConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View tag) {
        PuzzleBuilder.getInstance().reset();
        activity.finish();
    }

    @Override
    public void onCancel(View tag) {
        activity.busy = false;
    }
}
