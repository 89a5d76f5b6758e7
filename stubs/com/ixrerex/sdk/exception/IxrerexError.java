// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.sdk.exception;

public class IxrerexError extends Exception {
    public final IxrerexErrorCase errorCase;
    public final int httpCode;
    public final int code;

    public IxrerexError(IxrerexErrorCase errorCase, int httpCode, int code) {
        super(errorCase.name + " " + code);
        this.errorCase = errorCase;
        this.httpCode = httpCode;
        this.code = code;
    }
}
