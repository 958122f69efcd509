/*
 * Bundles an HTTP status code, a message and the raw response.
 */
package cn.com.brinevik.mbank.xml;

import org.apache.http.HttpResponse;

final class HttpResultHolder {

	public int statusCode = 0;

	public String message = null;

	public HttpResponse response = null;
	
}
