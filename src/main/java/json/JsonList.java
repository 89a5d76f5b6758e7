package json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A {@link PreferencesArray} under its other name.
 */
public class JsonList extends PreferencesArray {

    public JsonList() {
        super();
    }

    public JsonList(String json) throws JSONException {
        super(json);
    }

    public JsonList(JSONArray source) {
        super(source);
    }
}
