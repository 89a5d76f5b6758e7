// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.commons.utils;

import com.ixrerex.sdk.models.CredentialsModel;

import java.io.File;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

public final class FileUtil {
    private FileUtil() {
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Writes the data encrypted with the session key (AES/CBC). */
    public static void saveToFile(byte[] data, File file, CredentialsModel.SessionKey sessionKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, sessionKey.getKey(), sessionKey.getVector());
        try (CipherOutputStream out = new CipherOutputStream(new FileOutputStream(file), cipher)) {
            out.write(data);
        }
    }
}
