/*
 * Shows a four-row language list and applies the chosen locale to the app. Row 0 means no stored
 * locale (the device default), 1 means Locale.CHINA, 2 means Locale.TAIWAN and 3 means Locale.US.
 * The shared state is the AppSettings locale string, of the form language or language_COUNTRY.
 * getCurrentLanguage parses it into a row index that onResume ticks, and applyLocale writes it
 * when a row is clicked. The row order in setupLanguageList, the getCurrentLanguage indexes and
 * the getLocaleForIndex cases must agree. When the locale really changes, the activity relaunches
 * itself.
 */
package com.renvozo.boxxcam.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvozo.boxxcam.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.LanguageAdapter;
import android.util.Pair;
import unnamed.Logger;

public class SettingsMultiLangActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private static final boolean DEBUG = AppConfig.debug;

	ListView languageList;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_settings_multi_lang);
		findViewById(R.id.settings_multi_lang_back).setOnClickListener(this);
		languageList = (ListView) findViewById(R.id.settings_multi_lang_list);
		setupLanguageList();
		languageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		languageList.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsMultiLangActivity");
		// Re-ticks the stored language on every resume, including the resume that follows the
		// relaunch done by applyLocale.
		restoreCheckedItem();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingsMultiLangActivity");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (DEBUG) {
			Logger.debug("SettingsMultiLangActivity", "position=" + position);
		}
		// The row is checked before applyLocale, so it stays checked even when applyLocale returns
		// early because the locale is unchanged.
		languageList.setItemChecked(position, true);
		applyLocale(getLocaleForIndex(position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_multi_lang_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * Return current language in AppSettings and its index number.
	 */
	public static Pair<Integer, Locale> getCurrentLanguage() {
		// Worked cases: "zh_CN" gives index 1. "zh_TW" or "zh" gives index 2, with locale zh_TW or
		// zh. "en_US" gives 3. "fr" gives 0, and an empty string gives 0 with Locale.getDefault().
		int index;
		Locale locale;
		String currentLocale = AppSettings.getAppLocale();
		if (TextUtils.isEmpty(currentLocale)) {
			index = 0;
			locale = Locale.getDefault();
		} else {
			String langArr[] = currentLocale.split("_");
			String language = langArr[0];
			String country = null;
			// A country is taken only when the string has exactly one underscore. "en_US_x" splits
			// into three parts and becomes Locale("en") with no country.
			if (langArr.length == 2) {
				country = langArr[1];
			}

			if (country != null) {
				locale = new Locale(language, country);
			} else {
				locale = new Locale(language);
			}

			// Process with index
			if (language.equals(Locale.CHINA.getLanguage())) {
				// Any Chinese language whose country is missing or not CN maps to row 2.
				if (TextUtils.isEmpty(country)
						|| !country.equals(Locale.CHINA.getCountry())) {
					index = 2;
				} else {
					index = 1;
				}
			} else if (language.equals(Locale.US.getLanguage())) {
				index = 3;
			} else {
				index = 0;
			}
		}
		return new Pair<Integer, Locale>(index, locale);
	}

	private void setupLanguageList() {
		String onlineLanguages[] = {
				getString(R.string.settings_lang_online),
				getString(R.string.settings_lang_china),
				getString(R.string.settings_lang_hongkong),
				getString(R.string.settings_lang_english), };
		LanguageAdapter adapter = new LanguageAdapter(this, this,
				R.layout.activity_settings_lang_item,
				R.id.settings_multi_lang_text, onlineLanguages);
		languageList.setAdapter(adapter);
	}

	/**
	 * Index 0 or any unknown position yields null, which applyLocale treats as clearing the stored
	 * locale and using Locale.getDefault().
	 */
	private Locale getLocaleForIndex(int index) {
		switch (index) {
		case 1:
			return Locale.CHINA;
		case 2:
			return Locale.TAIWAN;
		case 3:
			return Locale.US;
		default:
			return null;
		}
	}

	private void applyLocale(Locale locale) {
		// Works on a copy of the current configuration, so the live one changes only through
		// updateConfiguration below.
		Configuration config = new Configuration(getBaseContext()
				.getResources().getConfiguration());
		if (locale == null) {
			// The setting is written before the same-locale check, so it is stored even when no
			// relaunch follows.
			AppSettings.setAppLocale("");
			if (isSameLocale(config.locale, Locale.getDefault())) {
				return;
			}
			config.locale = Locale.getDefault();
		} else {
			// Stores Locale.TAIWAN as "zh_TW", the form getCurrentLanguage parses. A locale
			// without a country is stored as the language alone.
			AppSettings.setAppLocale(locale.getLanguage()
					+ (TextUtils.isEmpty(locale.getCountry()) ? "" : "_"
							+ locale.getCountry()));
			if (isSameLocale(config.locale, locale)) {
				return;
			}
			config.locale = locale;
		}
		getBaseContext()
				.getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());

		// Start a new activity
		finish();
		// Finishing and starting this activity again re-creates it under the updated
		// configuration. The static flags on MainActivity and SettingsActivity are set for those
		// screens to read.
		startActivity(new Intent(this, SettingsMultiLangActivity.class));
		MainActivity.restarting = true;
		SettingsActivity.restartRequired = true;
	}

	/**
	 * Locales match only when both are non-null and both country and language are equal. A null
	 * configuration locale therefore compares unequal, and the update goes ahead.
	 */
	private boolean isSameLocale(Locale lA, Locale lB) {
		return (lA != null && lB != null
				&& lA.getCountry().equals(lB.getCountry()) && lA.getLanguage()
					.equals(lB.getLanguage()));
	}

	private void restoreCheckedItem() {
		Pair<Integer, Locale> currentLocale = getCurrentLanguage();
		languageList.setItemChecked(currentLocale.first, true);
	}
}
