/*
 * Wraps leaderboard screen data in a section controller that holds one details card under the
 * BOARD key. updateData stores the new data, makes sure the card exists, then hands the data on to
 * the superclass.
 */
package com.alsabex.selfcare.ui.leaderboard;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.dashboard.views.SectionController;

import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2;

public final class LeaderboardCardContainer extends SectionController {

    public final Context activityContext;
    public final LeaderboardFragment2.LeaderboardSelectionListener callbacks;
    public final LeaderboardDetailsCard.LeaderboardCallbacks detailsListener;
    /**
     * Replaced on every updateData, while the card keeps the instance it was built with.
     */
    public LeaderBoardScreenData screenData;

    /**
     * Only BOARD is given a section in buildSections.
     */
    public enum CardIds {
        INFO, BOARD
    }

    /**
     * detailsListener is a LeaderboardFragment2 stored under the card's LeaderboardCallbacks type,
     * so that fragment class must implement the interface.
     */
    public LeaderboardCardContainer(FragmentActivity context, LeaderBoardScreenData screenData, LeaderboardFragment2.LeaderboardSelectionListener callbacks, LeaderboardFragment2 detailsListener){
        super(context);
        this.activityContext = context;
        this.screenData = screenData;
        this.callbacks = callbacks;
        this.detailsListener = detailsListener;
    }


    @Override
    public final void buildSections() {
        // The guard stops repeated builds from adding a second card, so later screenData does not
        // reach a new card through this path.
        if (!hasSectionForEnum(CardIds.BOARD)) {
            LeaderboardDetailsCard detailsCard = new LeaderboardDetailsCard(activityContext, screenData, callbacks, detailsListener);
            addSectionForEnum(CardIds.BOARD, detailsCard);
        }
    }

    @Override
    public final void updateData(BaseDataModel data) {

        // A BaseDataModel of another subtype fails this cast with ClassCastException.
        screenData = (LeaderBoardScreenData) data;
        // Building first means the card is registered before the data goes on to the superclass.
        buildSections();
        super.updateData(data);
    }

}
