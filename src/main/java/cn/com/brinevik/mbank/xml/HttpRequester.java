package cn.com.brinevik.mbank.xml;

/**
 * GET for the branch booking numbers: the reply text of XmlParser.requestText, or null when the
 * request fails.
 */
public final class HttpRequester {

    private HttpRequester() {
    }

    public static String request(String url) {
        return XmlParser.requestText(url);
    }
}
