/*
 * Task pairing an InternalOperationResult with a CustomizeDataModel. Run casts its argument to
 * ScreenListener and passes both to onCustomizeDataLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import component.BaseRegistry;

public final class ShowCustomizeAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final CustomizeDataModel customizeData;

    public ShowCustomizeAction(InternalOperationResult internalOperationResult, CustomizeDataModel customizeDataModel) {
        this.operation = internalOperationResult;
        this.customizeData = customizeDataModel;
    }

    /**
     * A wrong argument type fails the cast with ClassCastException, so only ScreenListener entries
     * can receive this task.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onCustomizeDataLoaded(this.operation, this.customizeData);
    }
}
