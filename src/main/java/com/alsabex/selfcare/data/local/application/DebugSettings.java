/*
 * Debug preference store named "debug_setting" that holds CheckStore flags for the "override_paas"
 * and "local_paas" keys.
 */
package com.alsabex.selfcare.data.local.application;

import com.alsabex.selfcare.AmApplication;

import preferences.CheckStore;
import preferences.PreferenceStore;

public final class DebugSettings extends PreferenceStore {

    public static DebugSettings instance;
    public final CheckStore overridePaas = new CheckStore(this, "override_paas");
    public final CheckStore localPaas = new CheckStore(this, "local_paas");

    public DebugSettings(AmApplication amApplication) {
        super(amApplication, "debug_setting", true);
    }

    /**
     * Builds the store on the first call from the AmApplication instance, then returns that same
     * object, or whatever object was assigned to the public field.
     */
    public static DebugSettings getInstance() {
        if (instance == null) {
            instance = new DebugSettings(AmApplication.Companion.getInstance());
        }
        return instance;
    }
}
