package cn.com.brinevik.mbank.xml;

import android.content.Context;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.HttpUtil;
import cn.com.landania.mbank.http.HttpClientHelper;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.bean.JsonResponse;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;

/**
 * 服务器访问: the client of the bank's servers. GET of a URL returning the reply text (or null
 * when it fails or the status is not 200), on the shared session client of NetUtil with the
 * session cookies of UserSession for AppConfig2.prodHost; POST of a body through
 * HttpUtil.httpPost; a reply read as JSON (fetchResponse) or parsed with a SAX handler
 * (new XmlParser(url, handler).parse()). XmlClient, XmlHttpClient, XmlLoader, XmlFetcher,
 * ContentLoader, XmlHttpUtil, HttpRequester and TransClient hand over to this class.
 */
public final class XmlParser {

    private static final String tag = "XmlParser";

    private final String url;
    private final BaseResultHandler handler;
    private String content;

    /**
     * Parser of the reply to a GET of url.
     */
    public XmlParser(String url, BaseResultHandler handler) {
        this.url = url;
        this.handler = handler;
    }

    /**
     * Parser of a reply already received.
     */
    public XmlParser(BaseResultHandler handler, String content) {
        this.url = null;
        this.handler = handler;
        this.content = content;
    }

    /**
     * Fetches the reply when a URL was given, parses it with the handler (namespace-aware, so
     * handlers see localName) and returns handler.getResult(); null when there is no reply or it
     * does not parse.
     */
    public Object parse() {
        if (url != null) {
            content = requestText(url);
        }
        if (content == null || content.length() == 0) {
            return null;
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            parser.parse(new InputSource(new StringReader(content)), handler);
            return handler.getResult();
        } catch (Exception e) {
            AppLog.error(tag, "parse error", e);
            return null;
        }
    }

    // ------------------------- 请求 -------------------------

    /**
     * Runs the request on the shared session client. statusCode is the HTTP status (message the
     * reply text when it is 200), or an error code of HttpClientHelper when no reply came.
     */
    static HttpResultHolder execute(HttpRequestBase request) {
        HttpResultHolder holder = new HttpResultHolder();
        try {
            String cookie = buildCookieHeader();
            if (cookie.length() > 0) {
                request.setHeader("cookie", cookie);
            }
            request.setHeader("Connection", "keep-alive");
            HttpResponse response = NetUtil.getHttpClient().execute(request);
            holder.response = response;
            holder.statusCode = response.getStatusLine().getStatusCode();
            if (holder.statusCode == HttpStatus.SC_OK) {
                holder.message = response.getEntity() == null ? ""
                        : EntityUtils.toString(response.getEntity(), "UTF-8");
            } else {
                AppLog.debug(tag, request.getURI() + " " + holder.statusCode);
                EntityUtils.consume(response.getEntity());
            }
        } catch (Exception e) {
            AppLog.error(tag, "request error " + request.getURI(), e);
            holder.statusCode = HttpClientHelper.getErrorCode(e);
            holder.message = null;
        }
        return holder;
    }

    /**
     * "a=1; b=2" from the session cookies kept for AppConfig2.prodHost; "" when there are none.
     */
    private static String buildCookieHeader() {
        StringBuilder bufCookie = new StringBuilder();
        UserSession.load();
        List<CookieEntry> cookieList = UserSession.getCookieMap().get(AppConfig2.prodHost);
        if (cookieList != null) {
            for (CookieEntry cookie : cookieList) {
                bufCookie.append(cookie.getName()).append("=").append(cookie.getValue()).append("; ");
            }
        }
        if (bufCookie.length() >= 2) {
            bufCookie.setLength(bufCookie.length() - 2);
        }
        return bufCookie.toString();
    }

    /**
     * GET of url on the shared session client (execute); a URL that does not parse gives an
     * error code like a failed request.
     */
    static HttpResultHolder get(String url) {
        HttpGet request;
        try {
            request = new HttpGet(url);
        } catch (RuntimeException e) {
            AppLog.error(tag, "bad url " + url, e);
            HttpResultHolder holder = new HttpResultHolder();
            holder.statusCode = (url == null || url.length() == 0) ? 100014 : HttpClientHelper.getErrorCode(e);
            return holder;
        }
        return execute(request);
    }

    /**
     * GET of url: the reply text when the status is 200, else "".
     */
    public static String requestText(String url) {
        HttpResultHolder holder = get(url);
        return (holder.statusCode == HttpStatus.SC_OK && holder.message != null) ? holder.message : "";
    }

    /** GET of url (requestText). */
    public static String requestXml(String url) {
        return requestText(url);
    }

    /** GET of url (requestText). */
    public static String getResponse(String url) {
        return requestText(url);
    }

    /** GET of url (requestText). */
    public static String request(String url) {
        return requestText(url);
    }

    /** GET of url (requestText). */
    public static String fetch(String url) {
        return requestText(url);
    }

    /** GET of url (requestText). */
    public static String fetchXml(String url) {
        return requestText(url);
    }

    /** GET of url (requestText). */
    public static String fetchString(String url) {
        return requestText(url);
    }

    /** GET of url (requestText). */
    public static String fetchResponse(String url) {
        return requestText(url);
    }

    /** GET of url (requestText). */
    public static String parse(String url) {
        return requestText(url);
    }

    /** GET of url (requestText). */
    public static String sendRequest(String url) {
        return requestText(url);
    }

    /**
     * POST of body (UTF-8) to url with the session cookies: HttpUtil.httpPost. The reply text
     * when the status is 200, else null.
     */
    public static String sendRequest(String url, String body) {
        return HttpUtil.httpPost(url, body, "UTF-8");
    }

    /** POST of body (sendRequest). */
    public static String requestJson(String url, String body) {
        return sendRequest(url, body);
    }

    /** POST of body (sendRequest). */
    public static String requestData(String url, String body) {
        return sendRequest(url, body);
    }

    /** POST of body (sendRequest). */
    public static String postRequest(String url, String body) {
        return sendRequest(url, body);
    }

    /** POST of body (sendRequest). */
    public static String requestWithBody(String url, String body) {
        return sendRequest(url, body);
    }

    /**
     * 交易请求: POST of {"TransId": transId} to url (sendRequest).
     */
    public static String parse(String url, String transId) {
        JSONObject json = new JSONObject();
        try {
            json.put("TransId", transId);
        } catch (JSONException e) {
            AppLog.error(tag, e.getMessage(), e);
        }
        return sendRequest(url, json.toString());
    }

    /**
     * GET of url read as a JSON object. code 0 with jsonData on success; else code is the HTTP
     * status, 100010 without a network, 100011 when the reply is not JSON, or the error code of
     * HttpClientHelper; message then says why.
     */
    public static JsonResponse fetchResponse(Context context, String url) {
        JsonResponse jsonResponse = new JsonResponse();
        if (!AndroidUtil.isNetworkAvailable(context)) {
            jsonResponse.code = 100010;
            jsonResponse.message = "network unavailable";
            return jsonResponse;
        }
        HttpResultHolder holder = get(url);
        if (holder.statusCode != HttpStatus.SC_OK) {
            jsonResponse.code = holder.statusCode;
            jsonResponse.message = (holder.response != null)
                    ? holder.response.getStatusLine().getReasonPhrase() : "request failed";
            return jsonResponse;
        }
        try {
            jsonResponse.jsonData = new JSONObject(holder.message);
            jsonResponse.code = 0;
        } catch (JSONException e) {
            jsonResponse.code = 100011;
            jsonResponse.message = e.getMessage();
        }
        return jsonResponse;
    }
}
