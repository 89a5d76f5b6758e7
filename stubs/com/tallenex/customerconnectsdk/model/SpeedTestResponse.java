// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.model;

/** One measurement of the device's network, as an event. */
public class SpeedTestResponse {
    public EventType eventType;
    public long timestamp;
    public String networkType;
    public int downstreamKbps;
    public int upstreamKbps;
}
