/*
 * Turns JSON text into an ApiError whose message is replaced by the text's "description" string.
 */
package app.description;

import network.error.ApiError;

import json.Preferences;

import org.json.JSONException;

public final class DescriptionItem extends ApiError {
    public DescriptionItem(String str) throws JSONException {
        super(str);
        this.message = new Preferences(str).getString("description");
    }
}
