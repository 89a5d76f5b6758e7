/*
 * Compares the device's live screen state with the one stored in SdkPreferences and decides what
 * happens to the job. If the state changed, it stores the new state, sends an ON_SCREEN_ON_OFF
 * event, and hands a JobFinishCallback to the send so the job finishes afterwards. If the state is
 * unchanged, it passes the response on while the screen is on, or finishes the job while it is
 * off. The protected fields are read by JobFinishCallback.
 */
package com.tallenex.customerconnectsdk.service.jobservice;

import android.app.job.JobParameters;
import android.content.Context;

import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.model.EventType;
import com.tallenex.customerconnectsdk.model.SpeedTestResponse;
import com.tallenex.customerconnectsdk.service.BackendService;
import com.tallenex.customerconnectsdk.util.DeviceInfo;
import com.tallenex.customerconnectsdk.util.EventBuilder;

public class ScreenStateHandler implements BackendService.EventListener {

    protected final JobParameters jobParameters;
    protected final CCJobService.JobTask jobTask;
    private final long eventTime;

    public ScreenStateHandler(CCJobService.JobTask jobTask, long eventTime, JobParameters jobParameters) {
        this.jobTask = jobTask;
        this.eventTime = eventTime;
        this.jobParameters = jobParameters;
    }

    @Override
    public void onEvent(SpeedTestResponse speedTestResponse) {
        boolean currentScreenState = DeviceInfo.isScreenOn(this.jobTask.context);
        // Worked case: the stored state is off and the screen is now on. The state and last event
        // are updated, the event is sent, and handleResult is not called in this pass.
        if(currentScreenState != SdkPreferences.getInstance(this.jobTask.context).getScreenOn()) {
            SdkPreferences.getInstance(this.jobTask.context).setScreenOn(currentScreenState);
            SdkPreferences.getInstance(this.jobTask.context).setLastScreenEvent("");
            EventType type = EventType.ON_SCREEN_ON_OFF;
            SpeedTestResponse event = EventBuilder.build((Context) this.jobTask.contextReference.get(), speedTestResponse, type);
            // The send gets a JobFinishCallback so the job ends only after the send reports back,
            // not here.
            BackendService.getInstance().sendEvent(this.jobTask.context, this.eventTime, event, type, new JobFinishCallback(this), false);
        } else if(currentScreenState) { // screen state already handled
            this.jobTask.handleResult(this.jobParameters, this.eventTime, speedTestResponse);
        } else { // screen state already handled
            this.jobTask.finishJob(this.jobParameters);
        }
    }
}
