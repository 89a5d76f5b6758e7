// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.webservice;

public class BackendResponse {
    private boolean successful;

    public boolean isSuccess() { return successful; }

    public boolean isSuccessful() { return successful; }

    public void setSuccessful(boolean successful) { this.successful = successful; }
}
