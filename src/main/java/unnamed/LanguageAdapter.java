/*
 * String-array adapter tied to SettingsMultiLangActivity. getView only delegates to ArrayAdapter,
 * which writes each string into the text view given by textViewResourceId.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renvozo.boxxcam.activity.SettingsMultiLangActivity;

public class LanguageAdapter extends ArrayAdapter<String> {
	final SettingsMultiLangActivity activity;

	public LanguageAdapter(SettingsMultiLangActivity activity,
			Context context, int resource, int textViewResourceId,
			String[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}
}
