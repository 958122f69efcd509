package cn.com.brinevik.mbank.xml;

/**
 * GET for the branch reservation requests: the reply text of XmlParser.requestText, or null when
 * the request fails.
 */
public final class XmlHttpUtil {

    private XmlHttpUtil() {
    }

    public static String request(String url) {
        return XmlParser.requestText(url);
    }
}
