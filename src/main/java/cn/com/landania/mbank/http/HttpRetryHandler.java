/*
 * Retry policy for the Apache HTTP client: after each failed attempt it decides from the attempt
 * count, the exception type and the request kind whether to send the request again.
 */
package cn.com.landania.mbank.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 重试处理器
 *
 */
final class HttpRetryHandler implements HttpRequestRetryHandler {
    public HttpRetryHandler() {
    }

    @Override
    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // executionCount counts the attempts so far, so a request runs at most twice: the first
        // failure (count 1) may retry, but the second (count 2) never does.
        if (executionCount >= 2) {
            return false;
        }
        // A server that closed the connection without replying is retried whatever the request
        // method.
        if (exception instanceof NoHttpResponseException) {
            return true;
        }
        if (exception instanceof InterruptedIOException) {
            return false;
        }
        if (exception instanceof UnknownHostException) {
            return false;
        }
        if (exception instanceof ConnectException) {
            return false;
        }
        if (exception instanceof SSLException) {
            return false;
        }
        // Timeouts, unknown hosts, refused connections and SSL errors have already returned false.
        // For other IO errors, only requests without a body, such as GET, are retried, because
        // resending one that carries an entity could submit it twice.
        HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
        boolean idempotent = 
                !(request instanceof HttpEntityEnclosingRequest);
        if (idempotent) {
            return true;
        }
        return false;
    }

}
