package unnamed;

import com.renvozo.boxxcam.widget.SelfieLevelRadioGroup;

/**
 * Told which level of a {@link SelfieLevelRadioGroup} is checked.
 */
public interface OnGroupCheckedChangeListener {

    void onCheckedChanged(SelfieLevelRadioGroup group, int checkedIndex);
}
