/*
 * Callbacks for a MiddleSeekBar: start of a drag, end of a drag with the final progress, and each
 * progress change.
 */
package unnamed;

import com.renvozo.boxxcam.album.widget.MiddleSeekBar;

public interface SeekBarChangeListener {
    void onStartTrackingTouch(MiddleSeekBar seekBar);
    void onStopTrackingTouch(MiddleSeekBar seekBar,int progress);
    void onProgressChanged(MiddleSeekBar seekBar, int progress);

}
