// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.data;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the location disclosure still has to be shown. */
public class DisclosureStore {
    private final SharedPreferences prefs;

    private DisclosureStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tallenex_disclosure", Context.MODE_PRIVATE);
    }

    public static DisclosureStore getInstance(Context context) {
        return new DisclosureStore(context);
    }

    public Boolean shouldShowDisclosure() { return prefs.getBoolean("show_disclosure", true); }

    public void setShouldShowDisclosure(Boolean show) { prefs.edit().putBoolean("show_disclosure", show).apply(); }
}
