// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.webservice;

public interface ConfigCallback<T> {
    void onResult(String tag, T response, Exception error);
}
