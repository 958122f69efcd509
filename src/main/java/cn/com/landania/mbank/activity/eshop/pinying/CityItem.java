/*
 * An immutable value for one city row. toString returns only the name, so anything that displays
 * the item through toString shows the name.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

/**
 * 城市选择列表的一行：城市名、拼音首字母（排序和字母索引用）、城市ID
 */
public final class CityItem {

	private final String name;
	private final String pinyin;
	private final String id;

	public CityItem(String name, String pinyin, String id) {
		this.name = name;
		this.pinyin = pinyin;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
