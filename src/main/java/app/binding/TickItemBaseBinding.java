/*
 * Abstract base holding the Details item that a subclass binds; its constructor takes the root
 * first and tracks no observable fields.
 */
package app.binding;

import android.view.View;

import app.cards.ExpandableCard;

public abstract class TickItemBaseBinding extends androidx.databinding.ViewDataBinding {

    // value item
    public ExpandableCard.Action.Details mItem;
    public TickItemBaseBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
    }
}
