// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.webservice.response;

import com.tallenex.customerconnectsdk.webservice.BackendResponse;

public class HeartbeatTimeResponse extends BackendResponse {
    private long serverTime;

    public HeartbeatTimeResponse(long serverTime) { this.serverTime = serverTime; }

    public long getServerTime() { return serverTime; }
}
