/*
 * Turns a tapped menu entry into a screen launch through the activity this navigator holds.
 * handleMenu reads the entry's function code and tests it against a chain of branches, substring
 * matches first and exact matches after. Codes it doesn't match go to handleFunction, which tests
 * more exact codes and does nothing for unknown ones. Web features store their URL in
 * UrlManager.menuUrls under a key and then call startHomeActivity, which passes only that key as
 * load_url, so the put must come before the launch. The points-mall path hands off to
 * PointsQueryHelper and SessionCallback, which call back into startHomeActivity and the held
 * activity.
 */
package cn.com.brinevik.mbank.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.ChangeSkinActivity;
import cn.com.landania.mbank.activity.HazardHintActivity;
import cn.com.landania.mbank.activity.ListViewActivity;
import cn.com.landania.mbank.activity.MoreServiceActivity;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.contactus.ContactUsActivity;
import cn.com.landania.mbank.activity.creditcard.XinYongKa;
import cn.com.landania.mbank.activity.eshop.EShopeMerchantActivity;
import cn.com.landania.mbank.activity.financialassistant.MoneyAssistantActivity;
import cn.com.landania.mbank.activity.mobile.PointsQueryHelper;
import cn.com.landania.mbank.addmenu.AddMenuActivity;
import cn.com.landania.mbank.addmenu.AddMyAccountActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.electicorder.OrderVerify;
import cn.com.landania.mbank.cache.UrlHostUtils;
import cn.com.brinevik.mbank.bean.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：跳转到homeActivity的控制类
 */

public final class MenuNavigator {
    private static MenuNavigator instance;
    /**
     * Package-private so SessionCallback and MessageRunnable can reach the activity through
     * navigator.activity; every launch in this class goes through it.
     */
    YTActivity activity;
    /**
     * Tag used for every AppLog debug and error call in this class.
     */
    public String logTag = "UiModeCode";

    private MenuNavigator(YTActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new navigator, so a navigator only ever launches screens through
     * the activity it was created with. Create a new one per activity.
     */
    public static MenuNavigator create(YTActivity activity) {
        MenuNavigator navigator = new MenuNavigator(activity);
        return navigator;
    }

    /**
     * 根据菜单标签获取对应的activity
     */
    public static Class getActivityClass(String url) {

        // Matches by exact string equality, so case and spacing must match the menu tag exactly;
        // for example "10011" returns AddMenuActivity.
        if ("carServer".equals(url)
                || "hasImage".equals(url)
                || "noImage".equals(url)) {
            return ListViewActivity.class;
        } else if ("moreService".equals(url)) {
            return MoreServiceActivity.class;
        } else if ("huiDanOrder".equals(url)) {
            return OrderVerify.class;
        } else if ("merChentShop".equals(url)) {
            return EShopeMerchantActivity.class;
        } else if ("carServer".equals(url)) {
            return ListViewActivity.class;
        } else if ("10011".equals(url)) {
            return AddMenuActivity.class;
        } else if ("10012".equals(url)) {
            return AddMyAccountActivity.class;
        } else if ("safeNotice".equals(url)) {
            return HazardHintActivity.class;
        } else if ("jinRongZhuShou".equals(url)) {
            return MoneyAssistantActivity.class;
        } else if ("guanYuWoMen".equals(url)) {
            return ContactUsActivity.class;

        }
        // Any unmatched tag, including a null url (equals on a literal is false for null), yields
        // null, so callers must check before building an Intent.
        return null;
    }


    /**
     * 启动私人银行的页面
     */
    private void startPrivateBankActivity(String titleName, String actionUrl, String pageNum) {
        // The three values go in as Bundle strings; pageNum is a digit string from "0" to "7"
        // supplied by the private-bank branches of handleFunction.
        Bundle bundle = new Bundle();
        bundle.putString("titleName", titleName);
        bundle.putString("action_url", actionUrl);
        bundle.putString("activityId", pageNum);
        AppLog.debug(logTag, "传递的参数。" + bundle);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // An implicit intent identified only by its action string, so Android starts whichever
        // activity declares this action.
        intent.setAction("cn.com.landania.mbank.xw.activity.privatebank.ShangShcoolActivity");
        activity.startActivity(intent);
    }

    /**
     * 跳转到HomeActivity
     */
    void startHomeActivity(String url, boolean isNotShowTitle, String busiId) {
        // Package-private because SessionCallback.onNavigate calls it. url is not a web address
        // but a key that the caller has already put into UrlManager.menuUrls; action_url is always
        // null here.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("action_url", null);
        bundle.putString("load_url", url);
        bundle.putString("titleName", "滴滴打车");
        bundle.putBoolean("isNotShowTitle", isNotShowTitle);
        bundle.putString("busiId", busiId);
        intent.putExtras(bundle);
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        activity.startActivity(intent);
        // Passing 0 for both animations turns off the transition, so the new screen appears
        // without the default slide.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开待激活或者已激活的"我的信用卡"
     */
    private void openCreditCardWeb(MenuBean menuBean) {
        // Hands the whole MenuBean over as a Parcelable, so the target screen gets every field of
        // the entry and not just its URL.
        Intent intent = new Intent();
        intent.setAction("cn.com.landania.mbank.xw.activity.account.CreditCardWebActivity");
        Bundle bundle = new Bundle();
        bundle.putParcelable("menuBean", menuBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 去处理按钮的点击事件
     *
     * @param menuBean
     */
    public final void handleMenu(MenuBean menuBean) {
        // One Intent is shared by all branches that only need to set an action; branches that need
        // their own extras or a second launch create separate intents.
        Intent intent = new Intent();

        // funcCode must not be null, because the first branch calls contains on it.
        String number = menuBean.getFuncCode();
        String actionUrl = menuBean.getActionUrl();
        // These early branches use contains, so any code with the tag inside it matches, and the
        // first match in this order wins over every later branch.
        if (number.contains("func_dianYingPiao")) {// 电影票
            // The query is joined with "?", so actionUrl must not already have one: "m/list"
            // becomes "m/list?lat=@latitude&lng=@longitude", with the @ tokens left as literal
            // text.
            actionUrl += "?lat=@latitude&lng=@longitude";
            UrlManager.menuUrls.put("dy_dianyingpiao", actionUrl);
            startHomeActivity("dy_dianyingpiao", true, "1006");
        } else if (number.contains("func_bianJieDaChe")) {
            // Joined with "&", so actionUrl must already carry a query; if it were null, string
            // concatenation would give "null&maptype=...".
            String didiUrl = actionUrl + "&maptype=baidu&fromlat=@formalt&fromlng=@formlng&d=@updatetime";
            UrlManager.menuUrls.put("didiCar_url", didiUrl);
            // Unlike the neighbouring branches, the busiId comes from the menu entry and not from
            // a fixed value.
            startHomeActivity("didiCar_url", false, menuBean.getBusiId());

        } else if (number.contains("func_planeTicket")) {// 机票
            // Each of these branches stores the URL under its own fixed key and starts the home
            // screen with the title hidden and a fixed busiId for that feature.
            UrlManager.menuUrls.put("qunajipiao", actionUrl);
            startHomeActivity("qunajipiao", true, "1013");
        } else if (number.contains("func_huoCheTicket")) {// 火车票
            UrlManager.menuUrls.put("qunahuoche", actionUrl);
            startHomeActivity("qunahuoche", true, "1014");
        } else if (number.contains("func_jiuDianYuDing")) {// 酒店预订
            UrlManager.menuUrls.put("qunajiudian", actionUrl);
            startHomeActivity("qunajiudian", true, "1015");
        } else if (number.contains("func_dingDanSearch")) {// 机票查询
            UrlManager.menuUrls.put("jipiaochaxun", actionUrl);
            // No busiId is given for this feature, so null goes into the bundle.
            startHomeActivity("jipiaochaxun", true, null);

        } else if (number.contains("func_youXiDianka")) {//游戏点卡
            UrlManager.menuUrls.put("YOUXI_DIANKA", actionUrl);
            startHomeActivity("YOUXI_DIANKA", true, "1002");
        } else if (number.contains("func_gouWu")) {//购物
            UrlManager.menuUrls.put("shangpin", actionUrl);
            startHomeActivity("shangpin", true, "1009");
        } else if (number.contains("func_jiugeCaiPiao")) {//九个彩票
            UrlManager.menuUrls.put("jiugecaipiao", actionUrl);
            startHomeActivity("jiugecaipiao", true, "1011");
        } else if (number.contains("func_huacaicaipiao")) {//华彩彩票
            UrlManager.menuUrls.put("huacai_caipiao", actionUrl);
            startHomeActivity("huacai_caipiao", true, "1010");
        } else
            if (number.contains("func_lingYuanGouJi")) {
                // busiId is taken from the menu entry here as well.
                UrlManager.menuUrls.put("beiGuanGouJi", actionUrl);
                startHomeActivity("beiGuanGouJi", true, menuBean.getBusiId());
            } else if (number.contains("func_woYaoBanCard")) {
                // If put throws, the error is only logged and the partly built body is still sent
                // through requestCommonUrl.
                JSONObject body = new JSONObject();
                try {
                    body.put("TransId", "sendCreditCardInfo");
                    body.put("rqType", "card");
                } catch (JSONException e) {
                    AppLog.error(logTag, e.getMessage());
                }
                activity.requestCommonUrl(body);
            } else if (number.contains("func_erWeiManShouKuan")) {//二维码收款
                // Clears the scan type before opening the capture view; func_saoYiSaoFuKuan in
                // handleFunction sets "twoCodePay" before opening the same action.
                UserSession.getInstance().setScanType(null);
                intent.setAction("cn.com.landania.mbank.xw.encoding.captureView");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            } else if (number.contains("func_wangDianPaiHao")) {//网点取号
                // The same node action is opened by func_xianJinYuYue and func_wangDianJiPaiHao
                // with a "which" extra; this branch sends no extras.
                intent.setAction("cn.com.landania.mbank.xw.action.node");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            } else if (number.contains("func_privateBank")) {//私人银行
                intent.setAction("cn.com.landania.mbank.xw.activity.privatebank.PrivateBankOtherMainActivity");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            } else if ("func_zhangHuChaXun".equals(number)) {//常用功能：账户查询
                intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.AccountSearchActivity");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            } else if ("func_chuXuFuWu".equals(number)) {//常用功能：储蓄服务
                // This branch, the loan branch and the personal-settings branch do not call
                // overridePendingTransition, so the default transition plays.
                intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ChuXuServiceActivity");
                activity.startActivity(intent);
            } else if ("func_zhuanZhangHuiKuan".equals(number)) {//常用功能：转帐汇款
                intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ZhuanZhangActivity");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            } else if ("func_daiKuanFuWu".equals(number)) {//常用功能：贷款服务
                intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.DaikuanServiceActivity");
                activity.startActivity(intent);
            } else if ("func_xinYongKaFuWu".equals(number)) {//常用功能：信用卡服务
                intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CreditCardShortMsgActivity");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            } else if ("func_qianYueGuanLi".equals(number)) {//常用功能：签约管理
                intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ShortMsgSignIntroActivity");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            } else if ("func_xianJinYuYue".equals(number)) {//常用功能：现金预约
                // putExtras merges the bundle into the intent's extras, so the target gets both
                // the menuBean and which="2"; the queue-number branch below sends which="1".
                Bundle bundle = new Bundle();
                bundle.putString("which", "2");
                intent.putExtra("menuBean", menuBean);
                intent.putExtras(bundle);
                intent.setAction("cn.com.landania.mbank.xw.action.node");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            } else if ("func_wangDianJiPaiHao".equals(number)) {//常用功能：网点排号
                Bundle bundle = new Bundle();
                bundle.putString("which", "1");
                intent.putExtra("menuBean", menuBean);
                intent.putExtras(bundle);
                intent.setAction("cn.com.landania.mbank.xw.action.node");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            } else if ("func_geRenSheZhi".equals(number)) {//常用功能：个人设置
                Bundle bundle = new Bundle();
                // "which" is set only for users who are not logged in; logged-in users get an
                // empty bundle.
                if (!UserSession.getInstance().isLogin())
                    bundle.putString("which", "2");
                intent.putExtras(bundle);
                intent.setAction("cn.com.landania.mbank.xw.action.mobile.steup");
                activity.startActivity(intent);
            } else if ("func_jiFenShangCheng".equals(number)) {
                // The URL comes straight from the entry with "?mobileType=android" appended, so
                // the entry URL must not already contain a query.
                UrlManager.menuUrls.put("INTEGRATION_MARKET_INDEX", menuBean.getActionUrl() + "?mobileType=android");
                // The callback is set before either path so that the helper's result reaches
                // SessionCallback, which hides the loading view shown below and either shows a
                // message or calls startHomeActivity.
                PointsQueryHelper.setCallback(new SessionCallback(this));
                if (UserSession.getInstance().isLogin()) {
                    activity.showLoading();
                    PointsQueryHelper pointsQueryHelper = new PointsQueryHelper(activity);
                    // Logged-in users wait on the helper's worker; users who are not logged in
                    // skip the query and open the mall page at once.
                    pointsQueryHelper.worker.start();
                } else {
                    startHomeActivity("INTEGRATION_MARKET_INDEX", true, "1004");
                }

            } else if (number.equals("func_youhuiquan")) {
                UrlManager.menuUrls.put("koudaigouwu", actionUrl);
                startHomeActivity("koudaigouwu", true, "1007");
            } else if (number.equals("func_minshenghuigou")) {
                UrlManager.menuUrls.put("minshenghuigou", actionUrl);
                startHomeActivity("minshenghuigou", true, "1007");
            } else if (number.equals("func_duolabao")) {
                UrlManager.menuUrls.put("duolabaonew", actionUrl);
                // The session busiId is set to the same value that is passed to the home screen.
                UserSession.getInstance().setBusiId("00010006");
                startHomeActivity("duolabaonew", true, "00010006");
            } else if ("func_shoucang".equals(number)) {//收藏
                // When validateMerchantUrl returns false, this branch does nothing further.
                if (activity.validateMerchantUrl(menuBean)) {
                    // The entry's URL is kept in AppConfig.collectPagePath before the merchant
                    // page opens.
                    AppConfig.collectPagePath = menuBean.getActionUrl();
                    SharedPreferences s = activity.getSharedPreferences("tehuishanghuShoucang", Context.MODE_PRIVATE);
                    // A missing preference gives "", so the URL then ends in "merchShopId=" with
                    // an empty value.
                    String merchShopId = s.getString("merchShopId", "");
                    String machantUrl = UrlManager.getUrl("merchantMenuUrl");
                    // Picks the separator from the existing URL: "a/b?x=1" becomes
                    // "a/b?x=1&merchShopId=7" and "a/b" becomes "a/b?merchShopId=7".
                    if (machantUrl.contains("?")) {
                        machantUrl = machantUrl + "&merchShopId=" + merchShopId;
                    } else {
                        machantUrl = machantUrl + "?merchShopId=" + merchShopId;
                    }
                    // Any pageUrls entry under the same key is removed before the new URL goes
                    // into menuUrls, which is the map startHomeActivity's callers fill.
                    UrlManager.pageUrls.remove("merchantMenuUrl");
                    UrlManager.menuUrls.put("merchantMenuUrl", machantUrl);
                    startHomeActivity("merchantMenuUrl", menuBean.isNotShowTitle(), null);

                }

            } else if ("func_zhixiao".equals(number)) {//直销
                // The record is added before the login check, so it happens on both paths.
                UrlHostUtils.addRecord(UrlManager.getUrl("zxweidenglu"));

                if (UserSession.getInstance().isLogin()) {
                    // This repeats startHomeActivity inline so that the title, title flag and
                    // busiId come from the menu entry and not from the fixed values that method
                    // uses.
                    UrlManager.pageUrls.remove("merchantMenuUrl");
                    UrlManager.menuUrls.put("merchantMenuUrl", menuBean.getActionUrl());// WebView打开的URL
                    boolean flag = menuBean.isNotShowTitle();
                    String titleName = menuBean.getTitleName();
                    String busiId = menuBean.getBusiId();
                    Bundle bundle = new Bundle();
                    Intent intent1 = new Intent();
                    bundle.putString("action_url", null);
                    bundle.putString("load_url", "merchantMenuUrl");
                    bundle.putString("titleName", titleName);
                    bundle.putBoolean("isNotShowTitle", flag);
                    bundle.putString("busiId", busiId);
                    intent1.putExtras(bundle);
                    intent1.setAction("cn.com.landania.mbank.xw.action.home");
                    activity.startActivity(intent1);
                    activity.overridePendingTransition(0, 0);
                } else {
                    // A user who is not logged in goes to the account screen with the key
                    // "zxweidenglu" as action_url and isZX set to true.
                    intent.setAction("cn.com.landania.mbank.xw.action.account");
                    Bundle bundle = new Bundle();
                    bundle.putString("action_url", "zxweidenglu");
                    bundle.putBoolean("isZX", true);
                    bundle.putString("load_url", null);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
            } else if ("func_shenQingJinDuChaXun".equals(number)) {//申请进度查询
                if (UserSession.getInstance().isLogin()) {
                    String url2 = menuBean.getActionUrl();
                    Intent intent1 = new Intent();
                    intent1.setAction("cn.com.landania.mbank.xw.action.home");
                    Bundle bundle = new Bundle();
                    // Unlike the other web launches, this URL goes into pageUrls and its key is
                    // passed as action_url, with an empty load_url.
                    UrlManager.pageUrls.put("mbanknotice", url2);
                    bundle.putString("action_url", "mbanknotice");
                    bundle.putString("load_url", "");
                    bundle.putBoolean("isNotShowTitle", false);
                    intent1.putExtras(bundle);
                    activity.startActivity(intent1);
                    activity.overridePendingTransition(0, 0);
                } else {
                    intent.setAction("cn.com.landania.mbank.xw.action.account");
                    Bundle bundle = new Bundle();
                    // Users who are not logged in go to the account screen under a separate key.
                    bundle.putString("action_url", "applicationStatusKeyforNotlogin");
                    bundle.putString("load_url", null);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
            } else if ("func_guiJinShu".equals(number)) {//常用功能：贵金属
                //贵金属的主页跳转 M  登录  调真正的登录 再跳主页  没登录 就跳登录页  （开户和没开户）
                Intent intent1 = new Intent();
                UserSession userSession = UserSession.getInstance();
                // The target action is stored before the login check, so it is in the session even
                // when gotoLogin is called.
                userSession.setTargetAction("cn.com.landania.mbank.xw.action.mobile.metal");
                if (userSession.isLogin()) {
                    if ("cn.com.landania.mbank.xw.action.mobile.metal".equals("cn.com.landania.mbank.xw.action.mobile.metal")) {
                        Intent intent2 = new Intent();
                        // navigationLoaction is sent as the int 2, but only on the account-screen
                        // path below.
                        intent2.putExtra("navigationLoaction", 2);
                        // If the status check passes, the account screen opens on "metal_index_8";
                        // otherwise the metal screen itself opens.
                        if (YTActivity.checkNobleMetalStatus(activity.getApplicationContext())) {
                            intent2.putExtra("action_url", "metal_index_8");
                            intent2.setAction("cn.com.landania.mbank.xw.action.account");
                            activity.startActivity(intent2);
                            activity.overridePendingTransition(0, 0);
                        } else {
                            intent1.setAction("cn.com.landania.mbank.xw.action.mobile.metal");
                            activity.startActivity(intent1);
                            activity.overridePendingTransition(0, 0);
                        }
                    } else {
                        intent1.setAction("cn.com.landania.mbank.xw.action.mobile.metal");
                        activity.startActivity(intent1);
                        activity.overridePendingTransition(0, 0);
                    }
                } else {
                    // Users who are not logged in are sent to login with no screen launched from
                    // here.
                    activity.gotoLogin();
                }
            } else if ("func_creditCard".equals(number)) {//信用卡
                // Logged-in users get the web card page; everyone else gets XinYongKa through an
                // explicit intent, and both carry the MenuBean.
                if (UserSession.getInstance().isLogin()) {
                    openCreditCardWeb(menuBean);
                } else {
                    // 跳转到未登录信用卡
                    Intent activityPageIntent = new Intent(activity, XinYongKa.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("menuBean", menuBean);
                    activityPageIntent.putExtras(bundle);
                    activity.startActivity(activityPageIntent);
                    activity.overridePendingTransition(0, 0);
                }
            } else if ("func_myCreditCard".equals(number)) {
                // Opens the web card page with no login check.
                openCreditCardWeb(menuBean);
            } else if ("func_online_service".equals(number)) {
                // The loading view is shown first; BackgroundLauncher receives the activity and no
                // screen is launched from here.
                activity.showLoading();
                BackgroundLauncher.runInBackground(activity);
            } else {
                // Any code not matched above falls through here; codes that handleFunction doesn't
                // know are ignored.
                handleFunction(number);
            }
    }


    /**
     * 这个方法不属于市场按钮的点击事件
     *
     * @param number 点击时对应handleMenu方法number的值如果点击的事侧边菜单，那么number=menuBean.getFuncCode()
     */
    public final void handleFunction(String number) {
        // Every test here is an exact match, and there is no final else, so an unknown or null
        // number launches nothing.
        Intent intent = new Intent();
        if ("func_erWeiMaYanZheng".equals(number)) {//二维码验证
            // The capture view gets "str"="OrderVerify", which sets this launch apart from the two
            // other capture-view launches, neither of which sends it.
            intent.putExtra("str", "OrderVerify");
            intent.setAction("cn.com.landania.mbank.xw.encoding.captureView");
            activity.startActivity(intent);
        } else if ("func_codeYanZheng".equals(number)) {//代码验证
            intent.setAction("cn.com.landania.mbank.xw.electicorder.ClientVerifyCode");
            activity.startActivity(intent);
        } else if ("func_changeSkin".equals(number)) {//换肤
            // An explicit intent naming ChangeSkinActivity, unlike the action-based launches
            // around it.
            Intent changerSkin = new Intent(activity, ChangeSkinActivity.class);
            activity.startActivity(changerSkin);
        } else if ("func_dx_zhangHuYuEChaXun".equals(number)) {//短信银行的账户余额查询
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.AccountYuErSearchActivity");
            activity.startActivity(intent);
        } else if ("func_dx_zhangHuMingXiChaXun".equals(number)) {//短信银行的账户明细查询
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.AccountDetailSearchActivity");
            activity.startActivity(intent);
        } else if ("func_dx_chiYouLiCaiChaXun".equals(number)) {//短信银行的持有理财查询
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.AccountLiCaiFenErSearchActivity");
            activity.startActivity(intent);
        } else if ("func_dx_chiYouJiJinChaXun".equals(number)) {//短信银行的持有基金查询
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.AccountJiJinYuErSearchActivity");
            activity.startActivity(intent);
        } else if ("func_dx_kaiHuHangChaXun".equals(number)) {//短信银行的开户行查询
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.OpenAccountSearchActivity");
            activity.startActivity(intent);
        } else if ("func_dx_huoQiZhuanDingQi".equals(number)) {//短信银行的活期转定期
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ChuXuHuoQiToDingQiActivity");
            activity.startActivity(intent);
        } else if ("func_dx_dingQiZhuanHuoQi".equals(number)) {//短信银行的定期转活期
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ChuXuDingqiToHuoQiActivity");
            activity.startActivity(intent);
        } else if ("func_dx_qianShengQian".equals(number)) {//短信银行的钱生钱
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ChuXuMoneyToMoneyActivity");
            activity.startActivity(intent);
        } else if ("func_dx_tongZhiCunKuan".equals(number)) {//短信银行的通知存款
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ChuXuNoticeChunKuanActivity");
            activity.startActivity(intent);
        } else if ("func_dx_tongMingZhuanZhang".equals(number)) {//短信银行的同名转帐
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ZzSameNameActivity");
            activity.startActivity(intent);
        } else if ("func_dx_hangNeiZhuanZhang".equals(number)) {//短信银行的行内转帐
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ZzHangNeiZhuanZhangActivity");
            activity.startActivity(intent);
        } else if ("func_dx_kuaHangHuiKuan".equals(number)) {//短信银行的跨行汇款
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ZzKuaHangZhuanzActivity");
            activity.startActivity(intent);
        } else if ("func_dx_xinYongKaZhangDanChaXun".equals(number)) {//短信银行的信用卡账单查询
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcZhangDanSearchActivity");
            activity.startActivity(intent);
        } else if ("func_dx_xinYongKaEDuChaXun".equals(number)) {//短信银行的信用卡额度查询
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcErduSearchActivity");
            activity.startActivity(intent);
        } else if ("func_dx_xinYongKaJiFenChaXun".equals(number)) {//短信银行的信用卡积分查询
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcJiFenSearchActivity");
            activity.startActivity(intent);
        } else if ("func_dx_benHangXinYongKaHuanKuan".equals(number)) {//短信银行的本行信用卡还款
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcBenHangRefundActivity");
            activity.startActivity(intent);
        } else if ("func_dx_xinYongKaHuanKuanRiChaXun".equals(number)) {//短信银行的信用卡还款日期查询
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcHuanKuanDateActivity");
            activity.startActivity(intent);
        } else if ("func_dx_xinYongKaZhangDanDiZhiChaXun".equals(number)) {//短信银行的信用卡账单地址查询
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcBillAddressQueryActivity");
            activity.startActivity(intent);
        } else if ("func_jr_cunKuanLiLv".equals(number)) {//金融 存款利率
            intent.setAction("cn.com.landania.mbank.xw.activity.finance.save.rate");
            activity.startActivity(intent);
        } else if ("func_jr_daiKuanLiLv".equals(number)) {//金融 贷款利率
            intent.setAction("cn.com.landania.mbank.xw.activity.finance.loan.rate");
            activity.startActivity(intent);
        } else if ("func_jr_jiJinJingZhi".equals(number)) {//金融 基金净值
            intent.setAction("cn.com.landania.mbank.xw.activity.finance.fund");
            activity.startActivity(intent);
        } else if ("func_jr_jinRongJiSuanQi".equals(number)) {//金融 计算器
            intent.setAction("cn.com.landania.mbank.xw.action.financialassistant.menu");
            activity.startActivity(intent);
        } else if ("func_jr_ziFeiBiaoZhun".equals(number)) {//金融 资费标准
            intent.setAction("cn.com.landania.mbank.xw.activity.charge");
            activity.startActivity(intent);
        } else if ("func_saoYiSaoFuKuan".equals(number)) {//扫一扫付款
            UserSession userSession = UserSession.getInstance();
            // The scan type is set before the capture view opens, so it is already in the session
            // when that screen starts.
            userSession.setScanType("twoCodePay");
            intent.setAction("cn.com.landania.mbank.xw.encoding.captureView");
            activity.startActivity(intent);
        } else if ("func_mingShengKeFu".equals(number)) {//客服
            intent.setAction("cn.com.landania.mbank.xw.activity.contactus.OurServiceActivity");
            // The extra "more"="more" goes with this launch of the service screen.
            intent.putExtra("more", "more");
            activity.startActivity(intent);
        } else if ("func_shangXueYuan".equals(number)) {//私人银行 商学院
            //启动私人银行的页面  参数：0.商学院,1.健康管家,2.商旅通,3.旅行家,4.艺术馆,5.爱体育,6.悦生活,7.俱乐部
            startPrivateBankActivity("商学院", "privateshangXueYuan", "0");
        } else if ("func_jianKangGuanJia".equals(number)) {//私人银行 健康管家
            startPrivateBankActivity("健康管家", "privateJiankangManeger", "1");
        } else if ("func_shangLvTong".equals(number)) {//私人银行 商旅通
            startPrivateBankActivity("商旅通", "privateShanglvtong", "2");
        } else if ("func_lvXingJia".equals(number)) {//私人银行 旅行家
            startPrivateBankActivity("旅行家", "privatetravel", "3");
        } else if ("func_yiShuGuan".equals(number)) {//私人银行 艺术馆
            startPrivateBankActivity("艺术馆", "privateYishu", "4");
        } else if ("func_aiTiYu".equals(number)) {//私人银行 爱体育
            startPrivateBankActivity("爱体育", "privateLoveSport", "5");
        } else if ("func_YueShengHuo".equals(number)) {//私人银行 悦生活
            startPrivateBankActivity("悦生活", "privateLife", "6");
        } else if ("func_juLeBu".equals(number)) {//私人银行 俱乐部
            // Each private-bank branch passes its display title, page key and index in the fixed
            // order 0 to 7.
            startPrivateBankActivity("俱乐部", "privateJulebu", "7");
        }
    }

}
