/*
 * Task pairing an InternalOperationResult with an AddReferralCodeModel. Run casts its argument to
 * ScreenListener and passes both to onReferralCodeAdded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.referral2.AddReferralCodeModel;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ShowPlanCardAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final AddReferralCodeModel referralCode;

    public ShowPlanCardAction(InternalOperationResult internalOperationResult, AddReferralCodeModel addReferralCodeModel) {
        this.operation = internalOperationResult;
        this.referralCode = addReferralCodeModel;
    }

    /**
     * The callback reached is onReferralCodeAdded; no plan-card callback is involved, whatever the
     * class name implies.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onReferralCodeAdded(this.operation, this.referralCode);
    }
}
