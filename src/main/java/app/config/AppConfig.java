/*
 * Builds the app's configuration by decoding fixed encoded strings in the constructor. It first
 * decodes a key text using CryptoUtils.sha256 of a fixed text, then decodes each value using
 * CryptoUtils.sha256 of that key text. Decoded values go into instance finals and into static
 * fields, so every construction rewrites the statics for all readers, and the statics are null
 * until the first construction. setServerUrl must run after construction and before baseUrl or
 * speedTestHost is read, since both start null and it may fall back to prodUri. toString
 * serializes a subset of the instance values to JSON through GsonInstrumentation.
 */
package app.config;

import androidx.compose.runtime.j_2;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.util2.CryptoUtils;

import java.util.HashMap;

@Instrumented
public final class AppConfig {
    /**
     * Starts at 6443 and is shared by every instance. The constructor replaces it only when the
     * decoded port text is all digits, so the last such construction decides its value.
     */
    public static int timeout = 6443;
    /**
     * apiKey, apiSecret, hmacKey and newRelicKey, like newRelicLicenseKey, are static. Each new
     * AppConfig overwrites them, and any read before the first construction sees null.
     */
    public static String apiKey;
    public static String apiSecret;
    public static String hmacKey;
    public static String newRelicKey;
    public static String newRelicLicenseKey;
    public static String GCM_SENDER_ID;
    public static String RECAPTCHA_SITE_KEY_DEFAULT;
    /**
     * final fixes only the array reference; any caller can still reassign its four elements, which
     * all instances share.
     */
    public static final String[] statusNames = {"Active", "Grace", "Suspended", "Inactive"};
    /**
     * Null until setServerUrl assigns it; setServerUrl also derives speedTestHost from it.
     */
    public String baseUrl;
    /** No clickstream V2 endpoint is configured until one is set; AmApplication logs "invalid" and adds no dispatcher. */
    public String clickstreamV2Url = "invalid";
    /**
     * Each instance final below gets exactly one assignment in the constructor: a decode, a copy
     * of another field or, for zenReqUrl, a concatenation. Java requires all of them to be
     * assigned before the constructor ends.
     */
    public final String verKey;
    public final String prodUri;
    public final String prprodUri;
    public final String stgUri;
    public final String defaultUri;
    public final String newRelicApiKey;
    public final String newRelicXLicenseKey;
    public final String NEW_RELIC_KEY;
    public final String zenAppIdDbg;
    public final String zenAppIdRel;
    public final String zenReqUrl;
    public final String zenDbg;
    public final String zenAcctKeyRel;
    public final String zenAppId;
    public final String zenAcctUri;
    public final String zenAuth;
    public final String zenConfigUrl;
    public final String ZENDESK_CHANNEL_ID;
    public final String zenAuthUrl;
    public final String zenSignupUrl;
    public final String zenResetUrl;
    public final String zenHelpUrl;
    public final String zenStatusUrl;
    public final String zenProfileUrl;
    public final String zenTokenUrl;
    public final String roamingAlertTopic;
    public final String zenSecret;
    /** The host the network speed test downloads its test file from: the server's host, set with it. */
    public String speedTestHost;
    /** The app's version name, as the build names it. */
    public final String APP_VERSION_NAME = "7.74.0-HMS-SG";

    /**
     * Each decode passes through CryptoUtils.xorWithBase64Key and then bytesToString with the same
     * derived key. Order matters where a field copies or extends one assigned earlier, as with
     * NEW_RELIC_KEY, ZENDESK_CHANNEL_ID, zenReqUrl and zenAppId.
     */
    public AppConfig() {
        // Key used to decode the obfuscated values below
        String obsKey = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("TNeP20DFK6rGOKDqWEJVMZ+Ez9E=", CryptoUtils.sha256("com.example.app")));
        // Every later decode passes CryptoUtils.sha256(obsKey) again rather than a stored result,
        // so the key is recomputed for each field.
        this.verKey = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$zRJr4Q7pWjw4irTyM5uohQ8UTk18SgXK79kP6Z8mNIY=", CryptoUtils.sha256(obsKey)));
        apiKey = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$zRRtsF3mWDM9", CryptoUtils.sha256(obsKey)));
        newRelicKey = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$nUco6hmwG2E=", CryptoUtils.sha256(obsKey)));
        apiSecret = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$mUcz7g==", CryptoUtils.sha256(obsKey)));
        hmacKey = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$nxUu4AO0HFtp0eepS8n+1wMC", CryptoUtils.sha256(obsKey)));
        // A decoded text that is not a decimal integer leaves the port as it was.
        String port = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$yhBosA==", CryptoUtils.sha256(obsKey)));
        // String.matches tests the whole text, so "12a" or an empty text fails. A digit run beyond
        // int range, such as eleven nines, passes the test and makes parseInt throw
        // NumberFormatException out of the constructor.
        if (port.matches("\\d+")) timeout = Integer.parseInt(port);
        this.prodUri = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$lFAo8xzrQCttwqfqaJG+h1tEDVolXV+d8g==", CryptoUtils.sha256(obsKey)));
        this.prprodUri = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$lFAo81X+QHdr06e0etavjUVCEhE3AFePtN4X", CryptoUtils.sha256(obsKey)));
        this.stgUri = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$lFAo81X+QGlv0bi9JZulllRNGwdqT0WVvJA=", CryptoUtils.sha256(obsKey)));
        // The following bare decodes have their results discarded
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$lFAo81X+QHd/1bazJpugjVRKDQA2S1eR8NpU7YomOtc3MDgxOTU5LmFwLXNvdXRoZWFzdC0xLmVsYi5hbWF6b25hd3MuY29t", CryptoUtils.sha256(obsKey)));
        this.defaultUri = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$lFAo8xzrQCt8wbDpaJSlh1xSCgYhT1vSvtZK7Mtyf8lsaWZl", CryptoUtils.sha256(obsKey)));
        this.newRelicApiKey = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$vWU95wzjX2Fp0e7xM8D43QAVG0QiFlfMuI4N7pMlOoQ4Njg0ZGEwODNi", CryptoUtils.sha256(obsKey)));
        // NEW_RELIC_KEY refers to the very same String object as newRelicApiKey, so the two never
        // differ.
        this.NEW_RELIC_KEY = this.newRelicApiKey;
        this.newRelicXLicenseKey = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$nRI5ugroVjc41OT9Osn11gdHHBV1HQCfudwLvZR2P4E2YzVkOWQ3Zg==", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$v1M061iiIUNY65Oybra5vAFRSyA0RA==", CryptoUtils.sha256(obsKey)));
        this.zenAuth = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$kUs+6gO0MHdo2YinZ5GpikN+GxIiT1Ce6dlc6pYhPNJjMzI4ZDU=", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$kUs+6gO0MHdo2YinZ5GpikN+GxIiT1Ce6dlc6pYhPNJjMzI4ZDU=", CryptoUtils.sha256(obsKey)));
        this.zenAcctUri = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$lFAo8xzrQCtv26WnZ52/hURIHwcxXkaTr8sW9cJ5aIJzay5jb20=", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$lFAo8xzrQCtv26WnZ52/hURIHwcxXkaTr8sW9cJ5aIJzay5jb20=", CryptoUtils.sha256(obsKey)));
        this.zenAppIdDbg = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$yR1vt1ewDWY1gLb3bZqo1VMYShcgHwKfv9lZuJ4jbdEwMThkZTM0YTAzOGZmMzMy", CryptoUtils.sha256(obsKey)));
        this.zenAppIdRel = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$yR1vt1ewDWY1gLb3bZqo1VMYShcgHwKfv9lZuJ4jbdEwMThkZTM0YTAzOGZmMzMy", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$mV0W+TWJPTRt5eKqaMn11VRMCR0LR3yTufdq+MRtY5FMMk5wY21Oc1pYTmhjMmxoYzNWd2NHOXlkREUxTXpreE5UTXhOVEF1ZW1WdVpHVnpheTVqYjIwdmJXOWlhV3hsWDNOa2ExOWhjR2t2YzJWMGRHbHVaM012TURGSE0xZ3dVVFpUTkV0SVdsRk9NazVDVUU0eE5rMUVWRW91YW5OdmJpSjk=", CryptoUtils.sha256(obsKey)));
        this.zenConfigUrl = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$mV0W+TWJPTRt5eKqaMn11VRMCR0LR3yTufdq+MRtY5FMMk5wY21Oc1pYTmhjMmxoYzNWd2NHOXlkQzU2Wlc1a1pYTnJMbU52YlM5dGIySnBiR1ZmYzJSclgyRndhUzl6WlhSMGFXNW5jeTh3TVVwRlZFUTBNMEpEUmtwTlZrcFVSRGRCUVV0QlMwZ3pRaTVxYzI5dUluMD0=", CryptoUtils.sha256(obsKey)));
        // ZENDESK_CHANNEL_ID is the same string as zenConfigUrl, so it must stay after that
        // assignment; reading the blank final before then does not compile.
        this.ZENDESK_CHANNEL_ID = this.zenConfigUrl;
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$xRRss1/hXTE5gOH3", CryptoUtils.sha256(obsKey)));
        this.zenAuthUrl = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$zh1st1bjWzM=", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$xRRss1/pWTw8h+Xy", CryptoUtils.sha256(obsKey)));
        this.zenSignupUrl = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$xRRss1/iWD04g+/y", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$zhBrtF7hXjU+heHwP8k=", CryptoUtils.sha256(obsKey)));
        this.zenResetUrl = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$xRRss1/hVjE8hef3", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$xRRss1/pWDM7hOPy", CryptoUtils.sha256(obsKey)));
        this.zenHelpUrl = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$zxJss1/lXTY+geLw", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$xRRss1/hXTA+g+fy", CryptoUtils.sha256(obsKey)));
        this.zenStatusUrl = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$yBZqslvlVzM=", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$zhdqulzlXTQ+h+XyMs8=", CryptoUtils.sha256(obsKey)));
        this.zenProfileUrl = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$zxJss17kWDU9gOb3", CryptoUtils.sha256(obsKey)));
        this.zenReqUrl = this.zenAcctUri.concat("/hc/en-us/requests/new");
        this.zenDbg = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$z3U95ACUXU5+1eaAfa6AhkBqOToVeH6yqsdKxdJlY4I=", CryptoUtils.sha256(obsKey)));
        this.zenAcctKeyRel = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$z3U95ACUXU5+1eaAfa6AhkBqOToVeH6yqsdKxdJlY4I=", CryptoUtils.sha256(obsKey)));
        // zenAppId copies zenAppIdRel rather than zenAppIdDbg, so it must come after that field is
        // assigned.
        this.zenAppId = this.zenAppIdRel;
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$zx1v4gnkXWAh0bPzatX40AMWUxZ9HVDRvtxb7JYkOoVkZjhi", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$yUws5jWdLEBl2uGQQK62s2F5OCZ0Glev6PRsv+5SWK0=", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$nRU/4F/nWDUhhragOtX4hVMZUxYgSgLR7I0AvZAjatBjYzE5", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$m2IrtByfJTx0gb33f5mIsHFCGRZyX1OYl4YA/fZZOIU=", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$r2MM", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$vW0m4jyoLUFU34WibbP6g3pwB0MhZ3GEtdduotV+Ya1HMVlhbm9n", CryptoUtils.sha256(obsKey)));
        this.zenTokenUrl = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$uE0v4ACnCnZ17Za0e6efjVlGHwQrXFM=", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$r3Ab3Cu4HGdjxLK2cqeNlEd+LR0qSVeMss1d", CryptoUtils.sha256(obsKey)));
        this.roamingAlertTopic = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$jks97ga/CFt/xrawfovgllhAEx0qSWmfvM8U/8ZlaYl0YWxfY29udHJvbCxyb2FtaW5nX3NwZW5kaW5nX2FsZXJ0", CryptoUtils.sha256(obsKey)));
        this.zenSecret = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$j1Q55gulCnd4nLSteZuggUQPEh0iSw==", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$xE0N2RapNWpIhLOWXp6PkG5XBiUKdEWwkdp36eFxRN1ZTkV6UE91dkN3aE14elRpd1luRmhhWDhGazIwdE9JOjRUM1k3UTI4RWNPNnZjVjI4RlQ4NzI1NjlqcTZYOXk6TDEzREU2RjdXMFVTNVZLTFoyOHFVQUZ6aDc0T281TWk=", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$lUoq4gO4Cw==", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$lUoq4gO4Cw==", CryptoUtils.sha256(obsKey)));
        newRelicLicenseKey = CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$iEw18CaiIWt484GlZ5Got15VGz8hV3udttpx+/N4SohydHlDaGFycw==", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$iEw18CaiIWt484GlZ5Got15VGz8hV3udttpx+/N4SohydHlDaGFycw==", CryptoUtils.sha256(obsKey)));
        CryptoUtils.bytesToString(CryptoUtils.xorWithBase64Key("$iEw18CaiIWt484GlZ5Got15VGz8hV3udttpx+/N4SohydHlDaGFycw==", CryptoUtils.sha256(obsKey)));
    }

    /**
     * Picks baseUrl by precedence. A non-empty region wins and is passed to j_2.b between the two
     * fixed texts; otherwise a non-empty alt is used as given; otherwise prodUri is used. Null and
     * "" count as absent alike for both arguments.
     */
    public final void setServerUrl(String region, String alt) {
        if (region != null && region.length() > 0) {
            this.baseUrl = j_2.b("https://", region, ".telco.example/");
        } else if (alt != null && alt.length() > 0) {
            this.baseUrl = alt;
        } else {
            this.baseUrl = this.prodUri;
        }
        this.speedTestHost = this.baseUrl.replace("https://", "").replace("http://", "").replace("/", "");
    }

    @Override
    public final String toString() {
        // HashMap fixes no key order, so the JSON field order may vary. The statics, baseUrl,
        // defaultUri and several zen fields are not included.
        HashMap map = new HashMap();
        map.put("verKey", this.verKey);
        map.put("prodUri", this.prodUri);
        map.put("prprodUri", this.prprodUri);
        map.put("stgUri", this.stgUri);
        // The "newRelicKey" entry holds the instance field newRelicApiKey, not the static field
        // newRelicKey.
        map.put("newRelicKey", this.newRelicApiKey);
        map.put("newRelicXLicenseKey", this.newRelicXLicenseKey);
        map.put("zenAuth", this.zenAuth);
        map.put("zenAcctUri", this.zenAcctUri);
        map.put("zenAppIdDbg", this.zenAppIdDbg);
        map.put("zenAppIdRel", this.zenAppIdRel);
        map.put("zenReqUrl", this.zenReqUrl);
        map.put("zenDbg", this.zenDbg);
        map.put("zenAcctKeyRel", this.zenAcctKeyRel);
        return GsonInstrumentation.toJson(new Gson(), map);
    }
}
