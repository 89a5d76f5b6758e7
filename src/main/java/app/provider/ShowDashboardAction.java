/*
 * Task pairing an InternalOperationResult with a DashboardDataModel. Run casts its argument to
 * ScreenListener and passes both to onDashboardLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import com.alsabex.selfcare.data.model.DashboardDataModel;
import component.BaseRegistry;

public final class ShowDashboardAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final DashboardDataModel dashboard;

    public ShowDashboardAction(InternalOperationResult internalOperationResult, DashboardDataModel dashboardDataModel) {
        this.operation = internalOperationResult;
        this.dashboard = dashboardDataModel;
    }

    /**
     * Both values are final and passed by reference, so each listener sees the same dashboard
     * instance.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onDashboardLoaded(this.operation, this.dashboard);
    }
}
