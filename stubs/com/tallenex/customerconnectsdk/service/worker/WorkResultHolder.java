// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.ListenableWorker;

/** The result a worker's callbacks hand back to the worker's thread. */
public class WorkResultHolder {
    private volatile ListenableWorker.Result result;

    public void setResult(ListenableWorker.Result result) { this.result = result; }

    public ListenableWorker.Result getResult() { return result; }
}
