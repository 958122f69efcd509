/*
 * Host name verifier whose verify answers false for every host and session.
 */
package cn.com.brinevik.mbank.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class RejectingHostnameVerifier implements HostnameVerifier {
	public final boolean verify(String hostname, SSLSession session) {
		return false;
	}
}
