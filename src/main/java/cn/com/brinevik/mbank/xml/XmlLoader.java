package cn.com.brinevik.mbank.xml;

/**
 * GET for the start-up, disclaimer and queue requests: the reply text of XmlParser.requestText,
 * or null when the request fails.
 */
public final class XmlLoader {

    private XmlLoader() {
    }

    public static String load(String url) {
        return XmlParser.requestText(url);
    }

    public static String parseDateTime(String url) {
        return XmlParser.requestText(url);
    }
}
