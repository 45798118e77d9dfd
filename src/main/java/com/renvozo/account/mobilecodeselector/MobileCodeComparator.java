/*
 * Orders mobile-code keys so "@" sorts first and "#" sorts last, with every other key in natural
 * String order.
 */
package com.renvozo.account.mobilecodeselector;

import java.util.Comparator;

/**
 * 
 * 比较手机区号
 * "@" 排在最前, "#" 排在最后, 其余按字符串顺序
 *
 */
public class MobileCodeComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareKeys((String) o1, (String) o2);
	}

	public int compareKeys(String key1, String key2) {
		if (key1.equals(key2)) {
			return 0;
		}
		// Equal keys are checked first, so "@" against "@" gives 0 rather than -1.
		if (key1.equals("@")
				|| key2.equals("#")) {
			return -1;
		} else if (key1.equals("#")
				|| key2.equals("@")) {
			return 1;
		} else {
			
			return key1.compareTo(key2);
		}
	}
}
