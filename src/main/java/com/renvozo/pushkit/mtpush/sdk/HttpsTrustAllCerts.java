/*
 * Builds a TLS socket factory whose trust manager hands every client and server certificate check
 * to the platform's default X509 trust manager, and rejects every chain when no default one can be
 * found. createSSLSocketFactory returns null if the TLS context cannot be created or initialised.
 */
package com.renvozo.pushkit.mtpush.sdk;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsTrustAllCerts implements X509TrustManager {

	// 系统默认的证书校验，所有校验都交给它
	private final X509TrustManager defaultTrustManager = findDefaultTrustManager();

	public static SSLSocketFactory createSSLSocketFactory() {
		SSLSocketFactory sslSocketFactory = null;
		try {
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			sslcontext.init(null, new TrustManager[]{new HttpsTrustAllCerts()}, new SecureRandom());
			sslSocketFactory = sslcontext.getSocketFactory();
		} catch (Exception e) {

		}
		return sslSocketFactory;
	}

	/**
	 * Initialising the factory with a null KeyStore selects the platform's default trusted
	 * certificates. The first X509TrustManager it yields is used, and null comes back when there
	 * is none or the lookup throws.
	 */
	private static X509TrustManager findDefaultTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager trustManager : factory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					return (X509TrustManager) trustManager;
				}
			}
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultTrustManager.checkClientTrusted(x509Certificates, s);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultTrustManager.checkServerTrusted(x509Certificates, s);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Reports no accepted issuers; this plays no part in the two checks above, which decide
		// trust by delegation.
		return new X509Certificate[0];
	}
}
