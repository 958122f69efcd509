package cn.com.brinevik.mbank.xml;

/**
 * GET for the e-shop city and queue requests: the reply text of XmlParser.requestText, or null
 * when the request fails.
 */
public final class XmlFetcher {

    private XmlFetcher() {
    }

    public static String fetchContent(String url) {
        return XmlParser.requestText(url);
    }

    public static String fetchXml(String url) {
        return XmlParser.requestText(url);
    }
}
