/*
 * Builds the TLS pieces for GRS calls: a hostname verifier, and a socket factory whose key store
 * is read from an app asset chosen by brand.
 */
package com.huawei.hms.framework.network.grs.ssl;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import ssl.KeyStoreLoader;
import ssl.SecureSslSocketFactory;

import verifier.HostnameVerifierImpl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * SslUtils.
 */
public class SslUtils {
    /**
     * Get hostnameVerifier.
     *
     * @return HostnameVerifier
     */
    public static HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifierImpl();
    }

    /**
     * Get sslSocketFactory.
     *
     * @param context context used to open the brand's key store asset
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            String brand = GrsApp.getInstance().getBrand("/");
            // The brand string is prefixed straight onto the asset name, so which asset opens
            // depends on what getBrand returns for "/".
            InputStream is = context.getAssets().open(brand + "grs_sp.bks");
            KeyStoreLoader cm = new KeyStoreLoader(is);
            return new SecureSslSocketFactory(cm);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Load or setup failures surface as an unchecked Error wrapping the cause, so callers
            // never receive a null factory.
            throw new AssertionError(e);
        }
    }
}
