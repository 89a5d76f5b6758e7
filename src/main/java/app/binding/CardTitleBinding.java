/*
 * Base binding that keeps references to a card and its title text view; the constructor stores
 * them as given and tells the data-binding base that no local fields are observed.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTitleBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CardView card;
    public final TextView title;

    static {
        DEFAULT_VALUE = 0;
    }

    public CardTitleBinding(View view, TextView title, CardView card, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.card = card;
        this.title = title;
    }
}
