/*
 * Builds an OkHttp client whose TLS setup depends on a boolean flag read through the store proxy
 * service. When the flag is set, getTrustAllClient creates a MyTrustManager and stores it in the
 * field. It then passes that manager to createSSLSocketFactory, which initialises a TLS SSLContext
 * with it, and to the OkHttp builder. When the flag is not set, the builder keeps its default TLS
 * settings. The trust manager hands each client and server chain to SslUtils, with a flag saying
 * which side is being checked.
 */
package com.evronia.sdk.playerlib;

import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.util.SslUtils;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpsUtils {

    /**
     * Read by createSSLSocketFactory; while it is null, the SSLContext is initialised with null
     * trust managers and so uses the platform defaults.
     */
    private MyTrustManager mMyTrustManager;

    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");

            sc.init(null, (mMyTrustManager == null) ? null : new TrustManager[]{mMyTrustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    public OkHttpClient getTrustAllClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();

        // Defaults to false, so a missing store service leaves the client on default TLS settings.
        boolean isTrustAllHttpsCertificate = false;
        if (ProxyIManager.INSTANCE.getStoreProxyService() != null) {
            isTrustAllHttpsCertificate = ProxyIManager.INSTANCE.getStoreProxyService().getBoolean("key_trust_all_https_certificat", false);
        }
        if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
            ProxyIManager.INSTANCE.getLogProxyService().d("debug===store", "222 debug_api_preference=" + isTrustAllHttpsCertificate);
        }

        if (isTrustAllHttpsCertificate) {
            // Must be assigned before createSSLSocketFactory runs, because that method reads this
            // field to build the context.
            mMyTrustManager = new MyTrustManager();
            client.sslSocketFactory(createSSLSocketFactory(), mMyTrustManager);
        }

        return client.build();
    }

    public class MyTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            SslUtils.INSTANCE.checkCertificateInTOYOTA(chain, authType, true);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            SslUtils.INSTANCE.checkCertificateInTOYOTA(chain, authType, false);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
