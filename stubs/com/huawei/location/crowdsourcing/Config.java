// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.location.crowdsourcing;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/** The crowdsourcing upload settings, kept in the kit's preferences. */
public class Config {
    /** Upload public key. */
    public final String a;
    /** Upload interval base, in ms; the interval is c << j. */
    public final int c;
    public final int j;
    /** Time of the last upload. */
    public long l;
    public final SharedPreferences.Editor p;

    private Config(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("crowdsourcing_config", Context.MODE_PRIVATE);
        p = prefs.edit();
        a = prefs.getString("PUBLIC_KEY", "");
        c = prefs.getInt("UPLOAD_INTERVAL", 60 * 60 * 1000);
        j = prefs.getInt("UPLOAD_INTERVAL_SHIFT", 0);
        l = prefs.getLong("UPLOAD_TIMESTAMP", 0L);
    }

    /** A new random 128-bit key, as hex. */
    public static String c() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    public static final class a_2 {
        /** The text, or empty for none. */
        public static String h(String text) {
            return text == null ? "" : text;
        }
    }

    public static final class b {
        public static final Config a = new Config(com.huawei.location.crowdsourcing.a_2.l);
    }
}
