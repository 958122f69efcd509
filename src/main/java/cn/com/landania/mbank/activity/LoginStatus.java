package cn.com.landania.mbank.activity;

/**
 * 菜单分发时的登录状态（MenuNavigator 读 loggedIn）。YTActivity.handleMenuClick 在交给
 * MenuNavigator 之前按当前会话填好。
 */
public final class LoginStatus {
	public boolean loggedIn;
}
