// Stand-in for the Tallenex customer-connect SDK's backend, a server that can't be had here: it takes the SDK's
// calls in this process, keeps what each one carried, and answers from what it holds.
package com.tallenex.customerconnectsdk.webservice;

import com.tallenex.customerconnectsdk.model.ConfigEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The SDK's backend: installations, configuration pulls, heartbeats, reports and speed tests that reached it. */
public class TallenexBackend {

    /** One call the backend took: what it was, from which installation, and what it carried. */
    public static final class Call {
        public final String kind;
        public final String installationId;
        public final Map<String, Object> body;
        public final long time;

        Call(String kind, String installationId, Map<String, Object> body) {
            this.kind = kind;
            this.installationId = installationId;
            this.body = Collections.unmodifiableMap(new LinkedHashMap<>(body));
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return kind + " from " + installationId + " " + body;
        }
    }

    private static final List<Call> calls = new ArrayList<>();
    /** The installation details each installation last saved. */
    private static final Map<String, Map<String, Object>> installations = new HashMap<>();

    public static synchronized void take(String kind, String installationId, Map<String, Object> body) {
        calls.add(new Call(kind, installationId, body));
        if ("installation".equals(kind)) installations.put(installationId, new LinkedHashMap<>(body));
    }

    /** The calls of one kind that reached the backend, oldest first. */
    public static synchronized List<Call> received(String kind) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) if (call.kind.equals(kind)) found.add(call);
        return found;
    }

    static synchronized boolean isInstalled(String installationId) {
        return installations.containsKey(installationId);
    }

    /** The backend holds no settings for an installation beyond the SDK's own defaults, so a pull answers none. */
    static synchronized List<ConfigEntry> configurationFor(String installationId) {
        return new ArrayList<>();
    }
}
