/*
 * Reads an integer "status" and builds an optional PopupModel from result.popup. The model takes a
 * title and message, a button title and a deep link nested under button.action.data.deeplink.
 * Which of these reach the model depends on how deep the nesting goes.
 */
package app.account.parser;

import base.ResultParser;
import com.alsabex.api.model.account.PopupModel;
import json.Preferences;

public final class PopupResponse extends ResultParser {
    public final PopupModel popup;
    public final int status;

    public PopupResponse(Preferences resp) {
        PopupModel popupModel;
        // resp must be non-null, because status is read before any presence check.
        this.status = resp.optInt(0, "status");
        Preferences result = resp.optObject("result");
        PopupModel popupModel2 = null;
        if (result != null) {
            Preferences popup = result.optObject("popup");
            if (popup == null) {
                // A result without a popup still gives a PopupModel, with every field null.
                popupModel = new PopupModel(null, null, null, null);
            } else {
                String title = popup.optString("title");
                String message = popup.optString("message");
                Preferences button = popup.optObject("button");
                if (button == null) {
                    popupModel = new PopupModel(title, message, null, null);
                } else {
                    String buttonText = button.optString("title");
                    Preferences action = button.optObject("action");
                    if (action == null) {
                        popupModel = new PopupModel(title, message, buttonText, null);
                    } else {
                        Preferences data = action.optObject("data");
                        // If the action lacks data or deeplink, popupModel2 stays null and the
                        // whole popup becomes null, even though title and message were read. A
                        // button with no action, by contrast, keeps them.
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
