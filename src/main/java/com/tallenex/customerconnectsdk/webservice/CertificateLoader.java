/*
 * Builds one lazily created TLS SSLSocketFactory whose trust checks go through a
 * UnifiedTrustManager created without a local key store, so only the platform's default trust
 * applies. getInstance creates the singleton on its first call using the given context, and later
 * calls reuse it and ignore their context. If setting up the SSLContext fails, the error is logged
 * and getCustomSSLFactory returns null.
 */
package com.tallenex.customerconnectsdk.webservice;

import android.content.Context;

import com.tallenex.customerconnectsdk.util.CCLog;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class CertificateLoader {

    private static CertificateLoader instance;

    private SSLSocketFactory customSSLFactory;
    private CertificateLoader(Context context) {

        SSLContext sslcontext;
        try {
            sslcontext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the provider pick its default.
            sslcontext.init(null,
                    getTrustManagerWrapper(context),
                    null );

            customSSLFactory = sslcontext.getSocketFactory();

        } catch (Exception e){
            CCLog.e(context, "CertificateLoader ERROR", e);
        }
    }

    public static CertificateLoader getInstance(Context context){
        if(instance == null){
            instance = new CertificateLoader(context);
        }

        return instance;
    }

    private TrustManager[] getTrustManagerWrapper(Context context) {
        // Stays null if construction throws; SSLContext.init then falls back to the installed
        // default trust managers.
        TrustManager[] result = null;
        try {
            result = new TrustManager[] { new UnifiedTrustManager(context, null)} ;
        } catch (Exception e) {
            CCLog.e(context, "ERROR",e);
        }
        return result;
    }

    public SSLSocketFactory getCustomSSLFactory() {
        return customSSLFactory;
    }
}
