// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.webservice;

import com.tallenex.customerconnectsdk.model.ConfigEntry;

import java.util.List;

public class ConfigResponse extends BackendResponse {
    private List<ConfigEntry> entries;

    ConfigResponse(List<ConfigEntry> entries) { this.entries = entries; }

    public List<ConfigEntry> getEntries() { return entries; }
}
