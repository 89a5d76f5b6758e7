/*
 * Task pairing an InternalOperationResult with a BonusScreenDataModel. Run casts its argument to
 * ScreenListener and passes both to onBonusScreenLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import component.BaseRegistry;

public final class ShowBonusAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final BonusScreenDataModel bonusScreen;

    public ShowBonusAction(InternalOperationResult internalOperationResult, BonusScreenDataModel bonusScreenDataModel) {
        this.operation = internalOperationResult;
        this.bonusScreen = bonusScreenDataModel;
    }

    /**
     * Both fields are final, so one instance delivers the same pair to each listener it is run
     * against.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onBonusScreenLoaded(this.operation, this.bonusScreen);
    }
}
