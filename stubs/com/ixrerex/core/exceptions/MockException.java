// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.core.exceptions;

public class MockException extends Exception {
    public MockException(String message) {
        super(message);
    }
}
