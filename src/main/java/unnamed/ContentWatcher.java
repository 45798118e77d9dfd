package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvozo.boxxcam.activity.SettingsFeedBackActivity;

public class ContentWatcher implements TextWatcher {
	final SettingsFeedBackActivity activity;

	public ContentWatcher(SettingsFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		SettingsFeedBackActivity.trimContentFor(activity, s);
		SettingsFeedBackActivity.updateSubmitButtonFor(activity);
	}
}
