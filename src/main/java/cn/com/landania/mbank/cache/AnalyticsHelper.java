/*
 * Sends behavioural analytics to UmsAgent, but only while the "behavioral_statistics" setting in
 * GlobalConfig is true, and that setting is read again on every call. A static flag records
 * whether the agent has been set up. start clears the flag, and reportError and bindUser run init
 * lazily whenever it is clear, so callers need not call init first.
 */
package cn.com.landania.mbank.cache;

import android.content.Context;

import com.tesla.tmd.UmsAgent;
import com.tesla.tmd.UmsConstants;

import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.AndroidUtil;

public final class AnalyticsHelper {

	private static boolean initialized = false;
	
	/**
	 * Called when MainActivity starts: the agent is set up again on the next init, report or bind.
	 */
	public static void start() {
		initialized = false;
	}

	public static void init(Context context) {
		boolean enabled = GlobalConfig.getInstance(context).getBoolean(
				"behavioral_statistics", false);
		if (!enabled) {
			return;
		}
		// Non-release builds turn on the agent's debug mode and point it at a separate server
		// before any other agent call is made.
		if (!AppConfig2.isRelease) {
			UmsConstants.DebugEnabled = true;
			UmsConstants.urlPrefix = "http://203.0.113.10:5491/";
		}
		UmsAgent.updateOnlineConfig(context);
		UmsAgent.setDeviceId(AndroidUtil.getUuid(context));
		UmsAgent.init(context);
		initialized = true;
	}

	public static void reportError(Context context, String msg) {
		boolean enabled = GlobalConfig.getInstance(context).getBoolean(
				"behavioral_statistics", false);
		if (!enabled) {
			return;
		}
		if (!initialized) {
			init(context);
		}
		UmsAgent.onError(context, msg);
	}

	public static void bindUser(Context context, String identifier) {
		boolean enabled = GlobalConfig.getInstance(context).getBoolean(
				"behavioral_statistics", false);
		if (!enabled) {
			return;
		}
		if (!initialized) {
			init(context);
		}
		UmsAgent.bindUserIdentifier(context, identifier);
	}
}
