/*
 * Click listener that, on each click, passes the destination card's action and a fixed bundle to
 * an action listener; when the listener is null, clicks do nothing.
 */
package app.components;

import android.os.Bundle;
import android.view.View;

import analytics3.ActionListener;

import app.cards2.HeroCard;

public final class NavigateClickListener implements View.OnClickListener {
    public final ActionListener navigator;
    public final HeroCard destination;
    public final Bundle args;

    public NavigateClickListener(ActionListener navigator, HeroCard destination, Bundle args) {
        this.navigator = navigator;
        this.destination = destination;
        this.args = args;
    }

    @Override
    public final void onClick(View v) {
        if (navigator != null) {
            // destination must be non-null here, since its action is read on every click.
            navigator.onAction(destination.getAction(), args);
        }
    }
}
