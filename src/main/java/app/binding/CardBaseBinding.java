/*
 * Abstract data-binding base holding a CardView and a description TextView for the subclass the
 * mapper builds, plus a static inflate helper.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {
    public static final int DEFAULT = 0;

    public final CardView cardView;
    public final TextView descriptionText;

    public CardBaseBinding(Object _bindingComponent, View _root, CardView cardView
, TextView descriptionText
) {
        // Zero local fields: this base observes no data objects.
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.descriptionText = descriptionText;
    }

    /**
     * Inflates layout/row_nested_articles_layout through the data-binding mapper, which builds this class for it.
     */
    public static CardBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.row_nested_articles_layout, parent, attachToParent);
    }
}
