/*
 * Server certificate checks are handed to the platform's default X509 trust manager, built over
 * the system trust store. A chain therefore passes or fails as that default manager decides.
 */
package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

    final TrustAllSocketFactory factory;

    final HttpManager client;

    TrustAllManager(TrustAllSocketFactory trustAllSocketFactory, HttpManager httpManager) {
        factory = trustAllSocketFactory;
        client = httpManager;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // 使用系统默认的信任库校验服务器证书
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            // Only the first X509TrustManager is consulted; its checkServerTrusted throws
            // CertificateException on rejection, and otherwise this method returns.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                    return;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Factory setup failures surface as CertificateException, the only checked type this
            // method declares.
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509 trust manager.
        throw new CertificateException("No default X509TrustManager");
    }
}
