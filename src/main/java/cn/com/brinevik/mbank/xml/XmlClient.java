package cn.com.brinevik.mbank.xml;

/**
 * GET for the finance, rate and metal queries: the reply text of XmlParser.requestText, or null
 * when the request fails.
 */
public final class XmlClient {

    private XmlClient() {
    }

    public static String requestXml(String url) {
        return XmlParser.requestText(url);
    }

    public static String fetchXml(String url) {
        return XmlParser.requestText(url);
    }

    public static String request(String url) {
        return XmlParser.requestText(url);
    }

    public static String fetchResponse(String url) {
        return XmlParser.requestText(url);
    }
}
