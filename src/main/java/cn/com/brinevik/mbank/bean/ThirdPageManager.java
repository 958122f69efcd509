/*
 * A lazily created singleton that holds only the latest ThirdPageInfo. Each add replaces the
 * previous one, and getCurrent returns null until the first add.
 */
package cn.com.brinevik.mbank.bean;

/**
 * 记住最近打开的第三方页面: 菜单和跳转打开 http 地址时记下, 会话超时后 WebViewActivity 用它重新打开该页。
 */
public class ThirdPageManager {

	private static ThirdPageManager instance;

	private ThirdPageInfo current;

	public static synchronized ThirdPageManager getInstance() {
		if (instance == null) {
			instance = new ThirdPageManager();
		}
		return instance;
	}

	public void add(ThirdPageInfo info) {
		current = info;
	}

	public ThirdPageInfo getCurrent() {
		return current;
	}
}
