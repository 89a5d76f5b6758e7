// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.model;

public class ServerInstallationInfo {
    private final String appVersion;
    private final String msisdn;

    public ServerInstallationInfo(String appVersion, String msisdn) {
        this.appVersion = appVersion;
        this.msisdn = msisdn;
    }

    public String getAppVersion() { return appVersion; }

    public String getMsisdn() { return msisdn; }
}
