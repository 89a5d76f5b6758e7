/*
 * Task pairing an InternalOperationResult with a ProfileDataModel. Run casts its argument to
 * ScreenListener and passes both to onProfileLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import component.BaseRegistry;

public final class ShowProfileAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final ProfileDataModel profile;

    public ShowProfileAction(InternalOperationResult internalOperationResult, ProfileDataModel profileDataModel) {
        this.operation = internalOperationResult;
        this.profile = profileDataModel;
    }

    /**
     * A wrong argument type fails the cast with ClassCastException before the callback runs.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onProfileLoaded(this.operation, this.profile);
    }
}
