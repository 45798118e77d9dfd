/*
 * Builds key/value entries for one parsed node: startItem opens a pending entry, then finishItem,
 * appendValue followed by endItem, or finishItemWithChildren sets its value and stores it in
 * items. A value ends up as a String, a StringBuilder of comma-terminated pieces, or a list of
 * child builders.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析效果的中间表示
 * 
 */
public final class PlistItemBuilder {

	// 缓存列表
	public final List<PlistEntry> items = new ArrayList<PlistEntry>();

	// 子节点
	public final List<PlistItemBuilder> children = new ArrayList<PlistItemBuilder>();

	// 当前项目
	private PlistEntry current = null;

	/**
	 * 返回当前项目列表
	 * 
	 * @return 项目列表
	 */
	public List<PlistEntry> getItems() {
		return items;
	}

	/**
	 * 第一阶段，创建一个entry
	 * 
	 * @param key
	 */
	public void startItem(String key) {
		current = new PlistEntry();
		current.key = key;
	}

	/**
	 * 第二阶段，完成item，保存到分项列表
	 * 
	 * @param value
	 */
	public void finishItem(String value) {
		if (current != null) {
			current.value = value;
			items.add(current);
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
				// Every piece gets a trailing comma, so appending "a" then "b" gives "a,b,".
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
	public void endItem() {
		// An entry with no appended value is not stored and stays pending.
		if (current != null && (current.value != null)) {
			items.add(current);
			current = null;
		}
	}

	/**
	 * 完成item，值为子节点列表
	 * 
	 * @param children
	 */
	public void finishItemWithChildren(List<PlistItemBuilder> children) {
		if (current != null) {
			// Stores the passed list itself as the value.
			current.value = children;
			items.add(current);
		}
	}
}
