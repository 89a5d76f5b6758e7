/*
 * Ends the job once a backend send reports back, using the jobTask and jobParameters of the
 * ScreenStateHandler that created it; the response passed to onEvent is ignored.
 */
package com.tallenex.customerconnectsdk.service.jobservice;

import com.tallenex.customerconnectsdk.model.SpeedTestResponse;
import com.tallenex.customerconnectsdk.service.BackendService;

public class JobFinishCallback implements BackendService.EventListener {

    private final ScreenStateHandler screenStateHandler;

    public JobFinishCallback(ScreenStateHandler screenStateHandler) {
        this.screenStateHandler = screenStateHandler;
    }

    @Override
    public void onEvent(SpeedTestResponse speedTestResponse) {
        screenStateHandler.jobTask.finishJob(screenStateHandler.jobParameters);
    }
}
