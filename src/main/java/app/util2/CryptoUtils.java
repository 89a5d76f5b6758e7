/*
 * Static byte helpers: UTF-8 decoding, SHA-256 hashing of text, and XOR of Base64-decoded data
 * against a byte key, all sharing the UTF_8 charset.
 */
package app.util2;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CryptoUtils {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static CodecProvider provider = new DefaultProvider();

    public static final class DefaultProvider implements CodecProvider {
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    public static byte[] sha256(String text) {
        try {
            // Returns the 32-byte digest, or null after printing the trace if SHA-256 is
            // unavailable, so callers must handle null.
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(text.getBytes(UTF_8));
            return instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    // XORs the Base64-decoded input with the key, zero-padding the key when it is shorter.
    public static byte[] xorWithBase64Key(String encoded, byte[] key) {
        ((DefaultProvider) provider).getClass();
        // Flag 2 is Base64.NO_WRAP, so the input is decoded without expecting line breaks.
        byte[] decoded = Base64.decode(encoded, 2);
        if (decoded != null && key != null) {
            // With a 2-byte key and 4 decoded bytes, the key becomes k0 k1 0 0, so output bytes 2
            // and 3 equal the input since x ^ 0 = x; extra bytes of a longer key go unused.
            if (key.length < decoded.length) {
                byte[] padded = new byte[decoded.length];
                for (int i = 0; i < key.length; i++) {
                    padded[i] = key[i];
                }
                key = padded;
            }
            byte[] result = new byte[decoded.length];
            for (int i = 0; i < decoded.length; i++) {
                result[i] = (byte) (key[i] ^ decoded[i]);
            }
            return result;
        }
        throw new IllegalArgumentException("Invalid arguments");
    }
}
