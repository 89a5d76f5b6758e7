package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {
    public static final int DEFAULT = 0;

    public final CardView cardView;
    /**
     * Both views are final and set once here.
     */
    public final TextView descriptionText;

    public CardBaseBinding(Object _bindingComponent, View _root, CardView cardView
, TextView descriptionText
) {
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.descriptionText = descriptionText;
    }
}
