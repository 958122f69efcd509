package cn.com.landania.mbank.activity;

/**
 * 页面网页容器的客户端标题栏（titleBar）：网页自带标题时隐藏客户端标题，回到需要的页面时再显示。
 * 没有网页容器的页面不做任何事。
 */
public final class ClientTitle {
	final YTActivity activity;

	ClientTitle(YTActivity activity) {
		this.activity = activity;
	}

	public final void showClientTitle() {
		if (activity.webKitView != null) {
			activity.webKitView.showTitleBar();
		}
	}

	public final void hideClientTitle() {
		if (activity.webKitView != null) {
			activity.webKitView.hideTitleBar();
		}
	}
}
