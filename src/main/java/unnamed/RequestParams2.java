/*
 * Keeps request parameters as two parallel lists, keys and values, so insertion order is preserved
 * and a repeated key overwrites its value in place. Values are strings; the typed put methods
 * convert with String.valueOf. The data can be read by key or by position, turned into a HashMap,
 * or rendered as a URL-encoded query string.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 网络请求参数
 */
public class RequestParams2 {

    /**
     * keys and values share indexes; put is the only writer and keeps both lists the same length.
     */
    private ArrayList<String> keys;

    private ArrayList<String> values;

    public RequestParams2() {
        keys = new ArrayList<String>();
        values = new ArrayList<String>();
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<String, Object>(keys.size());
        // Guards against lists of different lengths; with put as the only writer they match.
        int min = Math.min(keys.size(), values.size());
        for (int i = 0; i < min; i++) {
            map.put(keys.get(i), values.get(i));
        }
        return map;
    }


    /**
     * 编码Url
     *
     * @return
     */
    public String encodeUrl() {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // Pairs are joined with & in key order, e.g. a=1 and b=x y give a=1&b=x+y.
        for (int i = 0; i < size(); i++) {
            String key = getKeyAt(i);
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }

            if (getValue(key) == null) {
                Log.e("encodeUrl", "key:" + key + " 's value is null");
            } else {
                sb.append(URLEncoder.encode(getKeyAt(i)) + "="
                        + URLEncoder.encode(getValueAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * 插入参数
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        // Null or empty keys are ignored; a null value is stored as is.
        if (!TextUtils.isEmpty(key)) {
            // Replacing at the old index keeps the key's first position, e.g. putting a, then b,
            // then a again leaves the order a, b.
            int index = indexOfKey(key);
            if (index != -1) {
                values.set(index, value);
            } else {
                keys.add(key);
                values.add(value);
            }
        }
    }

    /**
     * 插入int类型
     *
     * @param key
     * @param iii
     */
    public void putInt(String key, int iii) {
        put(key, String.valueOf(iii));
    }

    /**
     * 插入long类型
     *
     * @param key
     * @param lll
     */
    public void putLong(String key, long lll) {
        put(key, String.valueOf(lll));
    }

    /**
     * 插入double类型
     *
     * @param key
     * @param ddd
     */
    public void putDouble(String key, double ddd) {
        put(key, String.valueOf(ddd));
    }

    /**
     * 返回对应 key 的位置
     *
     * @param key
     * @return
     */
    private int indexOfKey(String key) {
        int index = -1;
        // Yields -1 for an absent key; only the first match counts, though put never stores
        // duplicates.
        if (keys.contains(key)) {
            index = keys.indexOf(key);
        }
        return index;
    }

    /**
     * 返回对应位置的 key
     *
     * @param index
     * @return
     */
    public String getKeyAt(int index) {
        // An out-of-range index gives an empty string rather than throwing.
        if (index >= 0 && index < keys.size()) {
            return keys.get(index);
        } else {
            return "";
        }
    }

    /**
     * 根据key返回对应的 Value
     *
     * @param key
     * @return
     */
    public String getValue(String key) {
        int index = indexOfKey(key);

        // Only -1 can fail this check, since indexOfKey otherwise returns an index inside the
        // list.
        if (index < 0 || index >= keys.size()) {
            return null;
        } else {
            return values.get(index);
        }
    }

    /**
     * 返回对应位置的value
     *
     * @param index
     * @return
     */
    public String getValueAt(int index) {
        // An out-of-range index gives null, which looks the same as a stored null value.
        if (index < 0 || index >= keys.size()) {
            return null;
        } else {
            return values.get(index);
        }
    }

    /**
     * 返回队列中元素总数量
     *
     * @return
     */
    public int size() {
        return keys.size();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // One key=value line per entry, each ending in a newline.
        for (int i = 0; i < values.size(); i++) {
            sb.append(keys.get(i) + "=");
            sb.append(values.get(i) + "\n");
        }
        return sb.toString();
    }
}
