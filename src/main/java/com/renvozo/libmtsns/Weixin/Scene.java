/*
 * Names two share targets whose URIs carry a scheme prefix, so a URI can later be traced back to
 * its target.
 */
package com.renvozo.libmtsns.Weixin;

import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.Debug;

public enum Scene {

	WXLINE("line"),
	WXFRIEND("friend");

	String scheme;
	String uriPrefix;

	Scene(String scheme) {
		this.scheme = scheme;
		this.uriPrefix = scheme+"_";
	}

	protected String wrap(String path) {
		return this.uriPrefix + path;
	}

	/**
	 * True only for a non-empty uri that starts with "line_"; for example, WXLINE.wrap("a") gives
	 * "line_a".
	 */
	public static boolean isTimeLineScene(String uri) {
		boolean result = false;
		if (!TextUtils.isEmpty(uri)) {
			Debug.d("isTimeLineScene:"+uri+" "+uri.startsWith(WXLINE.uriPrefix));
			result = uri.startsWith(WXLINE.uriPrefix);
		}
		return result;
	}
}
