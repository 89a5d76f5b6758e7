/*
 * Task pairing an InternalOperationResult with a PlanUpgradeModel. Run casts its argument to
 * ScreenListener and passes both to onPlanUpgraded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import com.alsabex.api.model.account.PlanUpgradeModel;
import component.BaseRegistry;

public final class ShowPlanUpgradeAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final PlanUpgradeModel planUpgrade;

    public ShowPlanUpgradeAction(InternalOperationResult internalOperationResult, PlanUpgradeModel planUpgradeModel) {
        this.operation = internalOperationResult;
        this.planUpgrade = planUpgradeModel;
    }

    /**
     * A wrong argument type fails the cast with ClassCastException, so only ScreenListener entries
     * can receive this task.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onPlanUpgraded(this.operation, this.planUpgrade);
    }
}
