/*
 * Mutable holder for a response's status code, message and raw HttpResponse, which start as 0 and
 * null.
 */
package cn.com.landania.mbank.http;

import org.apache.http.HttpResponse;

/**
 * 响应信息持有者
 *
 */
final class ResponseHolder {
    public int statusCode = 0;
    public String message = null;
    public HttpResponse response = null;

}
