/*
 * Keeps all session state in memory, in static fields or in the one instance. load and
 * ensureLoaded only make sure the instance exists, and the save methods do nothing. Many names map
 * onto a few fields: several setters share selectTag, redirectUrl, pendingData, integral,
 * payResult or pointExchangeFee, and many int getters return selectedTab. Every logout-style
 * method funnels into clearLoginInfo. clear also empties the cookie map, while reset drops only
 * the pending jump.
 */
package cn.com.brinevik.mbank.bean;

import android.os.HandlerThread;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.model.BaseData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内的会话单例: 登录状态与客户资料、各主机的会话cookie、登录后要打开的页面、
 * 底部导航的选中项、版本检查结果、积分信息等。
 * 调用方对同一份数据用了多个名字, 这里每个名字都读写同一个字段, 写入的就是读出的。
 */
public class UserSession {

	/**
	 * Created on the first getInstance call and never replaced, so every caller shares one object
	 * for the life of the process.
	 */
	private static UserSession instance;

	/** 各主机的会话cookie, 键为主机名(AppConfig2.prodHost 等) */
	private static Map<String, List<CookieEntry>> cookieMap = new HashMap<String, List<CookieEntry>>();

	/** MainActivity 建立的加载线程, WebKitView 用它的 Looper */
	private static HandlerThread loadThread;

	// 登录状态与客户资料(登录应答 custId/custName/sex/telephone/custInfo/lognTime/loginCount…)
	private boolean loggedIn;
	/**
	 * clearLoginInfo nulls custId through deviceBindStatus. The fields from accountType to host
	 * keep their values across logout.
	 */
	private String custId;
	private String custName;
	private String sex;
	private String telephone;
	private String custInfo;
	private String loginTime;
	private String loginCount;
	private String deviceModel;
	private String custBackLog;
	private String initPassword;
	private String deviceBindStatus;
	private String accountType;
	private boolean accountBound;
	private String corpCustId;
	private String encryptParam;
	private String guideFlag;
	private boolean guideShown;
	private String loginChannel;
	private String ticket;
	private String host;

	// 积分查询结果(custidAnameAintegral / 支付后的剩余积分 / 积分兑换地址 / userInfo)
	private String integral;
	private String payResult;
	private String pointExchangeFee = "";
	private String userInfo;

	// 版本检查结果(NetUtil.checkVersion 写入, VersionUpdateManager/AppUpdateHelper 读取)
	private String updateStatus = "";
	private String updateMsg = "";
	private String updateUrl = "";
	private String updateMsgOther = "";
	private String pageName = "";
	private String appKey = "";
	/**
	 * Public fields, read and written directly with no accessor.
	 */
	public String addUrl = "";
	public String addUrlMd5 = "";
	/** "true" 或 "false" */
	public String addFlag = "";
	/**
	 * Only ever set to true here (by deferUpdate or onTaskStarted), never back to false, so it
	 * holds for the rest of the process.
	 */
	private boolean versionChecked;
	private String appVersion;

	/** 登录后要打开的页面键或 action (selectTag) */
	private String selectTag;
	/** 引导页/签约/找回密码之后要转去的页面键 */
	private String redirectUrl;
	/** 等待登录后执行的动作数据 */
	private BaseData pendingData;
	/** 最近点击的菜单 */
	private MenuBean menuBean;
	private String menuId;
	/** 商户地址(merchent_url 的 @url) */
	private String merchantUrl;
	/** 商户页是否显示标题栏(菜单 navLocation 的反值) */
	private boolean showTitle;
	/** 底部导航选中项, 也是会话超时后回到的位置: 1首页 2手机银行 3扫一扫 4资讯 5联系我们 */
	private int selectedTab;
	private String scanType;
	private String busiId;
	/** 营销活动站点地址(抽奖页 URL 中 ".com" 之前的部分) */
	private String activityUrl;
	private boolean metalDelayed;

	// 网点排号
	private String orgNum;
	private String bankName;
	private int totalCount;

	// 定位
	private String latitude;
	private String longitude;
	private String cityNameEn;
	private String cityPinyin;

	/**
	 * Lazy creation under the class lock, so two threads calling at once still get the same
	 * instance.
	 */
	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	/** 会话只在内存中, 取得实例即已就绪 */
	public static void load() {
		getInstance();
	}

	public static void ensureLoaded() {
		getInstance();
	}

	/* ---------------- cookie ---------------- */

	public static Map<String, List<CookieEntry>> getCookieMap() {
		return cookieMap;
	}

	/**
	 * getCookies, getHostCookies and getHostParams return the same map object as getCookieMap, not
	 * a copy. A change made through any of them is seen by all.
	 */
	public static Map<String, List<CookieEntry>> getCookies() {
		return cookieMap;
	}

	public static Map<String, List<CookieEntry>> getHostCookies() {
		return cookieMap;
	}

	public static Map<String, List<CookieEntry>> getHostParams() {
		return cookieMap;
	}

	/**
	 * These instance methods replace the static map for every caller. A list obtained from the old
	 * map is no longer reachable through the getters.
	 */
	public void setCookieMap(Map<String, List<CookieEntry>> map) {
		cookieMap = map;
	}

	public void setCookies(Map<String, List<CookieEntry>> map) {
		cookieMap = map;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/* ---------------- 加载线程 ---------------- */

	public static void setLoadThread(HandlerThread thread) {
		// This static setter pairs with the instance getter getHandlerThread. Both use the one
		// static loadThread, so the getter returns null until this has run.
		loadThread = thread;
	}

	public HandlerThread getHandlerThread() {
		return loadThread;
	}

	/* ---------------- 登录状态 ---------------- */

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isLogin() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * setSessionActive and setLoggedIn only change the flag. Unlike clearLoginInfo, they leave the
	 * customer data in place.
	 */
	public void setSessionActive(boolean active) {
		this.loggedIn = active;
	}

	/** 清空登录信息: 登录标志、客户资料和积分 */
	public void clearLoginInfo() {
		// selectTag, redirectUrl, pendingData, menuBean, selectedTab, location and version results
		// are not in this list and keep their values. A pending jump therefore survives logout,
		// and only reset clears it.
		loggedIn = false;
		custId = null;
		custName = null;
		sex = null;
		telephone = null;
		custInfo = null;
		loginTime = null;
		loginCount = null;
		deviceModel = null;
		custBackLog = null;
		initPassword = null;
		deviceBindStatus = null;
		integral = null;
		payResult = null;
		// Reset to "" like its initializer, while the other fields here become null, so
		// getPointExchangeFee stays non-null after logout.
		pointExchangeFee = "";
		userInfo = null;
	}

	public void cleanLoginStatus() {
		clearLoginInfo();
	}

	public void clearLogin() {
		clearLoginInfo();
	}

	public void clearUserData() {
		clearLoginInfo();
	}

	public void logout() {
		clearLoginInfo();
	}

	public void prepareForLogin() {
		clearLoginInfo();
	}

	/** 调用方只传 null: 清除当前用户 */
	public void setCurrentUser(Object user) {
		// The argument is ignored: any value, null or not, clears the login info.
		clearLoginInfo();
	}

	/** 调用方只传 null: 清除登录信息 */
	public void setLoginInfo(Object info) {
		// As with setCurrentUser, the argument is discarded.
		clearLoginInfo();
	}

	/** 退出会话: 登录信息和会话cookie都清掉 */
	public void clear() {
		clearLoginInfo();
		// Empties the shared map in place. Any reference obtained from getCookieMap or its aliases
		// is emptied too, whereas setCookieMap swaps in a new map.
		cookieMap.clear();
	}

	/** 会话只在内存中, 没有要写出的内容 */
	public void save() {
	}

	public void saveSession() {
	}

	public void commitState() {
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setLoginChannel(String loginChannel) {
		this.loginChannel = loginChannel;
	}

	/* ---------------- 客户资料 ---------------- */

	public String getCustId() {
		return custId;
	}

	public String getCustNum() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getUserName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	/** "先生" / "女士" */
	public String getGender() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/** 登录手机号, 也是登录账号(UserNos)和按用户保存二维码的键 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * setUserNo writes telephone, so the phone number and the user number are one value. The eight
	 * getters below (getTelephone through getUserId) all read it.
	 */
	public void setUserNo(String userNo) {
		this.telephone = userNo;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getPhone() {
		return telephone;
	}

	public String getPhoneNumber() {
		return telephone;
	}

	public String getPhoneNm() {
		return telephone;
	}

	public String getCustPhone() {
		return telephone;
	}

	public String getUserNo() {
		return telephone;
	}

	public String getUserKey() {
		return telephone;
	}

	public String getUserId() {
		return telephone;
	}

	/** 侧边栏卡号一栏显示登录应答的 custInfo */
	public String getCardNo() {
		return custInfo;
	}

	public void setCustInfo(String custInfo) {
		this.custInfo = custInfo;
	}

	/** 上次登录时间 */
	public String getDate() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getDayCount() {
		return loginCount;
	}

	public void setLoginCount(String loginCount) {
		this.loginCount = loginCount;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	/** 登录应答返回的消息, 侧边栏副标题显示它 */
	public String getSubtitle() {
		return custBackLog;
	}

	public void setCustBackLog(String custBackLog) {
		this.custBackLog = custBackLog;
	}

	public void setInitPassword(String initPassword) {
		this.initPassword = initPassword;
	}

	/** 页面提示"修改成功！"后: 初始密码已改掉 */
	public void onModifySuccess() {
		initPassword = null;
	}

	public String getDeviceBindStatus() {
		return deviceBindStatus;
	}

	public void setDeviceBindStatus(String deviceBindStatus) {
		this.deviceBindStatus = deviceBindStatus;
	}

	public String getAccountType() {
		return accountType;
	}

	public boolean isAccountBound() {
		return accountBound;
	}

	public String getCorpCustId() {
		return corpCustId;
	}

	/** 企业客户号只用一次 */
	public void clearCorpCustId() {
		corpCustId = null;
	}

	public String getEncryptParam() {
		return encryptParam;
	}

	public String getGuideFlag() {
		return guideFlag;
	}

	public String getFirstLoginFlag() {
		return guideFlag;
	}

	public boolean isGuideShown() {
		return guideShown;
	}

	/* ---------------- 积分 ---------------- */

	/** custidAnameAintegral(客户号、姓名和积分) */
	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setIntegralInfo(String integral) {
		this.integral = integral;
	}

	/** YTActivity.loadUserPoints 在其他两处写 integral 的同一步用这个名字 */
	public void setUserName(String integral) {
		this.integral = integral;
	}

	public void setPoints(String points) {
		this.integral = points;
	}

	/** 支付后的剩余积分, 作为 pointExchangeFee 发给营销页 */
	public String getPayResult() {
		return payResult;
	}

	/**
	 * setRemainPoint, setPointDesc and setPointsData all write payResult, which getPayResult
	 * returns and clearLoginInfo nulls.
	 */
	public void setRemainPoint(String remainPoint) {
		this.payResult = remainPoint;
	}

	public void setPointDesc(String remainPoint) {
		this.payResult = remainPoint;
	}

	public void setPointsData(String remainPoint) {
		this.payResult = remainPoint;
	}

	/** 积分兑换地址(服务器根地址 + pointExchangeFee 路径) */
	public String getPointExchangeFee() {
		return pointExchangeFee;
	}

	/**
	 * Five setter names write pointExchangeFee, and the last call wins whichever name it used.
	 */
	public void setPointFee(String pointExchangeFee) {
		this.pointExchangeFee = pointExchangeFee;
	}

	public void setPointExchangeUrl(String pointExchangeFee) {
		this.pointExchangeFee = pointExchangeFee;
	}

	public void setPointValue(String pointExchangeFee) {
		this.pointExchangeFee = pointExchangeFee;
	}

	public void setPointInfo(String pointExchangeFee) {
		this.pointExchangeFee = pointExchangeFee;
	}

	public void setExchangeInfo(String pointExchangeFee) {
		this.pointExchangeFee = pointExchangeFee;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	/* ---------------- 版本检查 ---------------- */

	public String getUpdateStatus() {
		return updateStatus;
	}

	/**
	 * setStatus, setMessage, setUrl and setMessageOther write only the version-check fields. These
	 * are read back by getUpdateStatus, getUpdateMsg, getUpdateUrl and getUpdateMsgOther.
	 */
	public void setStatus(String status) {
		this.updateStatus = status;
	}

	public String getUpdateMsg() {
		return updateMsg;
	}

	public void setMessage(String message) {
		this.updateMsg = message;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUrl(String url) {
		this.updateUrl = url;
	}

	public String getUpdateMsgOther() {
		return updateMsgOther;
	}

	public void setMessageOther(String messageOther) {
		this.updateMsgOther = messageOther;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/** 用户已对更新提示作了选择, 登录时不再检查版本 */
	public boolean isVersionChecked() {
		return versionChecked;
	}

	public void deferUpdate() {
		versionChecked = true;
	}

	public void onTaskStarted() {
		versionChecked = true;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/* ---------------- 登录后要打开的页面 ---------------- */

	public String getSelectTag() {
		return selectTag;
	}

	public void setSelectTag(String selectTag) {
		this.selectTag = selectTag;
	}

	/**
	 * This reads selectTag, while setTargetUrl in the merchant section writes merchantUrl. A value
	 * stored with setTargetUrl is therefore returned by getMerchantBaseUrl, not by this method.
	 */
	public String getTargetUrl() {
		return selectTag;
	}

	public String getTargetPage() {
		return selectTag;
	}

	public void removeSetting(String selectTag) {
		// Despite its name, this stores its argument: removeSetting("x") leaves "x" in selectTag.
		// Only a null argument clears it, and pendingData is left as it is.
		this.selectTag = selectTag;
	}

	public void setTargetAction(String action) {
		this.selectTag = action;
	}

	public void setNextAction(String action) {
		this.selectTag = action;
	}

	public void openAction(String action) {
		this.selectTag = action;
	}

	public void setPendingAction(String action) {
		this.selectTag = action;
	}

	public void setJumpPage(String pageKey) {
		this.selectTag = pageKey;
	}

	public void setTargetFunction(String function) {
		this.selectTag = function;
	}

	public String getActionUrl() {
		return selectTag;
	}

	public void setActionUrl(String actionUrl) {
		this.selectTag = actionUrl;
	}

	/** 放弃待办的跳转: 登录后页面与待执行的动作 */
	public void reset() {
		// Leaves redirectUrl, menuBean and the login state untouched. resetState, clearCache and
		// clearSession do exactly this and nothing more.
		selectTag = null;
		pendingData = null;
	}

	public void resetState() {
		reset();
	}

	public void clearCache() {
		reset();
	}

	/** 返回键退出页面时调用, 只丢弃待办的跳转, 不退出登录 */
	public void clearSession() {
		reset();
	}

	/* ---------------- 引导页/签约之后的页面 ---------------- */

	public String getRedirectUrl() {
		return redirectUrl;
	}

	/**
	 * Besides a setter called with null, this is the only way redirectUrl is emptied. Neither
	 * reset nor clearLoginInfo touches it, and its five setters below all write it.
	 */
	public void clearRedirectUrl() {
		redirectUrl = null;
	}

	public String getDefaultUrlKey() {
		return redirectUrl;
	}

	public String getStartUrl() {
		return redirectUrl;
	}

	public void saveTargetUrl(String url) {
		this.redirectUrl = url;
	}

	public void setReturnPage(String url) {
		this.redirectUrl = url;
	}

	public void setGuideNextUrl(String url) {
		this.redirectUrl = url;
	}

	public void setGuideTargetUrl(String url) {
		this.redirectUrl = url;
	}

	public void setPendingUrlKey(String url) {
		this.redirectUrl = url;
	}

	/* ---------------- 待执行的动作 ---------------- */

	public BaseData getPendingData() {
		return pendingData;
	}

	public BaseData getActionData() {
		return pendingData;
	}

	public AuthRequestBean getTipBean() {
		// Returns null when nothing is pending. If the pending object is some other BaseData
		// subclass stored with setAction or its aliases, the cast throws ClassCastException.
		return (AuthRequestBean) pendingData;
	}

	public void setCurrentAction(BaseData data) {
		this.pendingData = data;
	}

	public void setAction(BaseData data) {
		this.pendingData = data;
	}

	public void setAuthRequest(AuthRequestBean bean) {
		this.pendingData = bean;
	}

	public void setCallback(BaseData data) {
		this.pendingData = data;
	}

	/* ---------------- 菜单与商户 ---------------- */

	public MenuBean getMenuBean() {
		return menuBean;
	}

	public MenuBean getMerchantMenu() {
		return menuBean;
	}

	public void saveMenuBean(MenuBean menuBean) {
		this.menuBean = menuBean;
	}

	public void clearMenuBean() {
		menuBean = null;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMerchantBaseUrl() {
		return merchantUrl;
	}

	public void setMerchantUrl(String merchantUrl) {
		this.merchantUrl = merchantUrl;
	}

	/** SysClientJsImpl 在登录商户前存的也是商户地址 */
	public void setTargetUrl(String merchantUrl) {
		this.merchantUrl = merchantUrl;
	}

	public void setMerchantFlag(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	/**
	 * Derived from showTitle: after setMerchantFlag(true), isShowTitle is true and isTitleHidden
	 * is false.
	 */
	public boolean isTitleHidden() {
		return !showTitle;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public void setBusiId(String busiId) {
		this.busiId = busiId;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	/**
	 * setKeyStr is the only writer of activityUrl.
	 */
	public void setKeyStr(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public boolean isMetalDelayed() {
		return metalDelayed;
	}

	public void setNobleMetalStatus(boolean metalDelayed) {
		this.metalDelayed = metalDelayed;
	}

	/* ---------------- 底部导航选中项 ---------------- */

	public int getSelectedTab() {
		return selectedTab;
	}

	/**
	 * setSelectedTab and setCurrentTab both write selectedTab, and every int getter in this
	 * section returns it unchanged. For example, after setCurrentTab(2), getLoginType() and
	 * getViewMode() also return 2. The default 0 is none of the tabs 1 to 5.
	 */
	public void setSelectedTab(int tab) {
		this.selectedTab = tab;
	}

	public void setCurrentTab(int tab) {
		this.selectedTab = tab;
	}

	public int getNavigationLocation() {
		return selectedTab;
	}

	public int getNativeLocation() {
		return selectedTab;
	}

	public int getLoginType() {
		return selectedTab;
	}

	public int getAppType() {
		return selectedTab;
	}

	public int getColorCode() {
		return selectedTab;
	}

	public int getMenuData() {
		return selectedTab;
	}

	public int getCurrentMenu() {
		return selectedTab;
	}

	public int getMenuState() {
		return selectedTab;
	}

	public int getMenuType() {
		return selectedTab;
	}

	public int getMenuItems() {
		return selectedTab;
	}

	public int getSelectedMenu() {
		return selectedTab;
	}

	public int getMenuConfig() {
		return selectedTab;
	}

	public int getBottomMenuData() {
		return selectedTab;
	}

	public int getViewMode() {
		return selectedTab;
	}

	public int getMenuMode() {
		return selectedTab;
	}

	public int getMenuList() {
		return selectedTab;
	}

	public int getMenuSelection() {
		return selectedTab;
	}

	public int getBottomMenus() {
		return selectedTab;
	}

	/* ---------------- 网点 ---------------- */

	public String getOrgNum() {
		return orgNum;
	}

	public void setOrgNum(String orgNum) {
		this.orgNum = orgNum;
	}

	/** 排号页的网点号就是机构号 */
	public void setBankId(String bankId) {
		this.orgNum = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public String getNodeName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/* ---------------- 定位 ---------------- */

	public boolean isLocated() {
		// Checks only for null, so an empty string still counts. With longitude set,
		// setLatitude("") makes this return true.
		return latitude != null && longitude != null;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * Clears only the city names. Latitude and longitude stay, so isLocated is unchanged.
	 */
	public void resetCity() {
		cityNameEn = null;
		cityPinyin = null;
	}

	public void setCityNameEn(String cityNameEn) {
		this.cityNameEn = cityNameEn;
	}

	public void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}
}
