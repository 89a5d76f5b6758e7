/*
 * Task pairing an InternalOperationResult with a PortInStatusModel. Run casts its argument to
 * ScreenListener and passes both to onPortInStatusLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import com.alsabex.selfcare.data.model.PortInStatusModel;
import component.BaseRegistry;

public final class ShowPortInStatusAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final PortInStatusModel portInStatus;

    public ShowPortInStatusAction(InternalOperationResult internalOperationResult, PortInStatusModel portInStatusModel) {
        this.operation = internalOperationResult;
        this.portInStatus = portInStatusModel;
    }

    /**
     * Both fields are final, so one instance delivers the same pair to each listener it is run
     * against.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onPortInStatusLoaded(this.operation, this.portInStatus);
    }
}
