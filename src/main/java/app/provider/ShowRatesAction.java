/*
 * Task pairing an InternalOperationResult with a RatesModel. Run casts its argument to
 * ScreenListener and passes both to onRatesLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import com.alsabex.selfcare.data.model.RatesModel;
import component.BaseRegistry;

public final class ShowRatesAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    /**
     * Kept as given, so a null model reaches the listener unchanged.
     */
    public final RatesModel rates;

    public ShowRatesAction(InternalOperationResult internalOperationResult, RatesModel ratesModel) {
        this.operation = internalOperationResult;
        this.rates = ratesModel;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onRatesLoaded(this.operation, this.rates);
    }
}
