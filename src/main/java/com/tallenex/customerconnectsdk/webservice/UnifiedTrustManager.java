/*
 * Implements X509TrustManager by checking chains with the platform's default trust manager first
 * and, when a local key store was given, also consulting a second trust manager built from that
 * store. getAcceptedIssuers returns the issuers of both managers joined into one array. Both
 * managers are created once in the constructor, and errors there are logged rather than thrown.
 */
package com.tallenex.customerconnectsdk.webservice;

import android.content.Context;
import android.net.http.X509TrustManagerExtensions;

import com.tallenex.customerconnectsdk.util.CCLog;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UnifiedTrustManager implements X509TrustManager {

    private Context context;
    private X509TrustManager defaultTrustManager;
    /**
     * Null when no local key store was passed; each method checks for that before using it.
     */
    private X509TrustManager localTrustManager;

    public UnifiedTrustManager(Context context, KeyStore localKeyStore)  {
        try {
            this.context = context;
            // A null KeyStore makes the factory load the platform's default trusted CAs.
            defaultTrustManager = createTrustManager(null);
            if(localKeyStore != null){
                localTrustManager = createTrustManager(localKeyStore);
            }
        } catch (Exception e) {
            CCLog.e(context, "Error in creating UnifiedTrustManager: ", e);
        }
    }

    private X509TrustManager createTrustManager(KeyStore w_keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        CCLog.v(context, "createTrustManager for store:"+w_keyStore);
        TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(w_keyStore);
        // Takes the first manager the factory returns and casts it; for the default PKIX algorithm
        // that manager is an X509TrustManager.
        return (X509TrustManager)tmf.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws java.security.cert.CertificateException {
        CCLog.d(context, "checkClientTrusted");
        try {
            // A client chain rejected by the default manager is accepted if the local manager
            // accepts it; without a local manager, the original exception propagates.
            defaultTrustManager.checkClientTrusted(chain, authType);
        } catch (CertificateException ce) {
            if(localTrustManager != null) {
                localTrustManager.checkClientTrusted(chain, authType);
            } else {
                throw ce;
            }
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CCLog.d(context, "checkServerTrusted");
        try {
            X509TrustManagerExtensions tme = new X509TrustManagerExtensions(defaultTrustManager);
            tme.checkServerTrusted(chain, authType, "");
            CCLog.d(context, "trusted server checked");
        } catch (CertificateException ce) {
            CCLog.d(context, "checkServerTrusted CertificateException: ", ce);
            CCLog.d(context, "checkServerTrusted CertificateException.getCause(): "+ce.getCause());
            // The local manager is tried only when one exists, and any exception it throws is
            // caught and logged here.
            if (localTrustManager != null) {
                try {
                    CCLog.d(context, "localTrustManager checkServerTrusted");
                    X509TrustManagerExtensions tme = new X509TrustManagerExtensions(localTrustManager);
                    tme.checkServerTrusted(chain, authType, "");
                } catch (Exception e) {
                    CCLog.e(context, "localTrustManager Exception:", e);
                }
            }
            throw ce;
        }
    }

    @Override
    public java.security.cert.X509Certificate[] getAcceptedIssuers() {

        X509Certificate[] defaultTrustManagerAcceptedIssuers = defaultTrustManager.getAcceptedIssuers();
        // Starts empty so the merge below still works when there is no local manager.
        X509Certificate[] localTrustManagerAcceptedIssuers =new X509Certificate[0];
        if(localTrustManager != null) {
            localTrustManagerAcceptedIssuers = localTrustManager.getAcceptedIssuers();
        }
        // Copies the default issuers into an array sized for both sets, then appends the local
        // ones after them. For example, 3 default and 2 local issuers give a 5-element array with
        // the local ones at indices 3 and 4.
        X509Certificate[] acceptedIssuers = Arrays.copyOf(defaultTrustManagerAcceptedIssuers, defaultTrustManagerAcceptedIssuers.length + localTrustManagerAcceptedIssuers.length);
        System.arraycopy(localTrustManagerAcceptedIssuers, 0, acceptedIssuers, defaultTrustManagerAcceptedIssuers.length, localTrustManagerAcceptedIssuers.length);
        return acceptedIssuers;
    }
}
