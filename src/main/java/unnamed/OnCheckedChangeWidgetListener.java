package unnamed;

import com.renvozo.boxxcam.widget.SelfieLevelRadioButton;

/**
 * Told when a {@link SelfieLevelRadioButton} is checked or unchecked.
 */
public interface OnCheckedChangeWidgetListener {

    void onCheckedChanged(SelfieLevelRadioButton button, boolean isChecked);
}
