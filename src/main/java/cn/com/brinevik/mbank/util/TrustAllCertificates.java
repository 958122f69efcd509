/*
 * Trust manager that rejects every certificate: both checks throw CertificateException for any
 * chain and auth type, and getAcceptedIssuers returns null. NetUtil's static initializer creates
 * one instance.
 */
package cn.com.brinevik.mbank.util;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllCertificates implements X509TrustManager {
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		throw new CertificateException("Client certificate not trusted");
	}
	
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		throw new CertificateException("Server certificate not trusted");
	}
	
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
