/*
 * Parses a JSON error body into an immutable record. The numeric code comes from the outermost
 * object; if an "error" object exists, every other field is read from it instead, otherwise from
 * the outermost object too. Optional nested "data" and "actions" become ErrorData2 and ErrorAction
 * objects, left null when absent. The toString methods render every field for logging.
 */
package network.error;

import androidx.compose.animation.core.n0_2;

import java.util.ArrayList;

import json.PreferencesArray;
import json.Preferences;

import org.json.JSONException;

public class ApiError {

    /**
     * The only non-final field, so callers can replace the message after parsing.
     */
    public String message;
    public final String details;
    public final String title;
    public final int code;
    public final String img;
    public final long blockUntil;
    public final long updateForbiddenCountdown;
    public final ErrorData2 data;

    public final ArrayList actions;

    public ApiError(String str) throws JSONException {
        Preferences jSONObject = new Preferences(str);
        this.code = jSONObject.optInt(0, "code");
        // From here on jSONObject is the nested object. Example:
        // {"code":403,"error":{"title":"X"}} yields code 403 and title "X".
        if (jSONObject.has("error")) {
            jSONObject = jSONObject.optObject("error");
        }
        // The countdown is read from the key "monkey" as named here.
        this.updateForbiddenCountdown = jSONObject.optLong("monkey");
        this.title = jSONObject.optString("title");
        this.message = jSONObject.optString("message");
        this.details = jSONObject.optString("details");
        this.img = jSONObject.optString("img");
        this.blockUntil = jSONObject.optLong("block_until");
        Preferences optObject = jSONObject.optObject("data");
        // A missing "data" object leaves data null rather than an empty instance.
        this.data = optObject != null ? new ErrorData2(optObject) : null;
        PreferencesArray optArray = jSONObject.optArray("actions");
        // An absent "actions" array leaves actions null, while an empty array yields an empty
        // list; callers must handle both.
        if (optArray != null) {
            this.actions = new ArrayList();
            for (int i = 0; i < optArray.length(); i++) {
                this.actions.add(new ErrorAction(optArray.getObjectAt(i)));
            }
            return;
        }
        this.actions = null;
    }

    public final String toString() {
        return "Error{code=" + this.code + ", updateForbiddenCountdown=" + this.updateForbiddenCountdown + ", errorTitle='" + this.title + '\'' + ", errorMessage='" + this.message + '\'' + ", errorDetails='" + this.details + '\'' + ", errorImg='" + this.img + '\'' + ", blockUntil=" + this.blockUntil + ", data=" + this.data + ", actions=" + this.actions + '}';
    }

    /**
     * Extra fields attached to an error; active falls back to false when the key is missing.
     */
    public static final class ErrorData2 {
        public final String inputType;
        public final String portinNumber;
        public final String tempNumber;
        public final boolean active;

        public ErrorData2(Preferences jSONObject) {
            this.inputType = jSONObject.optString("inputType");
            this.portinNumber = jSONObject.optString("portinNumber");
            this.tempNumber = jSONObject.optString("tempNumber");
            this.active = jSONObject.optBoolean("active", false);
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("Data{inputType='");
            sb.append(this.inputType);
            sb.append('\'');
            sb.append(", portinNumber='");
            sb.append(this.portinNumber);
            sb.append('\'');
            sb.append(", tempNumber='");
            sb.append(this.tempNumber);
            sb.append('\'');
            sb.append(", active=");
            return n0_2.e(sb, this.active, '}');
        }
    }

    /**
     * One entry from the "actions" array, with type, text and link read as strings.
     */
    public static final class ErrorAction {
        public final String link;
        public final String text;
        public final String type;

        public ErrorAction(final Preferences jSONObject) {
            this.type = jSONObject.optString("type");
            this.text = jSONObject.optString("text");
            this.link = jSONObject.optString("link");
        }

        public final String toString() {
            final StringBuilder sb = new StringBuilder("Actions{type='");
            sb.append(this.type);
            sb.append('\'');
            sb.append(", text='");
            sb.append(this.text);
            sb.append('\'');
            sb.append(", link='");
            return n0_2.d(sb, this.link, "'}");
        }
    }
}
