/*
 * Task pairing an InternalOperationResult with a LeaderBoardScreenData. Run casts its argument to
 * ScreenListener and passes both to onLeaderBoardLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import component.BaseRegistry;

public final class ShowLeaderBoardAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final LeaderBoardScreenData leaderBoard;

    public ShowLeaderBoardAction(InternalOperationResult internalOperationResult, LeaderBoardScreenData leaderBoardScreenData) {
        this.operation = internalOperationResult;
        this.leaderBoard = leaderBoardScreenData;
    }

    /**
     * Both fields are final, so running the task against several listeners delivers identical
     * values to each.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onLeaderBoardLoaded(this.operation, this.leaderBoard);
    }
}
