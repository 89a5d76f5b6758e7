package json;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object whose readers never throw: a missing key, a JSON null or a value of another type
 * gives null for objects, arrays and strings, and the given default (or zero) for numbers and
 * booleans. Nested objects and arrays are handed out as {@link Preferences} and
 * {@link PreferencesArray}.
 */
@JsonAdapter(Preferences.GsonAdapter.class)
public class Preferences extends JSONObject {

    /** Gson reads a Preferences from the JSON object in the body, and writes it back as that object. */
    public static final class GsonAdapter extends TypeAdapter<Preferences> {
        @Override
        public void write(JsonWriter out, Preferences value) throws IOException {
            if (value == null) out.nullValue(); else out.jsonValue(value.toString());
        }

        @Override
        public Preferences read(JsonReader in) throws IOException {
            try {
                return new Preferences(JsonParser.parseReader(in).toString());
            } catch (JSONException e) {
                throw new JsonParseException(e);
            }
        }
    }

    public Preferences() {
        super();
    }

    public Preferences(String json) throws JSONException {
        super(json);
    }

    /** A shallow copy of the object's entries. */
    public Preferences(JSONObject source) throws JSONException {
        super(source, names(source));
    }

    private static String[] names(JSONObject source) {
        JSONArray names = source.names();
        String[] result = new String[names == null ? 0 : names.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = names.optString(i);
        }
        return result;
    }

    public static Preferences wrap(Object value) {
        if (value instanceof Preferences) {
            return (Preferences) value;
        }
        if (value instanceof JSONObject) {
            try {
                return new Preferences((JSONObject) value);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    static JsonList wrapArray(Object value) {
        if (value instanceof JsonList) {
            return (JsonList) value;
        }
        if (value instanceof JSONArray) {
            return new JsonList((JSONArray) value);
        }
        return null;
    }

    private Object value(String key) {
        Object value = opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    public boolean hasKey(String key) {
        return has(key);
    }

    /** A missing or null value reads as "", as the deep-link parser and its non-null fields expect. */
    @Override
    public String getString(String key) {
        Object value = value(key);
        return value == null ? "" : value.toString();
    }

    public String readString(String key) {
        return getString(key);
    }

    public String optStringOrDefault(String key, String defaultValue) {
        Object value = value(key);
        return value == null ? defaultValue : value.toString();
    }

    public Preferences getObject(String key) {
        return wrap(value(key));
    }

    public Preferences optObject(String key) {
        return wrap(value(key));
    }

    public JsonList getArray(String key) {
        return wrapArray(value(key));
    }

    public JsonList optArray(String key) {
        return wrapArray(value(key));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return optBoolean(key, defaultValue);
    }

    public int getInt(int defaultValue, String key) {
        return optInt(key, defaultValue);
    }

    public int optInt(int defaultValue, String key) {
        return optInt(key, defaultValue);
    }

    public int readInt(String key) {
        return optInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return optLong(key, 0L);
    }

    @Override
    public double getDouble(String key) {
        return optDouble(key, 0.0);
    }

    public double getDouble(double defaultValue, String key) {
        return optDouble(key, defaultValue);
    }

    /** Puts the value under the key; a null key is ignored. */
    public Preferences putValue(Object value, String key) {
        try {
            put(key, value);
        } catch (JSONException e) {
            // Only a non-finite number is refused; the key then keeps its old value.
        }
        return this;
    }

    /** Puts the string under the key; unlike {@link #putValue}, a null key throws. */
    public Preferences putString(String value, String key) throws JSONException {
        put(key, value);
        return this;
    }
}
