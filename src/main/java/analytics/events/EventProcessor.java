/*
 * Holds a context, an instance config and an observer, and offers a static helper that turns
 * stored event data into a map.
 */
package analytics.events;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;

import app.initialization.LiveDataObserver;

import jsonutil.JsonUtils;

import eventdata.Preferences;

import org.json.JSONException;

@Instrumented
public final class EventProcessor {
    public final Context context;
    public final CleverTapInstanceConfig config;
    public final LiveDataObserver repository;

    public EventProcessor(Context context, CleverTapInstanceConfig config, LiveDataObserver repository) {
        this.context = context;
        this.config = config;
        this.repository = repository;
    }

    /**
     * Parses only when both evtName and evtData are present, and evtData must hold a JSON string.
     * A missing key or a JSONException yields a new empty map, so evtData without evtName gives an
     * empty map.
     */
    public static HashMap parseEventData(Preferences preferences) {
        if (preferences.containsKey("evtName") && preferences.containsKey("evtData")) {
            try {
                HashMap obj = JsonUtils.toMap(preferences.getString("evtData"));
                return obj;
            } catch (JSONException e) {
                e.getMessage();
                com.clevertap.android.sdk.a_2.g();
            }
        }
        return new HashMap<>();
    }

}
