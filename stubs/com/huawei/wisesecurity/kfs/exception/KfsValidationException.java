// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.wisesecurity.kfs.exception;

public class KfsValidationException extends Exception {
    public KfsValidationException(String message) {
        super(message);
    }
}
