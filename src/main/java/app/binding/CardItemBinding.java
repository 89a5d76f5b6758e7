/*
 * Abstract base holding the card, icon and label views of a card item for subclasses that pass
 * them in after mapping. It observes no fields, hence the 0 handed to the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public abstract class CardItemBinding extends androidx.databinding.ViewDataBinding
{
    public static final int NO_ID = 0;
    public final MaterialCardView cardView;
    public final ImageView iconView;
    public final TextView labelView;
    
    public CardItemBinding(final Object o, final View view, final MaterialCardView cardView, final ImageView iconView, final TextView labelView) {
        super(o, view, 0);
        this.cardView = cardView;
        this.iconView = iconView;
        this.labelView = labelView;
    }
}
