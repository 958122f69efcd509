package cn.com.brinevik.mbank.xml;

/**
 * GET for the merchant lists: the reply text of XmlParser.requestText, or null when the request
 * fails.
 */
public final class ContentLoader {

    private ContentLoader() {
    }

    public static String requestContent(String url) {
        return XmlParser.requestText(url);
    }
}
