package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON array whose readers never throw: an index out of range, a JSON null or a value of another
 * type gives null. Objects in it are handed out as {@link Preferences}.
 */
public class PreferencesArray extends JSONArray {

    public PreferencesArray() {
        super();
    }

    public PreferencesArray(String json) throws JSONException {
        super(json);
    }

    /** A shallow copy of the array's values. */
    public PreferencesArray(JSONArray source) {
        super();
        for (int i = 0; i < source.length(); i++) {
            put(source.opt(i));
        }
    }

    public int size() {
        return length();
    }

    public Preferences getObjectAt(int index) {
        return Preferences.wrap(opt(index));
    }

    public Preferences optObject(int index) {
        return Preferences.wrap(opt(index));
    }

    public String getStringAt(int index) {
        Object value = opt(index);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
