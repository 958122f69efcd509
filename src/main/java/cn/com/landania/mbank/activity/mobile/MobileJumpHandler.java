/*
 * Routes a jump request to a screen by matching keywords in jumpUrl and codes in bizCode.
 * dispatchJump tests them in a fixed order. It either starts an activity by intent action, or
 * stores the URL in UrlManager.menuUrls under a key and opens the web view with that key. For the
 * integral market with a logged-in user, it shows loading and starts JumpQueryThread.
 * queryUserPoints on that thread fills UserSession, opens the market, and posts CommTimeoutTask,
 * SessionTimeoutTask and HideProgressTask back to the activity's mainHandler. isStoreUrl and
 * isOldBizCode let callers check beforehand whether a URL or code is one of the handled ones.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.Intent;
import android.os.Bundle;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.xml.XmlParser;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据跳转地址和业务编码分发页面跳转
 * 
 */
public final class MobileJumpHandler {
    /**
     * Package-private so the posted tasks can reach the activity. It is null when the handler is
     * built with the no-argument constructor.
     */
    YTActivity activity;
    /**
     * Several dispatchJump branches append query parameters to this field, so a second
     * dispatchJump on the same handler appends them again.
     */
    private String jumpUrl;
    private String bizCode;

    /**
     * Created once per handler. Java lets a thread start only once, so the logged-in integral
     * market branch can run queryUserPoints once per handler instance.
     */
    private Thread queryThread = new JumpQueryThread(this);

    public MobileJumpHandler(YTActivity activity, String jumpUrl, String bizCode) {
        this.activity = activity;
        this.jumpUrl = jumpUrl;
        this.bizCode = bizCode;
    }

    /**
     * Leaves activity, jumpUrl and bizCode null. dispatchJump then returns at its null check,
     * while isStoreUrl and isOldBizCode need the fields set.
     */
    public MobileJumpHandler() {

    }

    /**
     * 根据设定的action跳转页面
     * 
     * @param string
     */
    private void launchAction(String string) {
        // Implicit intent with no extras: it starts whatever activity declares this action in its
        // intent filter.
        Intent intent = new Intent();
        intent.setAction(string);
        activity.startActivity(intent);
    }

    /**
     * 打开webview页面
     * 
     * @param loadUrl
     * @param headToggle
     * @param id
     */
    private void openWebView(String loadUrl, boolean headToggle, String id) {
        // loadUrl is a key, not an address: dispatchJump first puts the real URL into
        // UrlManager.menuUrls under the same key. The title is the same for every page, action_url
        // is always null, and headToggle is passed as isNotShowTitle.
        Bundle extras = new Bundle();
        Intent intent = new Intent();
        extras.putString("action_url", null);
        extras.putString("load_url", loadUrl);
        extras.putString("titleName", "滴滴打车");
        extras.putBoolean("isNotShowTitle", headToggle);
        extras.putString("busiId", id);
        intent.putExtras(extras);
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        activity.startActivity(intent);
        // Zero for both animation resources turns off the open transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * jumpUrl是否包含本地处理的页面关键字
     * 
     * @return boolean
     */
    public boolean isStoreUrl() {
        boolean result = false;
        String[] temp = {"specialPreferenceStore", "integralStore", "bankNotification",
            "preferentialInformation", "newProductIntroduction",
            "bankDepositInterestRates", "bankLoanInterestRates", "fundValueOfOutput", "expensesStandard",
        "financeAssistant"};
        // Matches by substring, so any URL containing a keyword counts; for example
        // ".../integralStore?id=3" returns true. The keywords are the jumpUrl tests dispatchJump
        // uses for local screens and the two stores.
        for (String aTemp : temp) {
            if (jumpUrl.contains(aTemp)) {
                return true;
            }
        }
        return result;
    }

    /**
     * bizCode是否为需特殊跳转的业务编码
     * 
     * @return boolean
     */
    public boolean isOldBizCode() {
        boolean result = false;
        String[] temp = {"OLD11000", "OLD16001", "OLD15000", "OLD18000", "OLD13001", "OLD13002",
            "OLD13003", "OLD13004", "OLD14000", "OLD17000", "OLD16002", "OLD19000", "OLD18001",
            "MB213003"};
        // Matches with contains, so a code that embeds an entry, such as "XOLD11000", also counts.
        // The list holds the same fourteen codes as the bizCode branches of dispatchJump.
        for (String aTemp : temp) {
            if (bizCode.contains(aTemp)) {
                return true;
            }
        }
        return result;
    }

    public void dispatchJump() {
        Intent intent = new Intent();

        // Needs bizCode non-null whenever jumpUrl is set. An empty bizCode stops the jump even
        // when jumpUrl alone would match a branch.
        if (jumpUrl == null || bizCode.equals("")) {
            return;
        }

        // 行内优惠商品eshop
        if (jumpUrl.contains("specialPreferenceStore")) {
            // Branches are tried top to bottom and only the first match runs. A
            // specialPreferenceStore URL therefore opens this store whatever the bizCode, even
            // OLD16001.
            intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EShopeMerchantActivity");
            activity.startActivity(intent);
        }

        // 积分商城
        else if (jumpUrl.contains("integralStore") || bizCode.contains("OLD11000")) {
            // Appends the platform flag with the right separator. "a?b=1" becomes
            // "a?b=1&mobileType=android", and "a" becomes "a?mobileType=android".
            if (jumpUrl.contains("?")) {
                jumpUrl = jumpUrl + "&mobileType=android";
            } else {
                jumpUrl = jumpUrl + "?mobileType=android";
            }
            // Stored under the key the market page is opened with.
            UrlManager.menuUrls.put("INTEGRATION_MARKET_INDEX", jumpUrl);
            // A logged-in user gets points data first: queryUserPoints runs on queryThread and
            // opens the market page itself. A guest opens the page directly.
            if (UserSession.getInstance().isLogin()) {
                activity.showLoading();
                queryThread.start();
            } else {
                openWebView("INTEGRATION_MARKET_INDEX", true, "1004");
            }
        }

        // 彩票
        else if (bizCode.contains("OLD16001")) {
            UrlManager.menuUrls.put("huacai_caipiao", jumpUrl);
            openWebView("huacai_caipiao", true, "1010");
        }

        // 彩票
        else if (bizCode.contains("OLD16002")) {
            UrlManager.menuUrls.put("jiugecaipiao", jumpUrl);
            openWebView("jiugecaipiao", true, "1011");
        }

        // 电影
        else if (bizCode.contains("OLD15000")) {
            // Appends with "?" regardless of what jumpUrl already holds. The @ placeholders are
            // stored exactly as written.
            jumpUrl = jumpUrl + "?lat=@latitude&lng=@longitude";
            UrlManager.menuUrls.put("dy_dianyingpiao", jumpUrl);
            openWebView("dy_dianyingpiao", true, "1006");
        }

        // 商品
        else if (bizCode.contains("OLD17000")) {
            UrlManager.menuUrls.put("shangpin", jumpUrl);
            openWebView("shangpin", true, "1009");
        }

        // 游戏点卡
        else if (bizCode.contains("OLD14000")) {
            // getUrl is called before the put on the next line, so the value added to itemListC is
            // read before this jump's URL is stored.
            UrlManager.itemListC.add(UrlManager.getUrl("YOUXI_DIANKA"));
            UrlManager.menuUrls.put("YOUXI_DIANKA", jumpUrl);
            openWebView("YOUXI_DIANKA", true, "1002");
        }

        //滴滴打车
        else if (bizCode.contains("OLD18000")) {
            // The extra parameters go only into the stored value, and jumpUrl keeps its value.
            // This branch passes true for headToggle, while OLD18001 below passes false.
            UrlManager.menuUrls.put("didiCar_url",
                    jumpUrl + "&maptype=baidu&fromlat=@formalt&fromlng=@formlng&d=@updatetime");
            openWebView("didiCar_url", true, bizCode);
        }

        // 去哪机票*
        else if (bizCode.contains("OLD13001")) {
            UrlManager.menuUrls.put("qunajipiao", jumpUrl);
            openWebView("qunajipiao", true, "1013");
        }

        // 去哪火车*
        else if (bizCode.contains("OLD13002")) {
            UrlManager.menuUrls.put("qunahuoche", jumpUrl);
            openWebView("qunahuoche", true, "1014");
        }

        // 去哪酒店*
        else if (bizCode.contains("OLD13003")) {
            UrlManager.menuUrls.put("qunajiudian", jumpUrl);
            openWebView("qunajiudian", true, "1015");
        }

        //机票查询
        else if (bizCode.contains("OLD13004")) {
            UrlManager.menuUrls.put("jipiaochaxun", jumpUrl);
            // No business id is passed for this page.
            openWebView("jipiaochaxun", true, null);
        }

        else if (bizCode.contains("OLD19000")) {
            UrlManager.menuUrls.put("beiGuanGouJi", jumpUrl);
            openWebView("beiGuanGouJi", true, bizCode);
        }

        //滴滴打车
        else if (bizCode.contains("OLD18001")) {
            // Same parameters as OLD18000, but they are written back into jumpUrl, and the page
            // opens with headToggle false.
            jumpUrl = jumpUrl + "&maptype=baidu&fromlat=@formalt&fromlng=@formlng&d=@updatetime";
            UrlManager.menuUrls.put("didiCar_url", jumpUrl);
            openWebView("didiCar_url", false, bizCode);
        }

        // 存款利率
        else if (jumpUrl.contains("bankDepositInterestRates")) {
            // These jumpUrl tests come after every bizCode branch except MB213003, so any matching
            // bizCode above takes precedence.
            launchAction("cn.com.landania.mbank.xw.activity.finance.save.rate");
        }

        // 贷款利率
        else if (jumpUrl.contains("bankLoanInterestRates")) {
            launchAction("cn.com.landania.mbank.xw.activity.finance.loan.rate");
        }

        // 基金净值
        else if (jumpUrl.contains("fundValueOfOutput")) {
            launchAction("cn.com.landania.mbank.xw.activity.finance.fund");
        }

        // 收费标准
        else if (jumpUrl.contains("expensesStandard")) {
            launchAction("cn.com.landania.mbank.xw.activity.charge");
        }

        // 理财助手
        else if (jumpUrl.contains("financeAssistant")) {
            launchAction("cn.com.landania.mbank.xw.action.financialassistant.MoneyAssistantActivity");
        } else if (jumpUrl.contains("fixedDepositByInstallments")
                || jumpUrl.contains("lumpSumTimeDeposit")
                || jumpUrl.contains("noticeDeposit")
                || jumpUrl.contains("currentDeposit")
                || jumpUrl.contains("personalLoan")
                || jumpUrl.contains("prepayment")
                || jumpUrl.contains("ratesRevision")
                || jumpUrl.contains("endowmentInsurance")
                || jumpUrl.contains("publicAccumulationFundForHousingConstruction")
        || jumpUrl.contains("personalIncomeTax")) {

        }
        // 跨行转账
        else if (bizCode.contains("MB213003")) {
            // Reached only when nothing above matched. URLs with the deposit, loan, tax and
            // similar keywords stop at the empty branch just before this one and never get here.
            intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.ZzKuaHangZhuanzActivity");
            activity.startActivity(intent);
        }
    }

    /**
     * Runs on queryThread. Dialogs and progress changes go through activity.mainHandler.
     */
    public void queryUserPoints() {
        UserSession session = UserSession.getInstance();
        String url = UrlManager.getUrl("queryUserPointName");

        // A blank result (null, empty or whitespace) skips parsing and goes to the final else.
        // That branch clears the cached points data and still opens the market.
        String jsonData = XmlParser.parse(url);
        if (StringUtils.isNotBlank(jsonData)) {
            try {
                JSONObject object = new JSONObject(jsonData);
                String responseCode = null;
                if (object.has("ResponseCode")) {
                    responseCode = object.getString("ResponseCode");
                }

                // Only "AAAAAAA" leads to the market page from this branch. Any other code, or a
                // missing ResponseCode, clears the session fields and posts SessionTimeoutTask.
                if ("AAAAAAA".equals(responseCode)) {
                    // When custidAnameAintegral is present, the user and fee fields keep their old
                    // values. Otherwise those fields are refreshed and the integral info is
                    // cleared.
                    if (object.has("custidAnameAintegral")) {
                        String custidAnameAintegral =
                                object.getString("custidAnameAintegral") == null ? ""
                                        : object.getString("custidAnameAintegral");
                        session.setIntegralInfo(custidAnameAintegral);
                    } else {
                        // 查询积分
                        if (object.has("userInfo")) {
                            String userData =
                                    object.getString("userInfo") == null ? "" : object
                                            .getString("userInfo");
                            session.setUserInfo(userData);
                        }

                        // 积分兑换
                        if (object.has("pointExchangeFee")) {
                            String pointFee =
                                    object.getString("pointExchangeFee") == null ? "" : object
                                            .getString("pointExchangeFee");
                            // Drops the first character of the returned path and prefixes the
                            // server base URL; for example "/fee.htm" becomes mbServerBaseUrl +
                            // "fee.htm". An empty value stays empty.
                            pointFee = StringUtils.isEmpty(pointFee) ? ""
                                    : AppConfig2.mbServerBaseUrl + pointFee.substring(1);
                            session.setPointFee(pointFee);
                        }
                        session.setIntegralInfo("");
                    }
                    // Called directly on queryThread, not through mainHandler.
                    openWebView("INTEGRATION_MARKET_INDEX", true, "1004");
                } else {
                    session.setIntegralInfo("");
                    session.setPointsData("");
                    session.setExchangeInfo("");
                    activity.mainHandler.post(new SessionTimeoutTask(this));
                }
            } catch (JSONException e) {
                AppLog.error("", e.getMessage(), e);
                // Malformed JSON leaves the session fields untouched and shows the timeout dialog
                // instead of the market.
                activity.mainHandler.post(new CommTimeoutTask(this));
            }
        } else {
            session.setIntegralInfo("");
            session.setPointsData("");
            session.setExchangeInfo("");
            openWebView("INTEGRATION_MARKET_INDEX", true, "1004");
        }

        // Posted after every outcome above, including the ones where a timeout task has already
        // hidden the loading indicator.
        activity.mainHandler.post(new HideProgressTask(this));
    }

}
