/*
 * Holds app-wide settings and flags as public static fields that any class can read and change at
 * runtime, plus a calendar helper. The fields are plain statics with no synchronization.
 */
package cn.com.brinevik.mbank.config;

import java.util.Calendar;

/**
 * 应用程序配置类
 */
public final class AppConfig
{
	public static boolean secureMode = false;
	
	public static int guideSplashDelay = 4000;
	
	public static int loginTimeoutMs = 2000;
	
	public static final Object companyName = "示范金融服务集团";
	
	public static boolean enabled = true;
	
	public static String collectPagePath = "app/market/NewMerch/collectpage.jsp";
	
	public static final String[] merchCodes = { "MB100000", "MB110000", "MB120000", "OLD10000",
			"MB230000", "MB136000" };
	
	public static final String[] extraMerchCodes = { "MB100000", "MB110000", "XW120000", "XW130000",
			"XW160000", "XW140000", "XW150000", "MB160000", "MB140000", "MB130000", "MB250000" };
	
	public static String cachedText = "";
	
	public static boolean hasPendingUpdate = false;
	
	// 首页菜单编辑状态
	public static boolean editMode = false;
	
	public static boolean offlineMode = false;
	
	public static long lastCheckTime = 0L;
	
	public static long lastUpdateTime = 0L;
	
	/**
	 * Returns a new Calendar set to the current time in the default time zone and locale on each
	 * call.
	 */
	public static Calendar getCalendar()
	{
		return Calendar.getInstance();
	}
}
