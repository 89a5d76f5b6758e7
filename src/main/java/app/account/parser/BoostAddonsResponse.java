/*
 * Response type exposing boost add-ons parsed once at construction through
 * AccountModelParser.parseBoostAddons, so addons is non-null even when the array is missing.
 */
package app.account.parser;

import java.util.ArrayList;

import com.alsabex.api.model.account.BoostAddonModel;

import base.ResultParser;
import json.PreferencesArray;

public final class BoostAddonsResponse extends ResultParser {

    public final ArrayList<BoostAddonModel> addons;

    public BoostAddonsResponse(PreferencesArray addons)
    {
        this.addons = AccountModelParser.parseBoostAddons(addons);
    }

    @Override
    public final String toString()
    {
        return "";
    }
}
