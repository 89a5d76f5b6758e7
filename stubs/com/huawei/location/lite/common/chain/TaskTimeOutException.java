// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.location.lite.common.chain;

public class TaskTimeOutException extends Exception {
    public TaskTimeOutException() {
        super("Task timed out");
    }
}
