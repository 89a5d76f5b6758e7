// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.rules;

public interface CompletionCallback<T> {
    void onComplete(T result);
}
