/*
 * X509 trust manager that hands every client and server check to the platform's default trust
 * manager, loaded once at construction. If no such manager is found, every check throws and the
 * list of accepted issuers is empty, so no certificate passes.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	final TrustAllSocketFactory factory;

	// Platform trust manager that performs the actual certificate checks
	private final X509TrustManager systemManager;

	TrustAllManager(final TrustAllSocketFactory factory) {
		this.factory = factory;
		this.systemManager = findSystemManager();
	}

	/**
	 * Initialising with a null KeyStore makes the factory use the platform's default trusted
	 * certificates; the first X509 manager in its list is kept.
	 */
	private static X509TrustManager findSystemManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
		}
		// Reached when the lookup fails or finds no X509 manager, which makes each check below
		// throw.
		return null;
	}

	@Override
	public final void checkClientTrusted(final X509Certificate certificates[], final String authString)
			throws CertificateException {
		if (systemManager == null) {
			throw new CertificateException("No trust manager available");
		}
		systemManager.checkClientTrusted(certificates, authString);
	}

	@Override
	public final void checkServerTrusted(final X509Certificate certificates[], final String authString)
			throws CertificateException {
		if (systemManager == null) {
			throw new CertificateException("No trust manager available");
		}
		systemManager.checkServerTrusted(certificates, authString);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return systemManager == null ? new X509Certificate[0] : systemManager.getAcceptedIssuers();
	}

}
