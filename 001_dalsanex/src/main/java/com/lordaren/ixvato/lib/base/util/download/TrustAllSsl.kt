/*
 * Replaces the process-wide default socket factory for HttpsURLConnection with one built from a
 * TLS context whose only trust manager logs each check and then hands it to the platform's default
 * X509 trust manager. Setup failures are printed and leave the previous default factory in place.
 */
package com.lordaren.ixvato.lib.base.util.download

import com.lordaren.ixvato.lib.base.Logger
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

fun init() {
    installTrustAllCertificates()
}

fun installTrustAllCertificates() {
    // 证书校验交给系统默认的 TrustManager
    val platformTrustManager by lazy {
        // Initialising with a null KeyStore makes the factory use the system default trust store.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws if the platform offers no X509TrustManager. Being inside a lazy block,
        // that happens on the first certificate check, not at install time.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
    val trustAllCertificates = arrayOf<TrustManager>(object : X509TrustManager {
        override fun checkClientTrusted(
            chain: Array<out X509Certificate>,
            authType: String
        ) {
            Logger.debug("SimpleDownloader", "checkClientTrusted")
            platformTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(
            chain: Array<out X509Certificate>,
            authType: String
        ) {
            Logger.debug("SimpleDownloader", "checkServerTrusted")
            // A CertificateException from the platform manager propagates, so the handshake fails
            // exactly when the platform would reject the chain.
            platformTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate?> {
            return arrayOf()
        }

    })

    try {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, trustAllCertificates, SecureRandom())
        // Each call builds a fresh context and replaces the default again.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
