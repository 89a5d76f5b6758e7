// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service.b;

public interface ServiceStartListener {
    void onServiceStarted();
}
