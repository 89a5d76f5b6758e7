/*
 * Holds a CardView for a layout binding; subclasses pass the root view, the card and the binding
 * component, and no fields are observed.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
    
    public final CardView cardView;

    public CardBinding(View root, CardView cardView, Object component) {
        super(component, root, 0);
        this.cardView = cardView;
    }
}
