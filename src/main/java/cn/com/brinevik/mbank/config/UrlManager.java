/*
 * Turns logical keys into request URLs for the app. Three static maps hold the addresses.
 * urlTemplates holds actions under netServerBaseUrl, which buildServerUrl expands. pageUrls holds
 * paths under mbServerBaseUrl. menuUrls holds addresses that initMenuUrls fills and getUrl uses
 * without a server prefix. getUrl checks a few fixed keys first, then menuUrls, then pageUrls.
 * appendCommonParams adds the ostype marker, client version, app type, version type, app id and
 * location placeholders; for page URLs it also adds device and menu data from UserSession. Menu
 * URLs can then get per-user data such as the logged-in phone, through appendPointParams or
 * appendPhoneParams, while tokens starting with @ are left in place for callers to substitute.
 */
package cn.com.brinevik.mbank.config;

import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.AppManager;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.cipher.CipherUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * URL管理器
 */
public final class UrlManager {

	/**
	 * Tag passed to each AppLog call in this class, so log lines from buildServerUrl and getUrl
	 * can be filtered together.
	 */
	private static String LOG_TAG = "MBankURL";

	// 手机端地址(initMenuUrls 填充)。在第一个静态块之前初始化: 那里读 AppConfig2 会触发它的
	// 静态初始化, 它再调用 initMenuUrls。
	public static Map<String,String> menuUrls = new HashMap<String,String>();

	/**
	 * These are action templates relative to AppConfig2.netServerBaseUrl, read by buildServerUrl.
	 * The map is filled once at class initialisation, so the config flags it reads are taken at
	 * that moment.
	 */
	public static Map<String,String> urlTemplates;
	static {
		//正式环境式URL模板
		urlTemplates = new HashMap<String,String>();
		// Tokens starting with @, such as @mobileMac or @pageNo, are not replaced by
		// buildServerUrl; the caller substitutes them in the returned string. Lookups use the
		// exact key string, so an unknown key gives a null template, which StringBuffer.append
		// writes as the text "null" after the base URL.
		urlTemplates.put("SERVER_SAFTY_ACCOUNCE_URL",		"mobile.shtml?action=act047&mobileMac=@mobileMac&mobileType=android");//安全公告
		urlTemplates.put("SERVER_AWARD_URL", 			 	"mobile.shtml?action=act0072&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize");//奖励公告列表
		urlTemplates.put("SERVER_AWARD_URLDetail", 		 	"mobile.shtml?action=act007&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&infoId=@infoId");//奖励公告详情
	    
	    // The list and detail entries differ in action code and in the extra @infoId placeholder
	    // on the detail form; the same pairing is used for the award and announcement entries.
	    urlTemplates.put("SERVER_NEWPRODUCTS_INTRODUCE_URL","mobile.shtml?action=act0042&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize");//新产品介绍列表
	    urlTemplates.put("SERVER_NEWPRODUCTS_INTRODUCE_URLDetail","mobile.shtml?action=act004&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&infoId=@infoId");//新产品介绍详情
	    
	    urlTemplates.put("SERVER_ANNOUNCEMENT_UEL", 		"mobile.shtml?action=act0092&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize");//公告列表
	    urlTemplates.put("SERVER_ANNOUNCEMENT_UELDetail", 	"mobile.shtml?action=act009&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&infoId=@infoId");//公告详情
	   
	    // The list and detail entries share action act102; only the extra infoId parameter in the
	    // detail form tells the two requests apart.
	    urlTemplates.put("SERVER_NEWESTACTIVITY_URL", 		"mobile.shtml?action=act102&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize");//最新活动列表
	    urlTemplates.put("SERVER_NEWESTACTIVITY_URLDetail", "mobile.shtml?action=act102&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&infoId=@infoId");//最新活动详情
	    
		urlTemplates.put("SERVER_SEARCH_LOCATION_URL", 		"mobile.shtml?action=act020&mobileMac=@mobileMac&mobileType=android");//查询省市
		// encode=iso is a fixed value sent with this search, unlike the @ placeholders around it,
		// which the caller fills with the area and bank type.
		urlTemplates.put("NODE_SEARCH_LIST_URL",			"mobile.shtml?action=act016&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&fstArea=@fstArea&secAreaCN=@secAreaCN&secAreaEN=@secAreaEN&bankType=@bankType&encode=iso");//检索网点列表
		urlTemplates.put("NODE_NEAR_URL",					"mobile.shtml?action=act015&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&bankType=@bankType&posX=@posX&posY=@posY&range=@range");//获取附近网点列表
		urlTemplates.put("NODE_SEARCH_URL",					"mobile.shtml?action=act016&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&bankType=@bankType");//获取网点信息


		// Unlike the branch-list entries above, this one has no paging placeholders; only position
		// and range are substituted by the caller.
		urlTemplates.put("UNION_ATM_NEAR_URL",				"mobile.shtml?action=act1001&mobileMac=@mobileMac&mobileType=android&posX=@posX&posY=@posY&range=@range");//获取银联ATM机信息
		urlTemplates.put("UNION_ATM_AREA_URL",				"mobile.shtml?action=act1002&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&countriyName=@countryName&proviceName=@proviceName&cityName=@cityName&bankName=@bankName");//按条件搜索银联ATM机信息
		urlTemplates.put("UNION_AREA_COUNRTY_URL",			"mobile.shtml?action=act1004&mobileMac=@mobileMac&mobileType=android");//获取所有国家名称集合
		urlTemplates.put("UNION_AREA_STATE_URL",			"mobile.shtml?action=act1005&mobileMac=@mobileMac&mobileType=android&countriyName=@countryName");//获取所有省份名称集合
		urlTemplates.put("UNION_AREA_CITY_URL",				"mobile.shtml?action=act1006&mobileMac=@mobileMac&mobileType=android&proviceName=@cityName");//获取所有地区名称集合
		urlTemplates.put("UNION_AREA_BANK_URL",				"mobile.shtml?action=act1007&mobileMac=@mobileMac&mobileType=android&countriyName=@countryName");//获取所有银行名称集合
		
		// Only @mobileMac and @custId are placeholders here, so the caller needs the customer id
		// before building this request.
		urlTemplates.put("SERVER_CHECK_NOBLEMETAL_URL", 	"mobile.shtml?action=act008&mobileMac=@mobileMac&mobileType=android&custId=@custId");///校验是否白金客户
		urlTemplates.put("SERVER_CHARGESTANDARD_MENU1_URL", "mobile.shtml?action=act1011&mobileMac=@mobileMac&mobileType=android");///收费标准1
		urlTemplates.put("SERVER_CHARGESTANDARD_MENU2_URL", "mobile.shtml?action=act1013&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&pricL1Id=@pricL1Id");///收费标准2
		urlTemplates.put("SERVER_CHARGESTANDARD_CONTENT_URL","mobile.shtml?action=act1014&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&pricL2Id=@pricL2Id");//收费标准3
		// pageNo is fixed at 1 in this template, so only @mobileMac, @pageSize and @orgNum are
		// left for the caller to replace.
		urlTemplates.put("SERVER_QUQUE_URL", 				"mobile.shtml?action=act053&mobileMac=@mobileMac&mobileType=android&pageNo=1&pageSize=@pageSize&orgNum=@orgNum");///查排队
		// Fully literal: mobileMac and mobileType carry fixed values and there are no @
		// placeholders, so the string from buildServerUrl can be sent without substitution.
		urlTemplates.put("distill-refresh", 				"mobile.shtml?action=act055&mobileMac=11&mobileType=ddd");//删除表积分值
		
		// @time is the caller's last update time; the server answers with menu changes since then,
		// and the menuUpdateFunc entry below asks which menu level changed.
		urlTemplates.put("menuUpdate", 						"mobile.shtml?action=act1703&mobileMac=@mobileMac&mobileType=android&time=@time");//客户端动态菜单更新
		urlTemplates.put("menuUpdateFunc", 					"mobile.shtml?action=act1704&mobileMac=@mobileMac&mobileType=android&func=3&appId=@appId");//判断客户端哪一级菜单有更新

		urlTemplates.put("SERVER_SAVE_CCY_CODE_RATE_URL", 	"mobile.shtml?action=act0481&mobileMac=@mobileMac&mobileType=android");//获取可查询利率币种标识
		urlTemplates.put("SERVER_SAVE_RATE_URL", 			"mobile.shtml?action=act0482&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&ccyCode=@ccyCode");//查询存款利率
		urlTemplates.put("SERVER_LOAN_RATE_URL", 			"mobile.shtml?action=act049&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize");//查询贷款利率
		urlTemplates.put("SERVER_FOREIGN_URL", 				"mobile.shtml?action=act050&mobileMac=@mobileMac&mobileType=android");//查询外汇牌告价（第一个接口）
		urlTemplates.put("SERVER_FUND_URL", 				"mobile.shtml?action=act051&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&fundCode=@fundCode&fundName=@fundName");//根据基金名称或代码模糊查询基金
		
		//版本检查
		if(AppConfig2.debugMode){
			// The branch is chosen once, when the class is initialised. A later change to
			// AppConfig2.debugMode does not switch these templates.
			urlTemplates.put("VersionCheck", 				"mobile.shtml?action=act038&mobileMac=@mobileMac&mobileType=Android&version=@Version&appId=1");
			urlTemplates.put("VersionCheckUpdateStatus", 	"mobile.shtml?action=act039&mobileMac=@mobileMac&mobileType=Android&version=@Version&appId=1");
		}else{
			// Release form of the version check; it differs from the debug form only in appId=2
			// instead of appId=1.
			urlTemplates.put("VersionCheck", 				"mobile.shtml?action=act038&mobileMac=@mobileMac&mobileType=Android&version=@Version&appId=2");
			urlTemplates.put("VersionCheckUpdateStatus",	"mobile.shtml?action=act039&mobileMac=@mobileMac&mobileType=Android&version=@Version&appId=2");
		}
		urlTemplates.put("startUpNotice", 					"mobile.shtml?action=act201&mobileMac=@mobileMac&mobileType=Android&mesgType=B");//获取启动界面公告
		urlTemplates.put("currentDateTime", 				"mobile.shtml?action=act202&mobileMac=@mobileMac&mobileType=Android");//获取当前日期时间
		// helpMessage is put twice in this block; HashMap keeps the later put, so lookups get the
		// form with a @mobileMac placeholder rather than this fixed mobileMac=11.
		urlTemplates.put("helpMessage", 					"mobile.shtml?action=act301&mobileMac=11&mobileType=Android");//获取操作提示信息
		urlTemplates.put("IsNeedUpdateRate", 				"mobile.shtml?action=act0483&mobileMac=@mobileMac&mobileType=Android&time=@time");//判断客户端利率信息是否过期
		urlTemplates.put("NewLilv", 						"mobile.shtml?action=act0484&mobileMac=@mobileMac&mobileType=Android");//更新新的利率信息

		urlTemplates.put("shopTipMsg", 						"mobile.shtml?action=act502&mobileMac=@mobileMac&mobileType=Android");//获取秒杀提示语
		// The server parameter is named time, but the placeholder the caller must replace is
		// @date, not @time.
		urlTemplates.put("shopstatus", 						"mobile.shtml?action=act501&mobileMac=@mobileMac&mobileType=Android&time=@date");//查询秒杀活动状态
		urlTemplates.put("billValidate", 					"mobile.shtml?action=act205&mobileMac=@mobileMac&mobileType=Android&qrCode=@qrCode");//验证组合二维码合法性
		// The caller's @qrCode value is sent under the name custCode and @date under saTxDt, so
		// the placeholder names and the parameter names differ.
		urlTemplates.put("clientbillValidate", 				"mobile.shtml?action=act206&mobileMac=@mobileMac&mobileType=Android&custCode=@qrCode&saTxDt=@date");//验证组合二维码合法性
		urlTemplates.put("helpMessage", 					"mobile.shtml?action=act301&mobileMac=@mobileMac&mobileType=Android");//获取操作提示信息
		urlTemplates.put("loadInfo", 						"mobile.shtml?action=act603&mobileMac=@mobileMac&mobileType=Android&appId=@appId&devType=@devType");//获取加载画面大小信息
		// Targets imageTrans.shtml instead of mobile.shtml and has no mobileMac; buildServerUrl
		// still appends ostype, versionType and clientVersion because it only looks for their
		// markers.
		urlTemplates.put("loadWelcomeImage", 				"imageTrans.shtml?appId=@appId&devType=@devType");//加载画面下载
		urlTemplates.put("helpMessageTwoCode", 				"mobile.shtml?action=act302&mobileMac=@mobileMac&mobileType=Android");//获取二维码操作提示信息
		urlTemplates.put("ESHOP_CITIES_UPDATE_URL", 		"mobile.shtml?action=act9041&mobileMac=@mobileMac&mobileType=android&time=@time");//查城市
		urlTemplates.put("ESHOP_CITIES_URL", 				"mobile.shtml?action=act904&mobileMac=@mobileMac&mobileType=android");//查城市
		// Type2 is a separate placeholder from merchType; both are substituted by the caller along
		// with paging and city.
		urlTemplates.put("ESHOP_MERCHANT_URL", 				"mobile.shtml?action=act9011&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&city=@city&merchName=@merchName&merchType=@merchType&Type2=@Type2");//查商户
		urlTemplates.put("ESHOP_MERCHANTTYPE_URL",			"mobile.shtml?action=act906&mobileMac=@mobileMac&mobileType=android");//查询商户分类
		urlTemplates.put("ESHOP_MERCHANT_DETAIL_URL",		"mobile.shtml?action=act902&mobileMac=@mobileMac&mobileType=android&merchId=@merchId");//商户详情
		urlTemplates.put("ESHOP_MERCHANT_COLLECT_URL",		"mobile.shtml?action=act9012&mobileMac=@mobileMac&mobileType=android");//我的收藏
		urlTemplates.put("ESHOP_MERCHANT_jingwei_URL", 		"mobile.shtml?action=act901&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&range=@range&merchType=@merchType&Type2=@Type2&posX=@posX&posY=@posY");//经纬度查询
		urlTemplates.put("ESHOP_MERCHANT_search", 			"mobile.shtml?action=act903&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&merchName=@merchName");//名称查询
		// A fixed query with an empty merchName and mobileType=iPhone. buildServerUrl checks only
		// for the text ostype=android, so it still appends ostype=android to this URL.
		urlTemplates.put("Service_Availability_URL", 		"mobile.shtml?action=act903&mobileMac=11&mobileType=iPhone&pageNo=1&pageSize=5&merchName=");///判断服务是否可用接口
		
		//打印小票 判断是否有靠谱预约办理中的业务 
		urlTemplates.put("isdaerquxian", 					"mobile.shtml?action=preTaskScenarioListSearch&orgNum=@orgNum&mobileMac=@mobileMac&mobileType=Android");

		urlTemplates.put("Hui_life_city_URL",			"mobile.shtml?action=act1201&mobileMac=@mobileMac&mobileType=android");//商城缓存数据地址
		urlTemplates.put("Hui_life_detail_URL",			"mobile.shtml?action=act1203&mobileMac=@mobileMac&mobileType=android");//商城缓存数据详情地址
		urlTemplates.put("Hui_life_update",				"mobile.shtml?action=act1202&mobileMac=@mobileMac&mobileType=android&time=@time");//更新商圈信息
		urlTemplates.put("checkBusinessTravelUpdateStatus","mobile.shtml?action=act1301&mobileMac=@mobileMac&mobileType=android&time=@time");//出差
		// Coordinates are fixed in this entry; the huishenghuo entry below sends the same action
		// with @posX and @posY placeholders instead.
		urlTemplates.put("updateBusinessTravel",		"mobile.shtml?action=act1204&mobileMac=@mobileMac&mobileType=android&posX=29.533678&posY=106.488376");//商户详情ACT1204
		urlTemplates.put("huishenghuo",					"mobile.shtml?action=act1204&mobileMac=@mobileMac&mobileType=android&posX=@posX&posY=@posY");
		
		
		//营销活动查询链接		
		if(AppConfig2.debugMode) {
			// The debug form carries appId=1 but no versionType, so buildServerUrl appends
			// &versionType=1; the release form already carries versionType=2 and gets none added.
			urlTemplates.put("yingxiaoInfoSearch", "mobile.shtml?action=act1501&mobileMac=@mobileMac&mobileType=Android&appId=1");//营销活动列表
			// Both branches put versionType in this template, so buildServerUrl's "&versionType"
			// check finds it and appends nothing more.
			urlTemplates.put("marketing_queryUrl", "mobile.shtml?action=act1502&mobileMac=@mobileMac&mobileType=android&versionType=1");//活动链接地址
		}else{
			urlTemplates.put("yingxiaoInfoSearch", "mobile.shtml?action=act1501&mobileMac=@mobileMac&mobileType=Android&versionType=2");//营销活动列表
			urlTemplates.put("marketing_queryUrl", "mobile.shtml?action=act1502&mobileMac=@mobileMac&mobileType=android&versionType=2");//活动链接地址
		}
		
		// @bankKey is the only caller-specific value besides @mobileMac.
		urlTemplates.put("duolabao",					"mobile.shtml?action=act1601&mobileMac=@mobileMac&mobileType=android&bankKey=@bankKey");//多拉宝
		// The same action act1101 also serves push_switcher and behaviorStatistics below, told
		// apart only by the modId value.
		urlTemplates.put("shanghucheck",				"mobile.shtml?action=act1101&mobileMac=@mobileMac&mobileType=android&modId=@modId");//检查商户号
		// Here mobileMac comes before loadTime; parameter order does not matter to buildServerUrl,
		// which only searches for its own markers.
		urlTemplates.put("huiLifeMerchentDate",			"mobile.shtml?action=act1902&mobileMac=@mobileMac&loadTime=@loadTime&mobileType=android&appId=@appId");
		// @os, @sn and @hash are placeholders that the caller fills before sending this download
		// count.
		urlTemplates.put("appdownloadAccount",			"mobile.shtml?action=act2102&mobileMac=@mobileMac&mobileType=android&os=@os&sn=@sn&hash=@hash");///统计网点定制版下载
		//皮肤
		urlTemplates.put("skin_list", 		"mobile.shtml?action=act2201&mobileType=Android&mobileMac=@mobileMac&osType=Android&appId=1&version=2");//主载皮肤数据
		// Carries only @mobileMac; the skin that was chosen has to be sent by the caller outside
		// this query.
		urlTemplates.put("change_skin_stat",		"mobile.shtml?action=act2202&mobileMac=@mobileMac&mobileType=Android");//使用皮肤统计
		//推送开关
		urlTemplates.put("push_switcher",			"mobile.shtml?action=act1101&mobileMac=@mobileMac&mobileType=Android&modId=0041");//获取推送开关信息
		//资源下载
		urlTemplates.put("resource_load",			"mobile.shtml?action=act2501&mobileMac=@mobileMac&mobileType=Android&resourceVersion=@resourceVersion");
		//消息中心
		urlTemplates.put("messageCenter",			"messageCenter.shtml?action=getAllMsgType&appVersion=@appVersion&pageNo=@pageNo&time=@time&appId=@appId&cid=@cid");
		// Uses messageCenter.shtml with @cid and @appId and no mobileMac; buildServerUrl appends
		// ostype with & because the template already has a query.
		urlTemplates.put("messageCenterRedFlag",	"messageCenter.shtml?action=getAllMsgByCid&cid=@cid&appId=@appId");
		
		//行为统计
		urlTemplates.put("behaviorStatistics",		"mobile.shtml?action=act1101&mobileMac=11&mobileType=android&modId=0040");
		//开关配置
		urlTemplates.put("comonSwitchUrl",			"mobile.shtml?action=act1102&mobileMac=@mobileMac&mobileType=android");
		
		//微信公众号天气信息
		urlTemplates.put("WeatherInfoByNameCN",     "messageCenter.shtml?action=getWeatherInfoByNameCN&cityName=@cityName");
	}
	
	//服务器端交易地址
	public static Map<String,String> pageUrls;
	static {
		// These are paths relative to AppConfig2.mbServerBaseUrl, used by getUrl for keys not found
		// in menuUrls.
		pageUrls = new HashMap<String,String>();
		// Values in this map are relative paths. For keys that getUrl does not handle specially,
		// each value is appended after mbServerBaseUrl, with at most one leading slash removed,
		// and then the common parameters are added.
		pageUrls.put("TRANSACTION_URL", 					"svt/transservlet.shtml");
		pageUrls.put("insertGameScore", 					"svt/GameTransServlet.shtml?action=insertGameScore");//游戏
		pageUrls.put("selectGameScore", 					"svt/GameTransServlet.shtml?action=selectGameScore");//游戏
		pageUrls.put("queryUserPointName", 					"svt/AvailableIntegralID.shtml");//显示还可用积分数目
		pageUrls.put("detailCrad",							"svt/BdsTransServlet.shtml?action=selectACCT");//我的金钥匙详情
		pageUrls.put("detail",								"svt/BdsTransServlet.shtml?action=ArrangingMachine");//排号

		pageUrls.put("bespoke_client",						"svt/BdsTransServlet.shtml?action=BDSBTT");//预约客户
		pageUrls.put("distill",								"svt/BdsTransServlet.shtml?action=selectBDS");//提取积分
		// A JSP page rather than a servlet; getUrl treats both kinds alike and only prefixes the
		// server address.
		pageUrls.put("distill_confer",						"app/15/15_E.jsp");//提取积分

		// A plain path with no query, so getUrl starts the common parameters with
		// "?ostype=android".
		pageUrls.put("LOGIN_URL", 							"svt/login.shtml");//登陆接口
		pageUrls.put("DEVICE_BIND_URL", 					"svt/devicebind.shtml");//绑定设备接口
		pageUrls.put("Acount_Root_URL",						"app/01/0101/01_M.jsp");//账户根菜单

		pageUrls.put("Acount_OtherBank_URL",				"app/02/0201/01_M.jsp");//外部账户
		pageUrls.put("Receive_Root_URL",					"app/03/0302/01.jsp");//收款根菜单

		// Same key and same value as the entry above, so the map still holds one entry for
		// Receive_Root_URL.
		pageUrls.put("Receive_Root_URL",					"app/03/0302/01.jsp");//转构根菜单
		pageUrls.put("Silver_Root_URL",						"app/11/1101/01_M.jsp");//贵金属

		pageUrls.put("NationalDebt_Root_URL",				"app/13/1301/01_L.jsp");//国债存取根菜单
		pageUrls.put("Guide_Root_URL",						"app/14/1401/04_E.jsp");//服务根菜单

		pageUrls.put("Welcome_Root_URL",					"app/01/0101/07_D.jsp");//欢迎界面
		pageUrls.put("ImageCoder", 							"svt/ImageCodeServlet.shtml");//图片输入
		// This path already contains ostype=android, so appendCommonParams adds no second one and
		// inserts its parameters right after it. With debugMode false the result begins
		// "…01_M.jsp?ostype=android&appType=2&versionType=2&appId=2&latitude=@latitude&longitude=@longitude&deviceSysVersion=…&clientVersion=V&DeviceType=@DeviceType…",
		// and @DeviceType and @DeviceInfo are left for the caller.
		pageUrls.put("wangjimima", 							"app/market/resetpwdnew/01_M.jsp?ostype=android&DeviceType=@DeviceType&Platform=android&DeviceInfo=@DeviceInfo");	//忘记登录密码
		pageUrls.put("gongjijinjiaocunjichuxinxi",			"app/31/3101/01_M.jsp");//公积金缴存基础信息
		pageUrls.put("gongjijindaikuanjichuxinxi",			"app/31/3101/02_M.jsp");//公积金贷款基础信息
		pageUrls.put("gongjijinjiaocunmingxi",				"app/31/3101/03_M.jsp");//公积金缴存明细
		pageUrls.put("gongjijindaikuanmingxi",				"app/31/3101/04_M.jsp");//公积金贷款明细
		pageUrls.put("pay_index_1", 						"app/08/0801/01.jsp");//缴费充值
		pageUrls.put("pay_index_2",							"app/market/pubtransfer/01.jsp");//爱心传递
		pageUrls.put("creditcard_index_1", 					"app/12/1216/01.jsp");//账单邮寄与修改
		pageUrls.put("creditcard_index_2",					"app/12/1216/02.jsp");//停车缴费
		pageUrls.put("creditcard_index_3",					"app/12/1209/01.jsp");//信用卡自动还款设置
		pageUrls.put("creditcard_index_4",					"app/12/1202/01.jsp");//信用卡自动还款设置
		pageUrls.put("creditcard_index_5",					"app/12/1217/06.jsp");//卡片锁定与挂失
		pageUrls.put("creditcard_index_6",					"app/12/1217/01.jsp");//账单查询
		pageUrls.put("creditcard_index_7",					"app/12/1213/01.jsp");//我的额度
		pageUrls.put("creditcard_index_8",					"app/12/1205/01.jsp");//我的积分
		pageUrls.put("creditcard_index_9",					"app/12/1203/01.jsp");//积分兑换与查询
		pageUrls.put("creditcard_index_10",					"app/12/1204/01.jsp");//更改我的地址
		pageUrls.put("xianjinfenqi",						"app/12/1215/01.jsp");//现金分期
		pageUrls.put("creditcard_index_11",					"app/12/1208/01.jsp");//网银交易限额调整
		pageUrls.put("creditcard_index_12",					"app/market/card/01.jsp");//开卡激活
		pageUrls.put("creditcard_index_14",					"app/market/card/04.jsp");//新卡申请
		pageUrls.put("creditcard_index_13",					"app/market/card/05.jsp");//查询自己未开卡的卡号
		// The @CardDesc, @CardName and @CardClientId placeholders reach the caller unreplaced;
		// getUrl only inserts its common parameters after ostype=android.
		pageUrls.put("whiteCard",							"app/market/card/06.jsp?ostype=android&CardDesc=@CardDesc&CardName=@CardName&CardClientId=@CardClientId");//查询可申请信用卡
		pageUrls.put("myBanCard",							"app/market/card/08.jsp?ostype=android&CardDesc=@CardDesc&CardName=@CardName&CardClientId=@CardClientId&cardNum=@cardNum&cardSign=@cardSign&cardTypeRecord=@cardTypeRecord");//开通详情
		pageUrls.put("creditCardMore",						"app/market/card/07.jsp?ostype=android&cardNum=@cardNum&cardSign=@cardSign&cardTypeRecord=@cardTypeRecord");//点击叉使用(信用卡更多)
		pageUrls.put("creditCardMoreDetailIntroduce",		"app/market/card/06.jsp?ostype=android&CardDesc=@CardDesc&CardName=@CardName&CardClientId=@CardClientId&cardNum=@cardNum&cardSign=@cardSign&cardTypeRecord=@cardTypeRecord");//信用卡办理
		// Same page as whiteCard, but with CardPath=1 fixed and only @CardClientId left as a
		// placeholder.
		pageUrls.put("creditCardIntroduce",					"app/market/card/06.jsp?ostype=android&CardClientId=@CardClientId&CardPath=1");//信用卡简介

		pageUrls.put("sameNameTransfer",					"app/04/0401/01.jsp");//同名转账入口
		pageUrls.put("localTransfer",						"app/03/0301/01.jsp");//本地转账入口
		pageUrls.put("activityCollection",					"app/03/0302/01.jsp");//活动收款入口
		pageUrls.put("remit_index_2",						"app/03/0301/05.jsp");//定期转出
		pageUrls.put("remit_index_4",						"app/03/0303/01_M.jsp");//历史交易查询
		pageUrls.put("remit_index_6",						"app/03/0305/01.jsp");//收款人管理

		pageUrls.put("save_server_2",						"app/04/0402/01.jsp");//定期续存
		pageUrls.put("save_server_3",						"app/04/0403/01.jsp");//智能盈
		pageUrls.put("save_server_4",						"app/04/0404/01.jsp");//息精灵
		pageUrls.put("save_server_5",						"app/04/0405/01.jsp");//归集服务

		pageUrls.put("loanMsgQuery",						"app/05/0501/01_M.jsp");//贷款信息查询
		pageUrls.put("loanRefundPlan",						"app/05/0501/04_M.jsp");//查询还款计划
		pageUrls.put("loanRefundHistoryQuery",				"app/05/0501/02_M.jsp");//查询还款历史
		pageUrls.put("loanOverdueQuery", 					"app/05/0501/03_M.jsp");//逾期信息查询
		pageUrls.put("electronContract", 					"app/05/0507/01_M.jsp");//打印电子合同

		// @param is the only placeholder; getUrl adds ostype and the other common parameters after
		// it with &, because the path already has a query.
		pageUrls.put("finace_market",						"app/market/TSS/01_M.jsp?param=@param");//理财根菜单
		pageUrls.put("finaceOfMine",						"app/06/0601/06_01_01.jsp");//我的理财
		pageUrls.put("finace_buy",   						"app/06/0602/06_02_01.jsp");//理财购买
		pageUrls.put("finaceQuery",  						"app/06/0603/06_03_01.jsp");//理财查询

		pageUrls.put("fund_market",							"app/market/fund/01_M.jsp");
		pageUrls.put("fundOfMine",							"app/07/0701/01_M.jsp");//我的基金
		pageUrls.put("fund_buy",							"app/07/0702/01_M.jsp");//申购赎回
		pageUrls.put("fundSelect",							"app/07/0703/01_L.jsp");//基金检索
		pageUrls.put("fundNetValueQuery",					"app/07/0704/01_M.jsp");//基金净值查询
		pageUrls.put("fundAccountManager",					"app/07/0705/01_M.jsp");//信息维护

		pageUrls.put("daixiao_market",						"app/market/DXTSS/01_M.jsp");
		pageUrls.put("daixiaoofMine",						"app/34/3401/34_01_01.jsp");//我的代销
		pageUrls.put("queryTrade", 							"app/34/3403/34_03_01.jsp");//查询交易
		pageUrls.put("fxnlpg", 								"app/34/3404/34_04_01.jsp");//分享你的评估

		pageUrls.put("metal_index_1",						"app/09/0901/01.jsp");//积存金签约
		pageUrls.put("metal_index_2",						"app/09/0902/01.jsp");
		pageUrls.put("metal_index_3",						"app/09/0903/01.jsp");
		pageUrls.put("metal_index_4",						"app/09/0904/01.jsp");
		pageUrls.put("metal_index_5",						"app/09/0905/01.jsp");
		pageUrls.put("metal_index_6",						"app/09/0906/01.jsp");
		pageUrls.put("metal_index_7",						"app/09/0907/01.jsp");
		pageUrls.put("metal_index_8",						"app/09/0907/02.jsp");//收购支外币
		pageUrls.put("metal_index_9",						"app/09/0905/03.jsp");// 贵金属汇率换算器

		pageUrls.put("foreign_index_1",						"app/10/1001/10_01_01.jsp");//外汇买卖
		pageUrls.put("foreign_index_2",						"app/10/1002/10_02_01.jsp"); //外汇查询
		pageUrls.put("foreign_index_3",						"app/10/1003/10_03_01.jsp"); //换汇计算器 

		pageUrls.put("Setting_index_1",						"app/14/1401/02_E.jsp");//风险评估
		pageUrls.put("Setting_index_2",						"app/14/1402/01_E.jsp");//修改密码
		pageUrls.put("Setting_index_3",						"app/14/1403/01_L.jsp");//解绑终端
		pageUrls.put("Setting_update_customer_msg",			"app/14/1405/01_M.jsp");//客户等级
		pageUrls.put("Setting_index_4",						"app/14/1404/01_E.jsp");//推送设置
		pageUrls.put("Setting_index_5",						"app/18/01.jsp");//签约设置
		pageUrls.put("SettingLogoutSign",					"app/14/1406/01_M.jsp");//退出标识
		pageUrls.put("Setting_instantMessage",				"app/23/2301/01.jsp");//即时消息推送
		pageUrls.put("payeeManager",						"app/03/0305/01.jsp");//个性化
		pageUrls.put("functionalAdvice",					"app/market/SUGG/01.jsp");//功能意见

		pageUrls.put("registOnline",						"app/market/register/01_M.jsp?ostype=android&DeviceDigest=@DeviceDigest&DeviceType=@DeviceType&Platform=android&DeviceInfo=@DeviceInfo&appDevId=@appDevId");
		pageUrls.put("publicGoodDonation",					"app/market/pubtransfer/03.jsp"); //公益捐助
		pageUrls.put("bigMoney",							"app/22/2206/01.jsp");
		pageUrls.put("createTwoDimensioncCode",				"app/21/2101/01_M.jsp");

		// The Templet keys and the plain keys in these pairs hold identical values, so either name
		// gives the same URL.
		pageUrls.put("scannerTwoDimensionCodeTemplet",		"app/market/CORP/02_01.jsp?MD5=@md5&deviceId=@deviceId"); //扫描二维码
		pageUrls.put("scannerTwoDimensionCode",				"app/market/CORP/02_01.jsp?MD5=@md5&deviceId=@deviceId"); //扫描二维码
		pageUrls.put("commandTwoDimensionCodeAccountTemplet","app/market/CORP/01_01.jsp?MD5=0&deviceId=@deviceId");//生成当前账户二维码
		pageUrls.put("commandTwoDimensionCodeAccount",		"app/market/CORP/01_01.jsp?MD5=0&deviceId=@deviceId");//生成当前账户二维码
		pageUrls.put("gatherListTemplet",					"app/market/CORP/03_M.jsp?deviceId=@deviceId");//二维码收款列表
		pageUrls.put("gatherList",							"app/market/CORP/03_M.jsp?deviceId=@deviceId");//二维码收款列表
		pageUrls.put("gatherQueryTemplet",					"app/market/CORP/03_01.jsp?deviceId=@deviceId");//扫描二维码扣款列表
		pageUrls.put("gatherQuery",							"app/market/CORP/03_01.jsp?deviceId=@deviceId");//扫描二维码扣款列表
		// @MD5 is written in upper case here but @md5 in the scan entries above; each caller must
		// replace the exact token used in the value it asked for.
		pageUrls.put("deleteTDCTemplet",					"svt/CmbcZuoFei.shtml?MD5=@MD5&TransId=Cmbc.ZuoFei");//注销二维码
		pageUrls.put("deleteTDC",							"svt/CmbcZuoFei.shtml?MD5=@MD5&TransId=Cmbc.ZuoFei");//注销二维码
		// Empty path. With a base URL that has no "?", getUrl returns mbServerBaseUrl followed by
		// "?ostype=android" and the common parameters only.
		pageUrls.put("TempletForOne",						"");
		//贷款金额信息
		pageUrls.put("myLimit", 							"app/05/0501/02_M_01.jsp");
		pageUrls.put("myLoan",					  			"app/05/0501/03_M_01.jsp");
		pageUrls.put("myDaiKuan",			   				"app/05/0501/06_M_01.jsp");
		pageUrls.put("myHuanKuai", 							"app/05/0501/04_M_01.jsp");
		
		//积分商户市场
		pageUrls.put("intgrationMarketSubmitOrder", 		"svt/IntegralPay.shtml?ostype=android&orderinfo=");//积分商城提交订单
		pageUrls.put("intgrationQuery",			   			"svt/AvailableIntegralID.shtml");//说明有多少个积分
		pageUrls.put("INTEGRATION_MESSAGE_URL",			"svt/IntegralMessage.shtml");//积分商城营销图片(getCustomImage)
		pageUrls.put("exchange_pointlogic",			"svt/PointExchangeLogic.shtml?ostype=android&orderinfo=");//积分营销兑换(commonMarketing)

		//自行开发积分优惠券
		pageUrls.put("YXSubmitOrder",	   					"svt/ShoppingPayHY.shtml?ostype=android&orderinfo=");//话音提交订单
		//积分优惠券
		pageUrls.put("YHJSubmitOrder", 						"svt/ShoppingPayOP.shtml?ostype=android&orderinfo=");//优惠券提交订单 
		//博彩饭票
		pageUrls.put("PayInterfaceSubmitOrder", 			"svt/ShoppingPayOP.shtml?ostype=android&orderinfo=");//淘宝提交订单
		//袋鼠妃机票
		pageUrls.put("DYFJPSubmitOrder", 					"svt/ShoppingPayXP.shtml?ostype=android&orderinfo=");//袋鼠飞机票提交订单
		//袋鼠电影票 
		pageUrls.put("DYDYPSubmitOrder", 					"svt/ShoppingPayKP.shtml?ostype=android&orderinfo=");//袋鼠电影票提交订单

		//积钢储蓄
		pageUrls.put("JGCPSubmitOrder", 					"svt/ShoppingPayOP.shtml?ostype=android&orderinfo=");

		//商品市场
		pageUrls.put("ShangPinSubmitOrder", 				"svt/ShoppingPayOP.shtml?ostype=android&orderinfo=");//商品提交订单

		// Unlike the submit-order entries around it, this one uses @showTitle and @orderinfo
		// placeholders instead of ending in "orderinfo=".
		pageUrls.put("merChentSubmitOrder", 				"svt/ShoppingPayOP.shtml?ostype=android&showTitle=@showTitle&orderinfo=@orderinfo");//商户提交订单
		//商户接入
		pageUrls.put("merChentSubmitOrderForComm", 			"svt/CmbcDispatcherForPay.shtml?ostype=android&showTitle=@showTitle&eventNo=@eventNo&order=@order");

		//化妆品市场
		pageUrls.put("HCCPSubmitOrder", 					"svt/ShoppingPayOP.shtml?ostype=android&orderinfo=");//化妆品提交订单
		
		//袋鼠螺
		pageUrls.put("DLBSubmitOrder", 						"svt/ShoppingPayDL.shtml?ostype=android&orderinfo=");//袋鼠螺提交订单
		
		//积分油卡充值
		pageUrls.put("YXQHDSubmitOrder", 					"svt/ShoppingPayHY.shtml?ostype=android&orderinfo=");//积分油卡充值提交订单
		
		//快钱支付 （网络票务市场）
		pageUrls.put("internetTicketUrlKey", 				"svt/ShoppingPaySP.shtml");//网络票务market
		// Empty value; getUrl returns the server address plus common parameters for it.
		pageUrls.put("tempUrlForInternetTicket", 			"");//网络票务market
		
		//二维码
		pageUrls.put("twoCodeManeger", 						"app/21/2103/01_01.jsp"); //二维码管理首页
		pageUrls.put("twoCodeEditor", 						"app/21/2103/01_02.jsp"); //编辑二维码
		// Has a query but no ostype marker, so "&ostype=android" is appended at the end and the
		// version and app parameters are inserted directly after it.
		pageUrls.put("twoCodeDelete", 						"svt/CmbcCorpdeletemsg.shtml?flag=2&TransId=cmbc.insertcorpmsg"); //删除二维码
		pageUrls.put("twoCodeEditorManeger", 				"app/21/2101/02_M.jsp");//商户生成编辑
		pageUrls.put("twoCodeEditorIncomePay", 				"app/21/2101/01_M.jsp?deviceId=@deviceId");//商户生成编辑
		pageUrls.put("twoCodeEditorSaoMiao", 				"app/21/2103/01_03.jsp?CorpCustId=@CorpCustId");//客户扫码
		// canOrgReserve and bookNumUrl hold the same value, so both keys give identical requests.
		pageUrls.put("canOrgReserve", 						"svt/BdsTransServlet.shtml?action=OrderCount&TransId=cmbc.QueryOrgBookOp&orgNum=@orgNum&date=@date&time=@time");
		pageUrls.put("bookNumUrl", 							"svt/BdsTransServlet.shtml?action=OrderCount&TransId=cmbc.QueryOrgBookOp&orgNum=@orgNum&date=@date&time=@time");
		pageUrls.put("bookNumUrl2", 						"svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.QueryOrgBook&orgNum=@orgNum&date=@date&bookTimeScope=@bookTimeScope");
		pageUrls.put("submitReserve", 						"svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.BookTaskProcessOp&bookOrgNum=@bookOrgNum&bookDate=@bookDate&bookTime=@bookTime&operationType=0");
		pageUrls.put("queryMyReserve", 						"svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.PreTaskBookList");
		pageUrls.put("queryServiceTypeList",				"svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.PreTaskConvertBookToQueueNumOp&orgNum=@orgNum&bookId=@bookId&needBook=0");
		pageUrls.put("submitReserve2Queue", 				"svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.PreTaskConvertBookToQueueNumOp&orgNum=@orgNum&bookId=@bookId&needBook=1&orgId=@orgId&serviceName=@serviceName&strSign=@strSign&serviceId=@serviceId&vip=0");
		pageUrls.put("submitReserve2QueueVip",				"svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.PreTaskConvertBookToQueueNumOp&orgNum=@orgNum&bookId=@bookId&needBook=1&orgId=@orgId&serviceName=@serviceName&strSign=@strSign&serviceId=@serviceId&vip=1&cardNum=@cardNum&custBank=@custBank");
		// Every @ token in this query, including the coded a0000… names, is a placeholder the
		// caller replaces; getUrl leaves all of them in the string.
		pageUrls.put("largeCashQuery", 						"app/28/02_L.jsp?keyType=@keyType&keyNum=@keyNum&phoneNum=@phoneNum&bookCustomerName=@bookCustomerName&bookDate=@bookDate&bookOrgNum=@bookOrgNum&a0000134a=@a0000134a&a0000135a=@a0000135a&a0000140a=@a0000140a&a0000144a=@a0000144a&a0000145a=@a0000145a&a0000146a=@a0000146a&a0000147a=@a0000147a&a0000148a=@a0000148a&a0000150a=@a0000150a&bookSequenceNum=@bookSequenceNum&iDocId=@iDocId&iInputId=@iInputId");
		pageUrls.put("largeCashEdit", 						"app/28/02_C.jsp?keyType=@keyType&keyNum=@keyNum&phoneNum=@phoneNum&bookCustomerName=@bookCustomerName&bookDate=@bookDate&bookOrgNum=@bookOrgNum&a0000134a=@a0000134a&a0000135a=@a0000135a&a0000140a=@a0000140a&a0000144a=@a0000144a&a0000145a=@a0000145a&a0000146a=@a0000146a&a0000147a=@a0000147a&a0000148a=@a0000148a&bookSequenceNum=@bookSequenceNum&iDocId=@iDocId&iInputId=@iInputId");
		// The caller's @bookCustomerName value is sent under the name processCustomerName here,
		// while the query and edit pages send it as bookCustomerName.
		pageUrls.put("largeCashUndo", 						"svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.PreTaskProcess&keyType=@keyType&keyNum=@keyNum&phoneNum=@phoneNum&processCustomerName=@bookCustomerName&bookDate=@bookDate&bookOrgNum=@bookOrgNum&a0000134a=@a0000134a&a0000135a=@a0000135a&a0000140a=@a0000140a&a0000144a=@a0000144a&a0000145a=@a0000145a&a0000146a=@a0000146a&a0000147a=@a0000147a&a0000148a=@a0000148a&bookSequenceNum=@bookSequenceNum&iDocId=@iDocId&iInputId=@iInputId");
		pageUrls.put("noCardGetMoney", 						"app/23/01.jsp");//取现
		pageUrls.put("riskUrl", 							"app/06/0604/06_04_01.jsp");//理财风险评估
		pageUrls.put("privateJianJie", 						"app/market/pbssInfo/00.jsp");//私人银行简介
		pageUrls.put("privateshangXueYuan", 				"app/market/pbssInfo/01.jsp");//倾城商学院
		pageUrls.put("privateJiankangManeger", 				"app/market/pbssInfo/02.jsp");//健康管家
		pageUrls.put("privateShanglvtong", 					"app/market/pbssInfo/03.jsp");//商旅通
		pageUrls.put("privatetravel", 						"app/market/pbssInfo/04.jsp");//旅游资讯
		pageUrls.put("privateYishu", 						"app/market/pbssInfo/05.jsp");//艺术品投资
		pageUrls.put("privateLoveSport", 					"app/market/pbssInfo/06.jsp");//爱动天下
		pageUrls.put("privateLife", 						"app/market/pbssInfo/07.jsp");//尊贵生活
		pageUrls.put("privateJulebu", 						"app/market/pbssInfo/08.jsp");//倾城乐部
		pageUrls.put("privateAD", 							"app/market/pbssInfo/09.jsp");//通知
		pageUrls.put("privateBankShop", 					"app/market/pbss/01.jsp");//私人银行首页
		pageUrls.put("privateBankChanpin", 					"app/24/2401/01.jsp");//倾城秀品
		pageUrls.put("privateBankBuy", 						"app/24/2402/01.jsp");//购买查询
		pageUrls.put("privateBankSearch", 					"app/24/2403/01.jsp");//客服热线查询
		pageUrls.put("shortMsgQianYueManeger", 				"app/27/2701/04.jsp");	//短信签约管理页
		
		pageUrls.put("readShortMsg", 						"app/market/fund/01.jsp");
		pageUrls.put("myHuiGouShort", 						"app/25/2501/01_M.jsp");
		pageUrls.put("accountManeger", 						"app/25/2505/01_M.jsp");
		pageUrls.put("chanpingBuy", 						"app/25/2502/01_M.jsp");
		pageUrls.put("weituoSearch", 						"app/25/2503/01_L.jsp");// 汇购委托查询
		pageUrls.put("chanpinLieBiao", 						"app/market/fund/02_M.jsp");

		//密码控件随机数
		pageUrls.put("getCipherKey", 						"svt/CmbcRondom.shtml");

		pageUrls.put("huiLifeCard", 						"app/01/0101/08.jsp");
		pageUrls.put("nanjingqingnianka", 					"app/31/3102/01_M.jsp");

		// Puts creditcard_index_11 again with the value it already has, so the entry is unchanged.
		pageUrls.put("creditcard_index_11", 				"app/12/1208/01.jsp");//网银交易限额调整

		pageUrls.put("billMailKey", 						"app/12/1214/01.jsp");//邮寄信用卡账单的信息获取
		pageUrls.put("modifyEmailKey", 						"app/12/1214/02.jsp");//邮箱书信
		pageUrls.put("applicationStatusKeyforNotlogin",		"app/market/card/10.jsp");//非登陆信用卡卡片申请
		pageUrls.put("applicationStatusKey", 				"app/12/1214/03.jsp");//登陆后的信用卡申请
		
		pageUrls.put("myYuYueshengqing", 					"app/28/01.jsp?orgNum=@orgNum");//我要预约申请
		pageUrls.put("myYuYueSearch", 						"app/28/02.jsp");//我要预约查询

		pageUrls.put("accountSearchOtherAccount", 			"app/02/0204/01_M.jsp");//查询我的账户
		pageUrls.put("kuanghangZiJinOtherAccount", 			"app/02/0205/02_M.jsp");//跨行汇款
		pageUrls.put("kuaHangTongOtherAccount", 			"app/02/0206/01_M_01.jsp");//跨行通
		pageUrls.put("mkdaiban", 							"app/01/0101/09_D.jsp");//MKband
		pageUrls.put("zhifubao", 							"app/33/01_B.jsp");//三方存管用户查询
		pageUrls.put("Acount_business_URL",					"app/22/2201/01.jsp");//对公积账户管理
		pageUrls.put("banktransfer", 						"app/22/2202/01.jsp");//对公转帐
		pageUrls.put("interbanktransfer", 					"app/22/2203/05_01.jsp");//对公转帐
		pageUrls.put("businessCaiWushi", 					"app/22/2205/01.jsp");//对公财务查询
		pageUrls.put("sendMonney", 							"app/22/2204/01_M.jsp");//代办汇款	
		pageUrls.put("transferLimit", 						"app/20/2002/01.jsp");//转账限额修改
		pageUrls.put("inAccountManager", 					"app/20/2001/01.jsp");//收款账户管理
		pageUrls.put("jiehuiShengQing", 					"app/29/2901/01.jsp");//户籍人员申请
		pageUrls.put("huiGouShenqing", 						"app/29/2902/01.jsp");//汇购申请
		pageUrls.put("jiaoYiDetail", 						"app/29/2903/01.jsp");//交易详情
		pageUrls.put("waihuiPaiJia", 						"app/29/2904/02.jsp");//外汇牌价
		pageUrls.put("yingshangzhitongche", 				"app/32/3201/01.jsp");//赢商直通车
		pageUrls.put("jinjicun", 							"app/09/0908/01_M.jsp");
		
		pageUrls.put("yinqizhuanzhang",						"app/33/3301/01_M.jsp");
		
		
		//图片 或者url地址
		pageUrls.put("allYXHD_all", 						"svt/CmbcQualifyEnter.shtml");//积分商城引用
		// allYXHD_all and choujiang_url point to the same servlet, and getCommonUrl below does
		// too.
		pageUrls.put("choujiang_url", 						"svt/CmbcQualifyEnter.shtml");//积分商城引用
		pageUrls.put("systemExit_url", 						"svt/CmbcInvalidateSession.shtml");//主动退出
		pageUrls.put("smsCheck_url", 						"app/market/login/sendmes.jsp");
		pageUrls.put("beiguan_order_submit", 				"svt/BuyPHoneServlet.shtml?ostype=android&order=");//提交话费充值订单
		pageUrls.put("merchent_url", 						"svt/CmbcBusUrlDeal.shtml?url=@url&menuId=@menuId&latitude=@latitude&longitude=@longitude");		//公共方法打开商户接入的URL
		pageUrls.put("enc_merchent_url", 					"svt/CmbcAssembleUrlAction.shtml?url=@url&menuId=@menuId&latitude=@latitude&longitude=@longitude");//公共方法打开商户接入的URL(Encryption)
		// getUrl returns this key with only mbServerBaseUrl in front and no common parameters, so
		// the caller replaces @imagName in a plain path.
		pageUrls.put("newMerchantImg_url", 					"styles/theme/images/menu/@imagName");
		pageUrls.put("suggest_url", 						"svt/CmbcZuoFei.shtml");//投诉建议
		pageUrls.put("piliangzhuanzhang_url", 				"app/35/3501/01_M.jsp");//批量
		pageUrls.put("taiyuanshebao", 						"app/19/1907/01.jsp");//太原社保
		pageUrls.put("getCommonUrl", 						"svt/CmbcQualifyEnter.shtml");
		
	    pageUrls.put("daikuan_shenqin",                     "app/05/0508/01_M.jsp");//代办贷款
	    pageUrls.put("weixinkefu", 				    	    "app/market/SUGG/02.jsp");//微信客服
        // Same page as jinjicun, reached under another key.
        pageUrls.put("wodeminshengjin",                     "app/09/0908/01_M.jsp");
        pageUrls.put("mingshenjinzhuanzhang",               "app/09/0908/05_01.jsp");
        pageUrls.put("qianyueguanli",                       "app/09/0908/06_01.jsp");//签约管理
        pageUrls.put("QueryWebLoan",                        "svt/QueryWebLoan.shtml");//查询贷款
        pageUrls.put("leShengJin", 				   			"app/20/2003/01_01.jsp");//乐生金
        pageUrls.put("mbanknotice",                         "cmbcPub/pub02.html");//公告
        // Returned by getUrl as base plus path with no common parameters, like the merchant image
        // key.
        pageUrls.put("token", 								"svt/gt.shtml");
        pageUrls.put("twoDimenCodeRep", 					"svt/CmbcQRCodeVerify.shtml");//二维码回调
         //烟台通
        pageUrls.put("exiantong", 							"http://203.0.113.11:8098/webchat?");
        pageUrls.put("qrcodeTransactionHistory", 			"app/21/2103/01_09.jsp");//二维码历史交易
     //微信通讯录
        pageUrls.put("sendUUid", 							"ecshopMerchantTest/GatherInfo.shtml?info=@info");
        
        pageUrls.put("hotsearch", "svt/SerahHotSpot.shtml");//前10条热门搜索
        pageUrls.put("cookieKeepLive", "svt/KeepSession.shtml");//cookie登录保持
        // Unlike exiantong, this key is an ordinary page path, so it gets the server prefix and
        // the common parameters.
        pageUrls.put("getexiantong", "svt/menu.shtml");//获取烟台通
	}
	
	//初始化服务器地址结束


	//初始化手机端地址开始
	//可配置可不配置
	public static List itemListA = new ArrayList();//最开始的菜单
	public static List itemListB = new ArrayList();//第一个版本升级后的菜单
	public static List itemListC = new ArrayList();//第二个版本升级后的菜单

	/**
	 * Fills menuUrls from AppConfig2 values read at call time. Until this runs, menuUrls is empty
	 * and getUrl treats these keys as page keys under mbServerBaseUrl. Calling it again overwrites
	 * every entry with the current config values.
	 */
	public static void initMenuUrls(){
		// Each value is built by string concatenation when this method runs, so an AppConfig2
		// field that is null at that moment becomes the text "null" inside the address.
		menuUrls.put("INTEGRATION_MARKET_INDEX",		AppConfig2.integrationMarketUrl + "index.jsp?mobileType=android");//积分商城地址
		// Empty values are still keys of menuUrls, so getUrl takes its menu branch for them; with
		// debugMode false, appendCommonParams turns "" into
		// "?ostype=android&appType=2&versionType=2&appId=2&latitude=@latitude&longitude=@longitude&clientVersion=V".
		menuUrls.put("INTEGRATION_MARKET_LOGIN",		"");//积分商城关于登陆显示得的地址
		menuUrls.put("INTEGRATION_MARKET_LOAD_JSP",		"");
		menuUrls.put("YOUXI_DIANKA",					AppConfig2.gameUrl + "/wap/icmbcskiplogin.do?callback=");
		
		// Only the touch base URL comes from config; the path and the orderSource value are fixed.
		menuUrls.put("AIRPLANE",						AppConfig2.touchUrl + "/flight/?orderSource=50581");//国内机票
		menuUrls.put("internetTicketBaseUrlKey",		AppConfig2.internetTicketUrl + "welcome.aspx?mobileType=android");//网络选票市场
		menuUrls.put("internetTicketBaseTempUrlKey",	"");//网络选票市场
		menuUrls.put("railwayTicket",					AppConfig2.trainTicketUrl + "?&utm_source=minsheng");//国内火车票
		   //靠谱wap上线入口
		menuUrls.put("koudaigouwu",						AppConfig2.pocketShoppingUrl + "bank/bank/bankAction!execute.action?lat=@latitude&lng=@longitude");//靠谱购物
		menuUrls.put("minshenghuigou",						AppConfig2.pocketShoppingUrl + "shop/?lat=@latitude&lng=@longitude");//汇购
		 //袋鼠
		menuUrls.put("dy_feijipiao", 		                AppConfig2.ebiMbankUrl + "mbank/cmbc/dhFlight/home.do");//袋鼠飞机票
		menuUrls.put("dy_dianyingpiao", 		            AppConfig2.ebiMbankUrl + "mbank/cmbc/movie/home.do?lat=@latitude&lng=@longitude");//袋鼠电影票
		//去哪儿
		menuUrls.put("qunajipiao",		    "http://touch.qunar.com/h5/flight/?bd_source=cmbc");//去哪儿机票
		menuUrls.put("qunajiudian",			"http://touch.qunar.com/h5/hotel/?bd_source=cmbc");//去哪儿酒店
		menuUrls.put("qunahuoche",  "http://touch.qunar.com/h5/train/?bd_source=cmbc");//去哪儿火车票
		menuUrls.put("jipiaochaxun","http://touch.qunar.com/h5/user/usercenter?bd_source=cmbc");//去哪儿订单
		// Stored as the config value with nothing appended; getUrl's INTEGRATION_MARKET branch
		// later adds point parameters to it.
		menuUrls.put("INTEGRATION_MARKET_JIFENCAI",		AppConfig2.pointLotteryUrl);//积分彩地址
		
		menuUrls.put("jiaotongFK",		                AppConfig2.trafficUrl);
		menuUrls.put("beiGuanGouJi",		                AppConfig2.beiGuanPhoneUrl);
		 //华彩的地址
		menuUrls.put("huacai_caipiao",		                AppConfig2.lotteryUrl+"touch/");//华彩娱乐
		menuUrls.put("jiugecaipiao",		                AppConfig2.jiugeLotteryUrl);//九歌彩票
		//判断是否为正式环境
		if(AppConfig2.isRelease){
			menuUrls.put("duolabaonew", "http://m.duolabao.com/appshop/citylist.action?frpId=1001001&lat=@latitude&lng=@longitude");//多拉宝
			menuUrls.put("shangpin", AppConfig2.shangpinUrl + "/spindex!index");//商品市场
		}else{
			menuUrls.put("duolabaonew", "http://www.5117tao.com/appshop/citylist.action?frpId=1001001&lat=@latitude&lng=@longitude");//多拉宝
			menuUrls.put("shangpin",	AppConfig2.shangpinUrl + "/mobileshangpin");//商品市场
		}
		menuUrls.put("gouyouhui",		                AppConfig2.gouyouhuiUrl);//购友会
		menuUrls.put("hospitalapply",		                AppConfig2.partnerBankUrl);//儿童医院
		// Fixed absolute addresses; getUrl skips per-user parameters for the three hospital keys.
		menuUrls.put("hospitalExistsMobile",		                "http://203.0.113.10:8090/Ghyy/mobile/ExistsMobile");//儿童医院
		menuUrls.put("hospitalLoginByMobile",		                "http://203.0.113.10:8090/Ghyy/mobile/LoginByMobile");//儿童医院


		menuUrls.put("gotoAnyWhere",	                 	   AppConfig2.gotoAnywhereUrl);//任我行
		// @formalt, @formlng and @updatetime are placeholders that the caller replaces; they are
		// joined with & to whatever query the configured taxi URL already has.
		menuUrls.put("didiCar_url",                            AppConfig2.taxiUrl+"&maptype=baidu&fromlat=@formalt&fromlng=@formlng&d=@updatetime");//叫车 @formalt @formlng
		// These fixed addresses are listed in getUrl's no-extras keys, so they get only the common
		// parameters and no phone or user data.
		menuUrls.put("nightSellingChannel",				       "http://tcbeta.qunar.com/h5/hotel/lastminHotelCity?bd_source=cmbc");//去哪儿秒杀酒店频道
		menuUrls.put("nightSellingOrder",				       "http://tcbeta.qunar.com/h5/user/usercenter?bd_source=cmbc");//去哪儿秒杀酒店商品订单明细
		menuUrls.put("ticketChanner",				       "http://ticket.dogfood.piao.qunar.com/touch/index.htm?ex_track=bank_cmbcapp_menpiao");//去哪儿门票频道
		menuUrls.put("ticketOrder",				           "http://ticket.dogfood.piao.qunar.com/touch/order/list.htm?ex_track=bank_cmbcapp_menpiao");//去哪儿门票订单
		menuUrls.put("carChanner",				       	  "http://carbeta2.qunar.com/urban_bank.jsp?from=180");//去哪儿租车频道
		menuUrls.put("carOrder",				       	      "http://carbeta2.qunar.com/order.jsp?tp=3&from=180");//去哪儿租车订单
		menuUrls.put("groupBuyChanner",					  "http://touch2.ms.beta.qunar.com/h5/group/grouplist?biz_src=CMBC");//去哪儿团购频道
		menuUrls.put("groupBuyOrder",					  "http://touch2.ms.beta.qunar.com/h5/group/grouporderlist?biz_src=CMBC");//去哪儿团购订单

		// The value is the configured menu URL itself, with nothing appended here.
		menuUrls.put("zxweidenglu",	AppConfig2.menuUrl);//zxs未登录
		// @city is a placeholder for the caller; getUrl still appends the common parameters to
		// this external address.
		menuUrls.put("pm25RequestUrl", "http://www.pm25.in/api/querys/pm2_5.json?city=@city&token=YOUR_PM25_TOKEN&stations=no");
	}
	//初始化手机端地址结束
	
	//组装地址信息
	public static String buildServerUrl(String key) {
		// Joins netServerBaseUrl and the template, then adds ostype, versionType and clientVersion.
		// Unlike appendCommonParams it adds no appType, appId or location placeholders, and
		// versionType is appended at the end rather than inserted.
		StringBuffer buffer = new StringBuffer();
		// The base is read from AppConfig2 on each call, so a changed server address takes effect
		// for the next URL built.
		buffer.append(AppConfig2.netServerBaseUrl);
		
		buffer.append(urlTemplates.get(key));
		
		//添加客户端版本号和操作系统类型
		if(-1 == buffer.indexOf("ostype=android")) {//不存在
			// The "?" search covers the whole buffer, base URL included, so it decides whether
			// ostype joins with "?" or "&".
			if(-1 == buffer.indexOf("?")) {//第一个参数
				buffer.append("?ostype=android");
			}else {//不是第一个参数
				buffer.append("&ostype=android");
			}
		}
		//添加AppVersion 版本
		
		if(buffer.indexOf("&versionType") == -1){//没有包含这个字段
			// debugMode is read here at call time, unlike the debug-dependent templates, which
			// were fixed when the class was initialised.
			if(AppConfig2.debugMode){
				buffer.append("&versionType=1");
			}else{
				buffer.append("&versionType=2");
			}
		}
		
		// "ostype=android" is 14 characters, so pos is the index just after it. Example with
		// debugMode false: template
		// "mobile.shtml?action=act047&mobileMac=@mobileMac&mobileType=android" gets
		// "&ostype=android" and then "&versionType=2", and clientVersion is inserted after the
		// marker, giving "…&mobileType=android&ostype=android&clientVersion=V&versionType=2".
		int pos = buffer.indexOf("ostype=android")+14;
		buffer.insert(pos, new StringBuffer("&clientVersion=").append(AppConfig2.appVersion).toString());

		AppLog.debug(LOG_TAG, "URL标识:"+buffer.toString());
		return buffer.toString();
	}
	
	private static void appendCommonParams(StringBuffer buffer, boolean isPageUrl) {
		//添加客户端版本号和操作系统类型
		if(-1 == buffer.indexOf("ostype=android")) {//不存在
			if(-1 == buffer.indexOf("?")) {//第一个参数
				buffer.append("?ostype=android");
			}else {//不是第一个参数
				buffer.append("&ostype=android");
			}
		}
		
		// pos is computed once, before anything is inserted. clientVersion goes in at pos first,
		// and the prefix built below goes in at the same pos later, so the prefix ends up between
		// the ostype marker and &clientVersion.
		int pos = buffer.indexOf("ostype=android")+14;
		buffer.insert(pos, new StringBuffer("&clientVersion=").append(AppConfig2.appVersion).toString());
		
		StringBuffer prefix = new StringBuffer();
		// The presence checks run after clientVersion has been inserted and match only names
		// preceded by "&"; each missing name is collected into prefix, not inserted one by one.
		if(buffer.indexOf("&appType") == -1){
			if(AppConfig2.debugMode){
				prefix.append("&appType=1");
			}else{
				prefix.append("&appType=2");
			}		
		}
		
		//添加AppVersion 版本
		if(buffer.indexOf("&versionType") == -1){//没有包含这个字段
			if(AppConfig2.debugMode){
				prefix.append("&versionType=1");
			}else{
				prefix.append("&versionType=2");
			}		
		}	
		if(buffer.indexOf("&appId") == -1){//没有包含这个字段
			if(AppConfig2.debugMode){
				prefix.append("&appId=1");
			}else{
				prefix.append("&appId=2");
			}		
		}
		
		// The placeholder pair is added only when neither "&latitude" nor "&longitude" appears; if
		// one of them is present, nothing is added.
		boolean xfront = buffer.indexOf("&latitude") != -1;
		boolean yfront = buffer.indexOf("&longitude") != -1;
		if(!xfront && !yfront){
			prefix.append("&latitude=@latitude&longitude=@longitude");
		}
		// 用户特定的参数信息
		if (isPageUrl) {
			//系统版本号
			if(buffer.indexOf("&deviceSysVersion") == -1){
				// The OS version is inserted as a literal value, not a placeholder, so page URLs
				// carry it without any substitution by the caller.
				prefix.append("&deviceSysVersion=").append(AndroidUtil.getOsVersion());
			}
			// funcMenuId and @cityCode are added only while the session holds a MenuBean; without
			// one, page URLs get just the device version among the user-specific fields.
			if(UserSession.getInstance().getMenuBean()!=null){
				MenuBean userBean=UserSession.getInstance().getMenuBean();
				if(buffer.indexOf("&funcMenuId") == -1){
					// The menu id is read from the session's current MenuBean at call time, so the
					// same key can give different URLs as the user moves between menus.
					prefix.append("&funcMenuId=" + userBean.getMenuId());
				}
				if(buffer.indexOf("&cityCode") == -1){
					prefix.append("&cityCode=@cityCode");
				}
			}
		}
		// Example with debugMode false and no MenuBean: "B/p.jsp?ostype=android&clientVersion=V"
		// becomes
		// "B/p.jsp?ostype=android&appType=2&versionType=2&appId=2&latitude=@latitude&longitude=@longitude&deviceSysVersion=X&clientVersion=V".
		buffer.insert(pos, prefix.toString());
	}
	
	/**
	 * 获取真实地址
	 * @param key
	 */
	public static String getUrl(String key) {
		// The key must not be null, since key.equals is called first. The fixed keys below return
		// first, then menuUrls, then pageUrls. Menu URLs are used without a server prefix and may
		// get key-specific extras. Page URLs get mbServerBaseUrl and the page-only common
		// parameters.
		String url="";
		
		// These three keys return whatever pageUrls stores for them as is, with no server prefix
		// and no common parameters.
		if(key.equals("bigcashQueryUrl_p")){
			url=pageUrls.get(key);
			return url;
		}
		if(key.equals("bigcashEditUrl_p")){
			url=pageUrls.get(key);
			return url;
		}
		if(key.equals("bigcashUndoUrl_p")){
			url=pageUrls.get(key);
			return url;
		}
		// The stored value is a complete address, so it is returned before a base URL or
		// parameters could be added to it.
		if(key.equals("exiantong")){
			url=pageUrls.get(key);
			return url;
		}
		// Only the server address is prefixed; the @imagName placeholder stays for the caller and
		// no ostype or version parameters follow the image path.
		if(key.equals("newMerchantImg_url")){//商户的图片地址不拼接公共参数
			url=AppConfig2.mbServerBaseUrl + pageUrls.get(key);
			return url;
		}
		if(key.equals("token")){
			url=AppConfig2.mbServerBaseUrl + pageUrls.get(key);
			return url;
		}
		// Any key present in menuUrls, including one mapped to "", takes this branch, so a key in
		// both maps never reaches pageUrls.
		if(menuUrls.containsKey(key)) {//手机端址
			// The session is fetched once here and used by the per-key branches below for the
			// phone, ids and login state.
			UserSession sessionInfo = UserSession.getInstance();
			
			String cellUrl = menuUrls.get(key);
			StringBuffer buffer = new StringBuffer(cellUrl);
			// isPageUrl is false, so menu URLs get no OS version, funcMenuId or @cityCode, only
			// the version, app and location parameters.
			appendCommonParams(buffer, false);
			url = buffer.toString();
			AppLog.info(LOG_TAG, "获取"+url);
			
			// The test is contains, not equals, so any key containing this text returns right
			// after the common parameters.
			if(key.contains("woyaobanCard_url")) 
			{
				//金钥匙相应接口的外链地址，由于配置表中存在属性值，此处先不进行拼接
				return url;
			}
			// This test looks at the URL text, not the key, and adds the app version name once;
			// when "&VersionNum=" is already present, the URL moves on to the key checks below.
			if(url.contains("wapserver/outer/index.html") && !url.contains("&VersionNum=")) {
			
				if(url.contains("?")) {
					url += "&VersionNum=";
				}else {
					url += "?VersionNum=";
				}
				
				 // The version name comes from the activity that AppManager holds when getUrl is
				 // called.
				 url += AndroidUtil.getAppVersionName(AppManager.getInstance().getActivity());
			}else if(key.contains("common_merchent_url")|| key.contains("newMerChent_url") || key.contains("cradit_CommonUrl") 
					|| key.contains("merchantMenuUrl") || key.contains("choujiang_loadpage") || key.contains("nightSellingChannel")
					 || key.contains("nightSellingOrder")|| key.contains("ticketChanner")|| key.contains("ticketOrder")
					 || key.contains("carChanner")|| key.contains("carOrder")|| key.contains("groupBuyChanner")|| key.contains("groupBuyOrder")||key.contains("jiaotongFK") ||key.contains("huacaicaipiao_url")){
				//这些地址不再拼接额外参数
			}else {
				// The value sent is the encryption of phone + "|" + encryptParam with every 'A'
				// and 'C' swapped, then URL-encoded. Example: encrypted text "AC1C" is sent as
				// "CA1A". The URL already has a query here, so it is joined with "&param=".
				if (key.contains("BeiGuan_dianXin_url")) {
					//北冠手机充值根据文档要求加密
					try {
						char[] strToBytetoString;
						new CipherUtils();
							strToBytetoString = CipherUtils.encrypt((sessionInfo.getPhone()+"|"+sessionInfo.getEncryptParam()).getBytes("UTF-8")).toCharArray();

						StringBuilder newStr=new StringBuilder();
						for (char s : strToBytetoString) {
							if (s=='A') {
								newStr.append('C');
							}else if (s=='C') {
								newStr.append('A');
							}else {
								newStr.append(s);
							}
						}
						if (url.contains("?")) {
							return url+"&param="+URLEncoder.encode(newStr.toString(),"UTF-8");
						}else {
							return url+"?param="+URLEncoder.encode(newStr.toString(),"UTF-8");
						}

					} catch (UnsupportedEncodingException e) {
						// If encoding fails, the stack trace is printed and the key continues into
						// the checks below, where it can still get other parameters.
						e.printStackTrace();
					}
				}
				// For the three hospital keys, the URL keeps only the common parameters.
				if (key.contains("hospitalapply")||key.contains("hospitalExistsMobile")||key.contains("hospitalLoginByMobile")) {
					//儿童医院的地址不再拼接额外参数
				}
				else {//根据menuBean来拼装
					// Point-market keys go to appendPointParams whether or not the user is logged
					// in; that method decides which fields to send from the session state.
					if(key.startsWith("INTEGRATION_MARKET")) {
						url = appendPointParams(url);
					}
				
					//如果是登陆状态则拼接登陆手机号
					else if(sessionInfo.isLogin() && 
							!key.equals("dy_feijipiao_jspurl")&&
							!key.equals("dy_dianyingpiao_jspurl")&&
							!key.equals("duolabaonew")&&
							!key.equals("DUOLABAO_JSP")&&
							!key.contains("yinXiaoQu_commit_jspurl")){//登陆



						if (key.startsWith("dy_feijipiao")||
							key.startsWith("dy_dianyingpiao")) {
							AppLog.debug(LOG_TAG, "getTransPath cpt_func_ "+"为电银飞机票/电影票拼接上手机号");
							// The common parameters were appended just before, so the URL is
							// normally non-blank here; the branch only chooses "&" or "?" to join
							// userId.
							if(StringUtils.isNotBlank(url) && url.contains("?")) {
								url += "&userId=" +	sessionInfo.getPhone();
							}else{
								url += "?userId=" + sessionInfo.getPhone();
							}
						}else if(key.startsWith("jiugecaipiao")){
							AppLog.debug(LOG_TAG, "getTransPath cpt_func_ "+"为九歌彩票拼接上手机号");
							if(StringUtils.isNotBlank(url) && url.contains("?")) {
								// The phone number is passed through StringUtil.encodeUserId
								// before it is sent, unlike the other keys here, which send it as
								// it is.
								url += "&userId=" +	StringUtil.encodeUserId(sessionInfo.getPhone());
							}else{
								url += "?userId=" + StringUtil.encodeUserId(sessionInfo.getPhone());
							}
						}else if (key.startsWith("internetTicket")||
								key.startsWith("shangpin")) {//网络票务市场 商品超市拼接手机号
							if(StringUtils.isNotBlank(url) && url.contains("?")) {
								url += "&phoneNumber=" +	sessionInfo.getPhone();
							}else{
								url += "?phoneNumber=" + sessionInfo.getPhone();
							}
						}else if (key.startsWith("koudaigouwu")) {//靠谱购物
							if(StringUtils.isNotBlank(url) && url.contains("?")) {
								url += "&userid=" +	sessionInfo.getPhone();
							}else{
								url += "?userid=" + sessionInfo.getPhone();
							}
						}else if(sessionInfo.isLogin()&& url.indexOf(AppConfig2.qunarDomain)>=0){
							url=appendPhoneParams(url);//拼接手机号
							AppLog.info(LOG_TAG, "去哪儿的加载的url:"+url);
						}
						else if (key.equals("YOUXI_CHONGZHI_URL") || key.equals("YOUXI_DIANKA") || key.equals("beiGuanGouJi")) {//优惠商城手机充值 手机电卡拼接
							// replaceFirst reads its replacement as a regex replacement, so a "$"
							// or "\" inside a session value is taken as a group reference or
							// escape rather than copied literally.
							String params = "mobileType=android&userId=@custId&user=@phone&userName=@userName"
							.replaceFirst("@custId", sessionInfo.getCustId())
							.replaceFirst("@userName", sessionInfo.getUserName())
							.replaceFirst("@phone", sessionInfo.getPhone());
						
							if(StringUtils.isNotBlank(url) && url.contains("?")) {
								url += "&" + params;
							}else{
								url += "?" + params;
							}
						}
						else {//wap上线版本
							// Adds the app version for the outer wap page when no key-specific
							// branch above matched and the URL has no "&VersionNum=" yet.
							if(url.contains("wapserver/outer/index.html") && !url.contains("&VersionNum=")) {
								url += "&VersionNum=";
								url += AndroidUtil.getAppVersionName(AppManager.getInstance().getActivity());
							}
						}
					}
				}
			}
		}
		else {
			
			StringBuffer buffer = new StringBuffer();
			// Page paths are relative to mbServerBaseUrl, which is read when getUrl is called.
			buffer.append(AppConfig2.mbServerBaseUrl);
			
			String url2 = pageUrls.get(key);
			
			
			// A leading slash on the stored path is dropped before it is joined to mbServerBaseUrl.
			// An unknown key leaves url2 null, which is appended as "null". An empty value gives
			// the server address plus common parameters only.
			if(!TextUtils.isEmpty(url2) && url2.startsWith("/")) {
				// Only one leading slash is removed, so "/app/x.jsp" is joined as "app/x.jsp"
				// after the base URL.
				url2 = url2.substring(1);
			}
			
			buffer.append(url2);
			
			AppLog.debug(LOG_TAG, "URL标识:"+buffer.toString());
			
			// Here isPageUrl is true, so page URLs also get the OS version and, when a menu is
			// set, funcMenuId and @cityCode.
			appendCommonParams(buffer, true);
			
			url = buffer.toString();
		}
		
		return url;
	}
	
	/**
	 * Adds point-market parameters to url from the current UserSession. With a blank pay result,
	 * it sends the user info and exchange fee; otherwise it sends the URL-encoded pay result under
	 * the name pointExchangeFee. The result is joined with "&" or "?" depending on the existing
	 * query.
	 */
	public static String appendPointParams(String url) {
		UserSession sessionInfo = UserSession.getInstance();
		
		// The pay result chooses the mode: a blank value means a normal visit, and a set value
		// means returning from a payment.
		if(StringUtils.isBlank(sessionInfo.getPayResult())) {
			String params = null;
			// User info is sent only when the session has a customer id; a blank user info becomes
			// an empty value instead of being left out.
			if(sessionInfo.getCustId() != null) {//客户号
				String userInfo = sessionInfo.getUserInfo();
				
			
				params = "mobileType=android&userInfo=@userInfo&pointExchangeFee=@pointExchangeFee"
					.replace("@userInfo", StringUtil.isEmpty(userInfo)?"":userInfo)
					.replace("@pointExchangeFee", sessionInfo.getPointExchangeFee());
				
			
				
			}
			// This check runs after the customer-id branch and replaces its params, so a
			// logged-out user gets only the exchange fee even when a customer id is stored.
			if(UserSession.getInstance().isLogin() == false) {//没有登陆
				params = "mobileType=android&pointExchangeFee=@pointExchangeFee"
				.replaceFirst("@pointExchangeFee", sessionInfo.getPointExchangeFee());
			}
			
			// Joins params with "&" when the URL already has a query; for a blank URL the result
			// starts with "?".
			if(StringUtils.isNotBlank(url) && url.contains("?")) {
				url += "&" + params;
			}else{
				url += "?" + params;
			}
		}else{//有值则
			try {
				if(StringUtils.isNotBlank(url) && url.contains("?")) {
					// The pay result is URL-encoded before it is placed, so it holds no "$" or "\"
					// and replaceFirst copies it literally; for example "a b" is sent as "a+b".
					String params = "mobileType=android&pointExchangeFee=@payresult".replaceFirst("@payresult", URLEncoder.encode(sessionInfo.getPayResult(), "UTF-8"));
					url += "&" + params;
				}else{
					// In pay-result mode a URL without a query, or a blank one, comes back as "",
					// not as the input URL.
					url = "";
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// On an encoding failure the method returns "" rather than a URL without the pay
				// result.
				url = "";
			}
		}
		
		return url;
	}


	/**
	 * Adds mobileType, phone number and user name for a logged-in user. A blank URL, or a user who
	 * is not logged in, gets the input returned unchanged. Example: "h/p" with phone P and name N
	 * becomes "h/p?mobileType=android&phoneNo=P&userName=N".
	 */
	public static String appendPhoneParams(String url) {
		UserSession sessionInfo = UserSession.getInstance();
		if (!StringUtils.isBlank(url)) {//如果url不为空
			StringBuffer buffer=new StringBuffer(url);
			// Login is checked after the buffer is built, so a logged-out user gets the original
			// url string back.
			if (!UserSession.getInstance().isLogin()) {//如果用户没有登陆
				return url;
			}
			if (url.contains("?")) {//如果url有参数传递
				buffer.append("&");
			}else {
				buffer.append("?");
			}
			buffer.append("mobileType=android&phoneNo=@phoneNo&userName=@userName");

			// @userName is replaced before @phoneNo, each with replaceFirst, so only the first
			// occurrence of each token is filled and the values are read as regex replacements.
			String params = buffer.toString()
			.replaceFirst("@userName", sessionInfo.getUserName())
			.replaceFirst("@phoneNo", sessionInfo.getPhone());
			return params;
		}
		// Reached only for a blank URL, which is returned as given.
		return url;
	}
}
