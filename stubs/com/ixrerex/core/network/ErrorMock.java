// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.core.network;

import com.ixrerex.core.exceptions.MockException;

/** Test hooks that throw a mocked error; no error is mocked outside the SDK's own tests. */
public final class ErrorMock {
    private ErrorMock() {
    }

    public static void onZoomFaceMetricsMock() throws MockException {
    }

    public static void onZoomSessionMock() throws MockException {
    }

    public static void onZoomSDKStatusMock() throws MockException {
    }
}
