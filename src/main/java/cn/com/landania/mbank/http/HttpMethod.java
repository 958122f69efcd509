package cn.com.landania.mbank.http;

/**
 * HTTP请求方式
 *
 */
public enum HttpMethod {
    HTTP_GET, // GET
    HTTP_POST; // POST

}
