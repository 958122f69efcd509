package cn.com.brinevik.mbank.xml;

/**
 * 交易请求: POST of {"TransId": transId} to url, the transaction request of XmlParser.parse(url,
 * transId). The reply text, or null when the request fails.
 */
public final class TransClient {

    private TransClient() {
    }

    public static String request(String url, String transId) {
        return XmlParser.parse(url, transId);
    }
}
