/*
 * Finishes a roaming card's expansion: it gives the card root top and bottom margins of half its
 * left margin, then shows the pay-now container.
 */
package app.dashboard.roaming;

import android.view.View;
import android.view.ViewGroup;

public final class CardExpandRunnable implements Runnable {
    public final RoamingCard2 card;

    public CardExpandRunnable(RoamingCard2 roamingCard) {
        this.card = roamingCard;
    }

    @Override
    public final void run() {
        View view = this.card.holder.root;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Integer halving: a left margin of 15 px gives 7 px top and bottom.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.leftMargin / 2, layoutParams.rightMargin, layoutParams.leftMargin / 2);
        view.setLayoutParams(layoutParams);
        this.card.holder.payNowContainer.setVisibility(0);
    }
}
