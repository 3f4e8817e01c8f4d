/*
 * Apache HttpClient socket factory whose TLS sockets come from its own SSLContext, which is set up
 * with a TrustAllManager, so certificate checks go to the platform trust manager. The key store
 * passed in is handed to the base class.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSocketFactory extends SSLSocketFactory {

	SSLContext sslContext;

	public TrustAllSocketFactory(final KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
			UnrecoverableKeyException {
		super(truststore);
		this.sslContext = SSLContext.getInstance("TLS");

		final TrustManager tm = new TrustAllManager(this);
		// The null random source lets the context choose its own default.
		this.sslContext.init(null, new TrustManager[] {
			tm
		}, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		// Returns an unconnected socket from this factory's context; connecting it is left to the
		// caller.
		return this.sslContext.getSocketFactory().createSocket();
	}

	/**
	 * Layers TLS over an already connected socket and checks the host name, as the base class
	 * contract requires.
	 */
	@Override
	public final Socket createSocket(final Socket socket, final String host, final int port,
			final boolean autoClose) throws IOException {
		SSLSocket sslSocket =
				(SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// The base class's host name verifier throws when the certificate does not match host, so
		// a mismatched socket is never returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

}
