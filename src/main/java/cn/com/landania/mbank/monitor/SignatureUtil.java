/*
 * This reads a package's first signing certificate, parses it as X.509 and returns its encoded
 * public key, converted to a string by StringEncryptor.encode. One overload checks this app and
 * the other checks any named package. Each logs every failure and returns null for it.
 */
package cn.com.landania.mbank.monitor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.CryptoUtil2.StringEncryptor;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SignatureUtil {

	public static String getSignatureHash(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signature = packageInfo.signatures;
			// Only the first entry of the signatures array is used; any other signatures are
			// ignored.
			byte[] signatureBytes = signature[0].toByteArray();
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(signatureBytes));
			// Only the public key of the certificate goes into the result, not the whole
			// certificate.
			return StringEncryptor.encode(x509Certificate.getPublicKey().getEncoded());	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			AppLog.error("SigntureUtil", "check sign error", e);
		} catch (CertificateException e) {
			e.printStackTrace();
			AppLog.error("SigntureUtil", "check sign error", e);
		} catch (Exception e)
		{
			e.printStackTrace();
			AppLog.error("SigntureUtil", "check sign error", e);
		}
		// Null here means that the package, its signature or its certificate could not be read.
		return null;
	}
	
	public static String getSignatureHash(Context context, String packageName) {
		Context ctx  = context;
		if(ctx!=null)
			ctx = ctx.getApplicationContext();
		try {
			// Here the lookup is for the given packageName rather than this app's own package.
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signature = packageInfo.signatures;
			byte[] signatureBytes = signature[0].toByteArray();
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(signatureBytes));
			return StringEncryptor.encode(x509Certificate.getPublicKey().getEncoded());	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			AppLog.error("SigntureUtil", "check sign error", e);
		} catch (CertificateException e) {
			e.printStackTrace();
			AppLog.error("SigntureUtil", "check sign error", e);
		} catch (Exception e)
		{
			e.printStackTrace();
			AppLog.error("SigntureUtil", "check sign error", e);
		}
		return null;
	}
}
