package cn.com.landania.mbank.model;

/**
 * 行为数据: the payload of an action the app opens (a push message, a marketing tip, the splash
 * merchant page, a QR result). Subclasses fill it (PushData, LoadMerchentBean, AuthRequestBean);
 * JumpUtil, ActionDispatcher and the marketing tasks act on it.
 */
public class BaseData {

    // Common item fields (LoadMerchentBean parcels them)
    public String id;
    public String title;
    public String content;
    public boolean checked;
    public boolean visible;
    public String extra;
    public boolean expanded;
    public String code;
    public String remark;

    // Target of the action, as the payload parsers (PushData.fromJson, XmlParser) fill it and
    // JumpUtil, ActionDispatcher and the marketing tasks read it.
    /** "1" relative page, "2" menu id, "3" absolute URL, "4" function code, "5" middle page */
    public String type;
    /** page URL, menu id or function code, by type */
    public String url;
    /** query parameters appended to url */
    public String params;
    /** comma-separated names of device parameters to append (mobileMac, DeviceDigest, …) */
    public String paramList;
    /** the target URL is fetched first from reqUrl (the marketing request, with reqParam) */
    public boolean needReq;
    public String reqUrl;
    public String reqParam;
    public String titleName;
    /** the page shows its title bar */
    public boolean titleFlag;
    public boolean needLogin;
    /** splash page (XmlParser.parseLoadMerchent): its type and address */
    public String urlType;
    public String loadUrl;
    /** menu id, sent as the busiId of the page */
    public String menuId;
    /** 是否在首页广告栏中打开 */
    public boolean openInBanner;

    // Push message (PushData)
    public boolean showIcon;
    public String msgImage;
    public boolean openInternal;
    public String alias;
    public String msgId;
    public String msgType;
    public String time;
    public String source;
    public String infoId;
    /** "1" plays the notification sound */
    public String soundFlag;

    // Splash merchant page (XmlParser.parseLoadMerchent)
    public boolean waitFlag;
    /** 等待时间, ms */
    public int waitTime;
    public String loadingSign;
    public String holiDay;
    public String holiName;
    public String holiDayStart;
    public String holiDayEnd;
    public boolean jumpFlag;

    // Action as read by JumpUtil, ActionDispatcher, MarketingReportTask and MarketingUrlTask
    /** 待办事项流水号 */
    public String backlogId;
    public boolean hideBack;
    public String requestParams;
    /** UrlManager key the target URL is stored under, and the page to return to after login */
    public String actionKey;
}
