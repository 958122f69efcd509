/*
 * Holds the app's global settings as mutable static fields and, once when the class loads, picks a
 * server environment. The static block runs after every field initializer above it and checks
 * isRelease. The release path builds HTTPS base URLs from prodHost and prodPort, replaces both key
 * strings and calls applyEnvironment(true). The other path chooses key strings by testHost, builds
 * HTTP base URLs and calls applyEnvironment(false). applyEnvironment fills the external URL fields
 * and then calls UrlManager.initMenuUrls; it is public, so calling it again reassigns the same
 * fields and re-runs that call.
 */
package cn.com.brinevik.mbank.config;

import cn.cmbc.passguard.PassGuardEdit;
import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;

public final class AppConfig2
{
    // 为 true 时使用生产服务器地址
    public static boolean isRelease = true;

    public static int localPort = 8005;

    public static boolean debugMode = false;

    public static boolean flagD = false;

    // 输入密码控件
    public static PassGuardEdit passGuardEdit;

    public static PassGuardEdit secondPassGuardEdit;

    public static boolean flagE = false;

    public static boolean flagF = false;

    public static String appVersion = "2.94";

    public static int maxRetry = 6;

    public static String sessionId = "";

    public static boolean flagJ = false;

    public static AppVersionCheckResultBean versionCheckResult = null;

    // 运行时环境选择(MainActivity 读 runtimeEnvironment 配置); 关闭时正式包做签名校验
    public static boolean runtimeEnvEnabled = false;

    // 日志输出开关(AppLog), 运行时环境里由 isPrintLog 设置
    public static boolean printLogEnabled = false;

    // 网络是否可用(NetUtil 检查后设置)
    public static boolean networkAvailable = false;

    // 右侧菜单: 下一个界面装 rightFragmentAlt / 界面清理时保留右侧菜单
    public static boolean altRightMenu = false;
    public static boolean keepRightMenu = false;

    // 从右侧菜单(二维码)启动了界面
    public static boolean activityLaunched = false;

    // 首页显示"扫一扫"按钮
    public static boolean showScan = false;

    public static String loginChannel = "";

    // 服务器当前日期时间 "yyyy-MM-dd HH:mm:ss" 和日期 "yyyy-MM-dd"(act202, NodeQueryHandler 设置)
    public static String serverTime;
    public static String queryDate;

    public static String touchUrl;
    /**
     * This initial value survives only if the static block leaves it alone. The release branch
     * always overwrites it; the test branch overwrites it only when testHost matches one of its
     * two conditions.
     */
    public static String publicKeyModulus =
            "308188028180D72CFA8C301002AEA457DC10FCBBF74BF922311C32729D3698BAD833BF1ED1F8B" +
            "7BEFBA48CBEA6B677295923DCC97E70B52928083FDEC91EC28C102F73AE04B59FCA996959D42EB" +
            "C53CF5ADCDED65433D9E72F69A2DAA7D91E1D8E5219DCA208A9F79DBC49417E0CF525A9EBD561F" +
            "5FD5E1AB12316AC313774E69D12B2E3F81D0203010001";

    public static String publicKeyModulusBackup =
            "2108AA0C27AA48927585704F2FB58120A69B1896A0C822F7FD870A9CC445915AB" +
            "75E63BE0EEE2977BF5AA89BE7D5A73DBFA7776CD040FE58E35536E8FE8CFB3D3" +
            "7C38D9C4F1974C4C4988CF3ACF950A3BB2DEACCD05F02CB092AA03F079AD5089" +
            "5FAC637A5E88D8A2FC1E26B36F746B15137EBD4A5507E361E4F5FA67A958C92";

    /**
     * JumpUtil.appendDeviceParams also sends this value as the DeviceType URL parameter.
     */
    public static String publicExponent = "03";

    // 验签公钥(Base64 X.509): 服务器签名的菜单地址、商户页、资源包、营销内容
    public static String signPublicKey =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDS/ZtT4k2a/YJPnxaErW75qkjQfIqHSTqg9Hx+TCrh5FzUP8/ew9P3KkwXDg1NYEmbeUgSmY5Jfq7TvfurKLSPSTwr5I+zLo7cYRBuOsxV9R7bV5SLf1FRDQpYAqEHJlzJ/Tm6vRWM2nfMvNu71TaPJpLPE9vDa21VbGtidXDPrwIDAQAB";

    public static String gameUrl;
    public static String wangpiaoUrl;
    public static String cmbcWapUrl;
    public static String trainTicketUrl;

    public static String imServerUrl;
    public static String settingsKey = "CMBC_SETTING_INFOS";

    public static String httpsPrefix = "https://";
    public static String prodHost = "m1.bank.example";
    /**
     * Field initializers run in declaration order, so localPort is already set here and this
     * becomes its text form: 8005 gives "8005". It is computed once and does not follow later
     * changes to localPort.
     */
    public static String prodPort = localPort + "";
    public static String httpPrefix = "http://";
    public static String testHost = "203.0.113.10";
    public static String testPort = "8001";
    public static String lotteryUrl;
    public static String promotionUrl;
    public static String partnerBankUrl;
    public static String partnerIndexUrl;
    public static String trafficUrl;

    /**
     * Used only by the test branch of the static block, for netServerBaseUrl; mbServerBaseUrl uses
     * testHost and testPort instead.
     */
    public static String backupHost = "203.0.113.10";
    public static String backupPort = "8001";

    public static String ebiUrl;
    public static String reserveX = "";
    /**
     * Path segments that the static block places between the host and port and the trailing slash
     * of the two base URLs.
     */
    public static String mbServerPath = "CMBC_MBServer";
    public static String netServerPath = "CMBC_NETServer";

    public static String ebiMbankUrl;
    public static String mobileLotteryUrl;
    public static String shangpinUrl;
    public static String cgwUrl;
    public static String branchListUrl;
    public static String taxiUrl;
    public static String qunarUrl;

    public static String mbServerBaseUrl;
    public static String netServerBaseUrl;
    public static String domain = "bank.example";
    public static String countryCode = "CN"; // ISO 3166-1 国家代码，中国

    public static String separator = "@!#$";

    public static String reserveF = "";
    public static String reserveG = "";

    public static String qunarDomain = "qunar.com";

    public static boolean flagAb = false;

    public static boolean flagAc = false;

    public static boolean flagAd = false;

    public static String imHost = "im.koudaiyouhui.com";

    /**
     * Empty until applyEnvironment runs. The static block calls it on both paths, so after class
     * load it holds one of the two environment values.
     */
    public static String menuUrl = "";

    // 以下菜单地址没有配置值
    public static String integrationMarketUrl = "";
    public static String internetTicketUrl = "";
    public static String pocketShoppingUrl = "";
    public static String pointLotteryUrl = "";
    public static String jiugeLotteryUrl = "";
    public static String beiGuanPhoneUrl = "";
    public static String gouyouhuiUrl = "";
    public static String gotoAnywhereUrl = "";

    /**
     * Both branches assign the same set of URL fields, so switching environments leaves none of
     * the previous environment's values behind. Other fields of this class are not touched.
     * UrlManager.initMenuUrls is called last so it runs after every assignment.
     */
    public static void applyEnvironment(boolean prod)
    {
        if (prod)
        {
            touchUrl = "http://t.12580.com/touch";
            gameUrl = "http://igamecmbc.99wuxian.com";
            wangpiaoUrl = "http://m.wangpiao.com/cmbcwap/";
            cmbcWapUrl = "http://cmbc-mobile.wangshanghai.com:8080/CMBCWap/";
            trainTicketUrl = "http://m.tieyou.com/";
            imServerUrl = "http://im.koudaiyouhui.com:8082/";
            ebiUrl = "http://sh.chinaebi.com:2308/";
            ebiMbankUrl = "http://mbank.chinaebi.cn:18176/";
            lotteryUrl = "http://t.cmbc.huacai.com/";
            mobileLotteryUrl = "http://bank.mobilelottery.cn/cmbc/";
            shangpinUrl = "http://cmbc.m.shangpin.com";
            cgwUrl = "http://zjsh.tdgz.com.cn/cgw_cmbc";

            partnerIndexUrl = "http://203.0.113.14:9996/index.action?partnerCode=cmbc";
            partnerBankUrl = "http://203.0.113.15:8098/MinshengBank";

            trafficUrl = "http://mbank.chinaebi.cn:18176/mbank/cmbc/traffic/home.do";

            promotionUrl = "";

            branchListUrl = "http://branch.bank.example/bj/dx/viewList.htm";

            taxiUrl = "http://pay.xiaojukeji.com/api/v2/webapp?channel=1239";

            qunarUrl = "http://tcdev3.dev.qunar.com/";

            menuUrl = "https://www.directbank.example/wapserver/outer/index.html?Page=OpenMenuFirst&ChannelId=MSBANK";
        }
        else
        {
            gameUrl = "http://igamecmbc.99wuxian.com";
            touchUrl = "http://203.0.113.11:9000/touch";
            wangpiaoUrl = "http://203.0.113.12/cmbwap/";
            cmbcWapUrl = "http://ae.hitrust.com.cn/cmbcwap/";
            trainTicketUrl = "http://m.tieyou.com/";
            imServerUrl = "http://im.koudaiyouhui.com:8081/";
            ebiUrl = "http://sh.chinaebi.com:2308/";
            ebiMbankUrl = "http://sh.chinaebi.com:2308/";
            lotteryUrl = "http://203.0.113.13/";
            mobileLotteryUrl = "http://bank.mobilelottery.cn/cmbc/";

            shangpinUrl = "http://203.0.113.16:9999";

            cgwUrl = "http://zjsh.tdgz.com.cn/cgw_cmbc";

            partnerIndexUrl = "http://203.0.113.17:9996/index.action";

            promotionUrl = "";

            partnerBankUrl = "http://203.0.113.15:8098/MinshengBank";

            trafficUrl = "http://sh.chinaebi.com:2308/mbank/cmbc/traffic/home.do";

            branchListUrl = "http://branch.bank.example/bj/dx/viewList.htm";

            taxiUrl = "http://pay.xiaojukeji.com/api/v2/webapp?channel=1239";

            qunarUrl = "http://tcdev3.dev.qunar.com/?bd_source=cmbc";

            menuUrl = "http://203.0.113.10:8001/wapserver/outer/index.html?Page=OpenMenuFirst&ChannelId=MSBANK";
        }
        UrlManager.initMenuUrls();
    }

    /**
     * Runs once, after all static field initializers above, because Java runs them in textual
     * order; the base URLs depend on that order. Release example: httpsPrefix + prodHost + ":" +
     * "8005" + "/" + "CMBC_MBServer" + "/".
     */
    static
    {
        if (isRelease)
        {
            mbServerBaseUrl = httpsPrefix + prodHost + ":" + prodPort + "/" + mbServerPath + "/";
            netServerBaseUrl = httpsPrefix + prodHost + ":" + prodPort + "/" + netServerPath + "/";
            // On the release path both key strings are overwritten unconditionally, before the URL
            // fields are filled.
            publicKeyModulus =
                "30818702818100C7490A294E5D5F088A721E792E1DFD6DD23EE9369C0523C6E121E76D5A6E47" +
                "8189D140BF9D3449AA60893ADE4FAFC2C812AA0D61AFA29607DB078C89D81EF266ECECE876C8" +
                "EB60D8FC1548D256FD8B1AB857D139C416B2E0A396B34FB4C2075184EA136A7824AF86F59B232" +
                "229C7DE968D2BFD30731D3B4B39EA7DC5D0DBD33D020103";
            publicKeyModulusBackup =
                "2108AA0C27AA48927585704F2FB58120A69B1896A0C822F7FD870A9CC445915AB" +
                "75E63BE0EEE2977BF5AA89BE7D5A73DBFA7776CD040FE58E35536E8FE8CFB3D3" +
                "7C38D9C4F1974C4C4988CF3ACF950A3BB2DEACCD05F02CB092AA03F079AD5089" +
                "5FAC637A5E88D8A2FC1E26B36F746B15137EBD4A5507E361E4F5FA67A958C92";

            applyEnvironment(true);
        }
        else
        {
            flagD = false;

            // 根据测试服务器地址选择密钥
            if (testHost.contains("115") || testHost.contains("54") || testHost.contains("203.0.113.10"))
            {
                publicKeyModulus =
                    "30818702818100CBF0380CC9FE3E53389A4F25F474AD2DD007562A6ABAF2F5E4" +
                    "12CC160622BCB575BB011E25FBF475561D21C497B400CC5BB9A599CE8D79E7BD" +
                    "048554A05930F2DD0D85F9011D78BF1AED7538981B4046A0359CBB77F897B5D8" +
                    "28482820CF934F591D280C8101A49682C76A65C326F6C773287C7790F7CE40A7" +
                    "7B8391343FD86B020103";
                publicKeyModulusBackup =
                    "7C27C78DBAFDEEC7F82E27129A598C8C23410F71C30C0F786C0C658D4777A4E3" +
                    "8DB116A4EC39DF285E083ECCB3B92D3AA36A2E284C068E7FC104255DC4DC11F3E" +
                    "7FD44EE596BC614CF372E01F7C0613A7C49C9E8222F2FCA52D152A539C47BC934" +
                    "A34E85902D4E47F5C67902CB741553C457DD5C9358D0E170F33F514403F04C";
            }
            else if (testHost.contains("26"))
            {
                publicKeyModulus =
                    "308188028180D72CFA8C301002AEA457DC10FCBBF74BF922311C32729D3698BAD8" +
                    "33BF1ED1F8B7BEFBA48CBEA6B677295923DCC97E70B52928083FDEC91EC28C102" +
                    "F73AE04B59FCA996959D42EBC53CF5ADCDED65433D9E72F69A2DAA7D91E1D8E52" +
                    "19DCA208A9F79DBC49417E0CF525A9EBD561F5FD5E1AB12316AC313774E69D12B" +
                    "2E3F81D0203010001";
                publicKeyModulusBackup =
                    "56E202F91C0D218B4B733B4ED1FA411E7FEEDC6755F33BF4A574CE23ADF67A6F" +
                    "876EE7B906CF68DB50214BD2D358F98F9759BCFE14B3C1D0425B26EF264F6A70" +
                    "205BE3F3679E46F419E59FD210D6F3AFCCD70F7B5D27797B157BE1FAB67C192C" +
                    "6565C6F1049D5E84F389BF03D6D103A51ADCFBA4EFEFEC438CFF74469C97445A";
            }

            // The MB base uses testHost and testPort, while the NET base uses backupHost and
            // backupPort. With the values declared above, both resolve to the same host and port
            // 8001.
            mbServerBaseUrl = httpPrefix + testHost + ":" + testPort + "/" + mbServerPath + "/";
            netServerBaseUrl = httpPrefix + backupHost + ":" + backupPort + "/" + netServerPath + "/";

            applyEnvironment(false);
        }
    }
}
