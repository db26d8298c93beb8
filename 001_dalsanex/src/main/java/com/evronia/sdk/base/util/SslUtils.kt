/*
 * Runs certificate chains through the platform's default X509 trust manager, but only when the app
 * id matches the configured channel value; otherwise the channel check returns without inspecting
 * anything. Every failure inside the check, including a missing trust manager, reaches callers as
 * a CertificateException.
 */
package com.evronia.sdk.base.util

import android.util.Log
import com.evronia.sdk.base.Config
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SslUtils {

    @Throws(CertificateException::class)
    fun checkCertificateInTOYOTA(x509Certificates: Array<out X509Certificate>?, authType: String?, isClient: Boolean) {
        if (isChannelTOYOTA()) {
            checkTrusted(x509Certificates, authType, isClient)
        }
    }

    fun isChannelTOYOTA(): Boolean {
        return Config.appId == "10003"
    }

    /**
     * 证书验证逻辑，与系统默认逻辑保持一致
     *
     * Note: Throws CertificateException to indicate untrusted status
     * @param authType 认证方式
     * @param isClient 服务端还是客户端
     */
    @Throws(CertificateException::class)
    fun checkTrusted(x509Certificates: Array<out X509Certificate>?, authType: String?, isClient: Boolean) {
        Log.i("SslUtils", "authType: $authType, isClient $isClient")
        try {
            // 系统默认X509TrustManager
            val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )
            // A null KeyStore makes the factory load the system default trust store.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
            if (trustManagers.isEmpty()) {
                throw IllegalStateException("No TrustManager found")
            }
            // 检测是服务端证书还是客户端证书
            if (isClient) {
                (trustManagers[0] as X509TrustManager).checkClientTrusted(x509Certificates, authType) // 默认验证逻辑
            } else {
                (trustManagers[0] as X509TrustManager).checkServerTrusted(x509Certificates, authType) // 默认验证逻辑
            }
        } catch (e: Exception) {
            // Wrapping also catches the CertificateException raised by the check itself, so
            // callers see one exception type with the original as the cause.
            throw CertificateException("Certificate validation failed", e)
        }
    }
}
