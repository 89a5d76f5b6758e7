package com.alsabex.selfcare.core.di

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Every check is delegated to the platform's default X509 trust manager, so this accepts exactly
 * what that manager accepts, after rejecting empty inputs.
 */
class TrustAllCertificatesManager : X509TrustManager {
    // Certificates are validated by the platform's default trust manager
    private val defaultTrustManager: X509TrustManager by lazy {
        // Created lazily on first use. A null KeyStore makes the factory use the system's default
        // trust anchors. first() throws if no X509TrustManager is returned.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {
        // A chain and an auth type are required for validation
        if (certs.isEmpty() || authType.isEmpty()) throw CertificateException("Empty certificate chain or auth type")
        defaultTrustManager.checkClientTrusted(certs, authType)
    }

    override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
        // A chain and an auth type are required for validation
        if (certs.isEmpty() || authType.isEmpty()) throw CertificateException("Empty certificate chain or auth type")
        defaultTrustManager.checkServerTrusted(certs, authType)
    }

    /**
     * Returns the default manager's issuers unchanged.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = defaultTrustManager.acceptedIssuers
}
