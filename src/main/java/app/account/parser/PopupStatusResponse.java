/*
 * Reads an integer "status" and an optional PopupModel from result.popup. It follows the same
 * nesting as PopupResponse: title and message first, then the button title, then a deep link under
 * button.action.data.deeplink.
 */
package app.account.parser;

import base.ResultParser;
import com.alsabex.api.model.account.PopupModel;
import json.Preferences;

public final class PopupStatusResponse extends ResultParser {
    public final PopupModel popup;
    public final int status;

    public PopupStatusResponse(Preferences resp) {
        PopupModel popupModel;
        this.status = resp.optInt(0, "status");
        Preferences result = resp.optObject("result");
        PopupModel popupModel2 = null;
        if (result != null) {
            Preferences popup = result.optObject("popup");
            // Unlike PopupResponse, a missing popup yields a null popup instead of an all-null
            // model.
            if (popup == null) {
                popupModel = null;
            } else {
                String title = popup.optString("title");
                String message = popup.optString("message");
                Preferences button = popup.optObject("button");
                // Without a button, or with a button that has no action, the model keeps the
                // fields read so far and is null for the rest.
                if (button == null) {
                    popupModel = new PopupModel(title, message, null, null);
                } else {
                    String buttonText = button.optString("title");
                    Preferences action = button.optObject("action");
                    if (action == null) {
                        popupModel = new PopupModel(title, message, buttonText, null);
                    } else {
                        Preferences data = action.optObject("data");
                        // If the action exists but data or deeplink is missing, popupModel2 stays
                        // null and so does the popup. The popup is also null when result itself is
                        // absent.
                        if (data != null) {
                            Preferences deeplink = data.optObject("deeplink");
                            if (deeplink != null) {
                                String deeplinkLink = deeplink.optString("link");
                                popupModel2 = new PopupModel(title, message, buttonText, deeplinkLink);
                            }
                        }
                        popupModel = popupModel2;
                    }
                }
            }
            this.popup = popupModel;
            return;
        }
        popupModel = popupModel2;
        this.popup = popupModel;
    }
}
