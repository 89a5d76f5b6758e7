// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.sdk.models;

import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/** The credentials of one eKYC session; its session key encrypts what the session stores. */
public class CredentialsModel {
    private final SessionKey sessionKey;

    public CredentialsModel() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        sessionKey = new SessionKey(generator.generateKey(), new IvParameterSpec(iv));
    }

    public SessionKey getSessionKey() {
        return sessionKey;
    }

    public static final class SessionKey {
        private final SecretKey key;
        private final IvParameterSpec vector;

        public SessionKey(SecretKey key, IvParameterSpec vector) {
            this.key = key;
            this.vector = vector;
        }

        public SecretKey getKey() { return key; }

        public IvParameterSpec getVector() { return vector; }
    }
}
