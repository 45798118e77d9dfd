/*
 * Represents one node of a parsed plist tree. The key field holds the node's tag ("array", "dict"
 * or anything else) and keyValue usually holds a HashMap of children, where array children sit
 * under "item0", "item1" and so on. The typed getters all go through objectForKey or
 * objectForIndex and then convert the result. They swallow exceptions and fall back to false, 0 or
 * null. The setters write only when keyValue is a HashMap.
 */
package com.renvozo.core.parse;

import android.graphics.Color;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MteDict<T> {

	public enum DICT_TYPE {
		TYPE_ARRAY, TYPE_DICT
	}

	/**
	 * Tag compared against "array" and "dict"; it decides how objectForIndex resolves an index and
	 * what type() reports.
	 */
	public String key;

	/**
	 * Children map for container nodes; any other value makes size() report 1 and objectForKey
	 * match by equality.
	 */
	public T keyValue;

	/**
	 * With key "" objectForIndex always returns null and type() reports TYPE_ARRAY; with keyValue
	 * null every setter is ignored.
	 */
	public MteDict() {
		key = "";
		keyValue = null;
	}

	public MteDict(String key, T keyValue) {
		this.key = key;
		this.keyValue = keyValue;
	}

	/**
	 * 获取设置给第index的boolean值
	 * 
	 * @param index
	 * @return
	 */
	public boolean booleanValueForIndex(int index) {
		boolean ret = false;

		try {
			Object object = objectForIndex(index);

			if (object != null) {
				if (object instanceof Boolean) {
					ret = ((Boolean) object).booleanValue();
				} else if (intValueForIndex(index) > 0) {
					ret = true;
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 获取设置给某个key的boolean值
	 * 
	 * @param key
	 * @return
	 */
	public boolean booleanValueForKey(String key) {
		boolean ret = false;

		try {
			Object object = objectForKey(key);

			if (object != null) {
				if (object instanceof Boolean) {
					ret = ((Boolean) object).booleanValue();
				} else if (intValueForKey(key) > 0) {
					ret = true;
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 获取设置给某个key的颜色值
	 * 
	 * @param key
	 * @return
	 */
	public int colorValueForKey(final String key) {
		int ret = 0;

		try {
			String str = stringValueForKey(key);

			// Color.parseColor throws on a null or unrecognised string; the catch then leaves 0,
			// so a missing key yields 0.
			ret = Color.parseColor(str);
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 获取设置给某个key值的时间
	 * 
	 * @param key
	 * @return
	 */
	public Date dateValueForKey(String key) {
		Date date = null;

		try {
			Object object = objectForKey(key);

			if (object != null) {
				// Only stored Date objects are returned; strings are not parsed here, since the
				// parser already turns date elements into Date objects.
				if (object instanceof Date) {
					date = (Date) object;
				}
			}
		} catch (Exception e) {
		}

		return date;
	}

	/**
	 * 获取设置给某个key的字典对象
	 * 
	 * @param key
	 * @return
	 */

	public MteDict dictForKey(String key) {
		MteDict mteDict = null;
		try {
			Object object = objectForKey(key);
			// instanceof is false for null, so a missing key returns null without an exception.
			if (object instanceof MteDict) {
				mteDict = (MteDict) object;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mteDict;
	}

	/**
	 * 获取设置给第index的float值
	 * 
	 * @param index
	 * @return
	 */
	public float floatValueForIndex(int index) {
		float ret = 0;

		try {
			Object object = objectForIndex(index);

			if (object != null) {
				// Float, Integer and String values are accepted. The parser stores real elements
				// as strings, so they reach parseFloat. A Boolean or other type gives 0, and an
				// unparsable string throws into the catch and also gives 0.
				if (object instanceof Float) {
					ret = ((Float) object).floatValue();
				} else if (object instanceof Integer) {
					ret = ((Integer) object).floatValue();
				} else if (object instanceof String) {
					ret = Float.parseFloat(((String) object));
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 获取设置给某个key的float值
	 * 
	 * @param key
	 * @return
	 */
	public float floatValueForKey(final String key) {
		float ret = 0;

		try {
			Object object = objectForKey(key);

			if (object != null) {
				if (object instanceof Float) {
					ret = ((Float) object).floatValue();
				} else if (object instanceof Integer) {
					ret = ((Integer) object).floatValue();
				} else if (object instanceof String) {
					ret = Float.parseFloat(((String) object));
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 获取设置给第index的int值
	 * 
	 * @param index
	 * @return
	 */
	public int intValueForIndex(int index) {
		int ret = 0;

		try {
			// The cast truncates toward zero: 3.9 becomes 3 and -3.9 becomes -3.
			ret = (int) floatValueForIndex(index);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 获取设置给某个key的int值
	 * 
	 * @param key
	 * @return
	 */
	public int intValueForKey(final String key) {
		int ret = 0;

		try {
			ret = (int) floatValueForKey(key);
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 根据index获得值
	 * 
	 * @param index
	 * @return
	 */

	public Object objectForIndex(int index) {
		Object ret = null;

		if (this.key.equals("array")) {
			// A negative index passes the size check but looks up "item-1", which yields null.
			if (this.keyValue != null && this.keyValue instanceof HashMap && index < size()) {

				// Array nodes find an entry directly by its synthesized "item" + index key.
				ret = ((HashMap) this.keyValue).get("item" + index);
			}
		} else if (this.key.equals("dict")) {
			if (this.keyValue != null && this.keyValue instanceof HashMap && index < size()) {
				// Dict nodes count entries in HashMap iteration order. That order is unspecified,
				// so an index keeps meaning the same entry only while the map is unchanged.
				Iterator iterator = ((HashMap) this.keyValue).entrySet().iterator();
				int i = 0;
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					Object val = entry.getValue();
					if (index == i) {
						return val;
					}
					i++;
				}
			}
		}

		return ret;
	}

	/**
	 * 根据key获得值
	 * 
	 * @param key
	 * @return
	 */
	public Object objectForKey(String key) {
		Object ret = null;

		try {
			if (this.keyValue != null && this.keyValue instanceof HashMap) {
				ret = ((HashMap) this.keyValue).get(key);
			} else {
				// When keyValue is not a map, the value itself is returned only if it equals the
				// key. If keyValue is null, equals throws and the catch returns null.
				if (this.keyValue.equals(key)) {
					ret = this.keyValue;
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 给某个key设置boolean值
	 * 
	 * @param boolValue
	 * @param key
	 */
	public void setBooleanValueForKey(boolean boolValue, String key) {
		Boolean boolValue2 = new Boolean(boolValue);
		setObjectForKey(boolValue2, key);
	}

	/**
	 * 给某个key设置float值
	 * 
	 * @param floatValue
	 * @param key
	 */
	public void setFloatValueForKey(float floatValue, String key) {
		Float floatValue2 = new Float(floatValue);
		setObjectForKey(floatValue2, key);
	}

	/**
	 * 给某个key设置int值
	 * 
	 * @param intValue
	 * @param key
	 */
	public void setIntValueForKey(int intValue, String key) {
		Integer intValue2 = new Integer(intValue);
		setObjectForKey(intValue2, key);
	}

	/**
	 * 给某个key设置对象值
	 * 
	 * @param object
	 * @param key
	 */
	public void setObjectForKey(Object object, String key) {
		// Writes are silently dropped unless keyValue is an existing HashMap, so a
		// default-constructed node cannot be filled this way.
		if (this.keyValue != null) {
			try {
				if (this.keyValue instanceof HashMap) {
					((HashMap) this.keyValue).put(key, object);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 给某个key设置字符串值
	 * 
	 * @param stringValue
	 * @param key
	 */
	public void setStringValueForKey(String stringValue, String key) {
		setObjectForKey(stringValue, key);
	}

	public int size() {
		int size = 0;

		if (this.keyValue != null) {
			if (this.keyValue instanceof HashMap) {
				size = ((HashMap) this.keyValue).size();
			} else {
				// A non-map value counts as a single entry.
				size = 1;
			}
		}

		return size;
	}

	/**
	 * 获取设置给第index的String值
	 * 
	 * @param index
	 * @return
	 */
	public String stringValueForIndex(int index) {
		String ret = null;

		try {
			Object object = objectForIndex(index);

			// A non-String value throws ClassCastException and yields null; numbers are not
			// converted to text.
			ret = (String) object;
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 获取设置给某个key的字符串值
	 * 
	 * @param key
	 * @return
	 */
	public String stringValueForKey(final String key) {
		String ret = null;

		try {
			Object object = objectForKey(key);

			ret = (String) object;
		} catch (Exception e) {
		}

		return ret;
	}

	/**获得当前节点的类型
	 * @return
	 */
	public DICT_TYPE type() {
		DICT_TYPE type = DICT_TYPE.TYPE_ARRAY;
		// Any key other than "dict", including "" and "array", reports TYPE_ARRAY.
		if (key.equals(MtePlistParser.TAG_DICT)) {
			type = DICT_TYPE.TYPE_DICT;
		}
		return type;
	}

}
