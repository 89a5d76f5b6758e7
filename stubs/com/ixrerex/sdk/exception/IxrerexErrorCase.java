// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.sdk.exception;

/** The step an error happened in. */
public class IxrerexErrorCase {
    public final String name;

    public IxrerexErrorCase(String name) {
        this.name = name;
    }
}
