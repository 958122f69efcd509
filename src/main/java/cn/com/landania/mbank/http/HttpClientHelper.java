package cn.com.landania.mbank.http;

import android.content.Context;

import cn.com.brinevik.mbank.util.AndroidUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP访问助手: runs a request on one shared client (ThreadSafeConnManager with its idle
 * monitor, PerRouteConnLimit 6 per host, HttpRetryHandler 2 tries) and returns the reply as
 * text (TextResult) or as a stream with its length (StreamResult). A failure is an error code:
 * an HTTP status other than 200 (206 too for streams) is the code itself; otherwise the 1000xx
 * codes that ErrorMessages turns into text (100002 null, 100003 time-out, 100004 protocol,
 * 100005 socket, 100006 SSL, 100007 IO, 100008 no response, 100009 parse, 100010 no network,
 * 100011 JSON, 100013 illegal state, 100014 no URL, 100015 SSL peer not verified, 100001 other).
 */
public final class HttpClientHelper {

    private static HttpClient httpClient = null;

    private HttpClientHelper() {
    }

    /**
     * 共享的HttpClient
     */
    private static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 32000);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new PerRouteConnLimit());
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeConnManager(params, registry), params);
            client.setHttpRequestRetryHandler(new HttpRetryHandler());
            httpClient = client;
        }
        return httpClient;
    }

    /**
     * 错误编码: the 1000xx code of an exception met while sending a request or reading its reply.
     */
    public static int getErrorCode(Exception e) {
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            return 100003;
        }
        if (e instanceof ClientProtocolException) {
            return 100004;
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return 100015;
        }
        if (e instanceof SSLException) {
            return 100006;
        }
        if (e instanceof SocketException) {
            return 100005;
        }
        if (e instanceof IOException) {
            return 100007;
        }
        if (e instanceof ParseException) {
            return 100009;
        }
        if (e instanceof NullPointerException) {
            return 100002;
        }
        if (e instanceof IllegalStateException) {
            return 100013;
        }
        return 100001;
    }

    /**
     * Sends the request. statusCode is the HTTP status, or an error code when no reply came.
     */
    private static ResponseHolder send(Context context, HttpRequestBase request) {
        ResponseHolder holder = new ResponseHolder();
        if (request.getURI() == null || request.getURI().toString().length() == 0) {
            holder.statusCode = 100014;
            return holder;
        }
        if (!AndroidUtil.isNetworkAvailable(context)) {
            holder.statusCode = 100010;
            return holder;
        }
        try {
            HttpResponse response = getHttpClient().execute(request);
            holder.response = response;
            holder.statusCode = response.getStatusLine().getStatusCode();
            holder.message = response.getStatusLine().getReasonPhrase();
        } catch (Exception e) {
            holder.statusCode = getErrorCode(e);
            holder.message = e.getMessage();
        }
        return holder;
    }

    /**
     * GET whose reply is read as text (UTF-8 unless the reply names its charset). Success only
     * for HTTP 200.
     */
    public static TextResult execute(Context context, HttpGet request) {
        TextResult result = new TextResult();
        ResponseHolder holder = send(context, request);
        HttpEntity entity = (holder.response == null) ? null : holder.response.getEntity();
        try {
            if (holder.statusCode == HttpStatus.SC_OK) {
                result.setText(entity == null ? "" : EntityUtils.toString(entity, "UTF-8"));
            } else {
                result.setErrorCode(holder.statusCode);
                result.setErrorMessage(holder.message);
                EntityUtils.consume(entity);
            }
        } catch (Exception e) {
            result.setErrorCode(getErrorCode(e));
            result.setErrorMessage(e.getMessage());
        }
        return result;
    }

    /**
     * Request whose reply body is handed over as a stream, which the caller reads and closes
     * (or aborts the request). Success for HTTP 200 and 206 (a RANGE request).
     */
    public static StreamResult execute(Context context, HttpRequestBase request) {
        StreamResult result = new StreamResult();
        ResponseHolder holder = send(context, request);
        HttpEntity entity = (holder.response == null) ? null : holder.response.getEntity();
        try {
            if (holder.statusCode == HttpStatus.SC_OK || holder.statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                if (entity == null) {
                    result.setErrorCode(100008);
                } else {
                    result.setLength(entity.getContentLength());
                    result.setStream(entity.getContent());
                }
            } else {
                result.setErrorCode(holder.statusCode);
                result.setErrorMessage(holder.message);
                EntityUtils.consume(entity);
            }
        } catch (Exception e) {
            result.setErrorCode(getErrorCode(e));
            result.setErrorMessage(e.getMessage());
        }
        return result;
    }

    /**
     * The stream request of execute(Context, HttpRequestBase), for a GET too.
     */
    public static StreamResult requestStream(Context context, HttpRequestBase request) {
        return execute(context, request);
    }
}
