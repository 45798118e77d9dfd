/*
 * Holds one plist dict as an ordered list of key/value entries, filled through a small protocol.
 * startEntry opens an entry under a key; then finishEntry stores one text value, appendValue
 * followed by endEntry stores comma-joined array text, or finishEntryWithChildren stores nested
 * nodes. Only endEntry clears the open entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体解析效果表示
 * 
 */
public final class PlistNode {

	// 缓存列表
	public final List<PlistNodeEntry> entries = new ArrayList<PlistNodeEntry>();

	// 子节点
	public final List<PlistNode> children = new ArrayList<PlistNode>();

	// 当前项目
	private PlistNodeEntry current = null;

	/**
	 * 返回当前项目列表
	 * 
	 * @return 项目列表
	 */
	public List<PlistNodeEntry> getEntries() {
		return entries;
	}

	/**
	 * 第一阶段，创建一个entry
	 * 
	 * @param key
	 */
	public void startEntry(String key) {
		current = new PlistNodeEntry();
		current.key = key;
	}

	/**
	 * 第二阶段，完成item，保存到分项列表
	 * 
	 * @param value
	 */
	public void finishEntry(String value) {
		if (current != null) {
			current.value = value;
			entries.add(current);
		}
	}

	/**
	 * 第二阶段，将值追加到当前item的缓存中，以逗号分隔
	 * 
	 * @param value
	 */
	public void appendValue(String value) {
		if (current != null && value != null) {
			// 缓存
			if (current.value == null) {
				// Each value gets a trailing comma, e.g. "a" then "b" gives "a,b,"; toStringArray
				// later removes the final comma.
				StringBuilder builder = new StringBuilder(value + ",");
				current.value = builder;
			} else {
				((StringBuilder) current.value).append(value + ",");
			}
		}
	}

	/**
	 * 第三阶段，完成item，保存到分项列表
	 */
	public void endEntry() {
		// An entry with no appended text stays open instead of being stored, so a later
		// finishEntryWithChildren can still record it.
		if (current != null && (current.value != null)) {
			entries.add(current);
			current = null;
		}
	}

	/**
	 * 完成item，值为子节点列表
	 * 
	 * @param children
	 */
	public void finishEntryWithChildren(List<PlistNode> children) {
		if (current != null) {
			current.value = children;
			entries.add(current);
		}
	}

}
