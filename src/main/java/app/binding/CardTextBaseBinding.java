/*
 * Keeps a card view and its title and value text views as final fields; a subclass that maps the
 * inflated layout passes them to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBaseBinding extends ViewDataBinding {
    public static final int dataBindingId = 0;
    public final CardView card;
    public final TextView titleText;
    public final TextView valueText;

    public CardTextBaseBinding(View root, TextView txtSubscriptionInfoTitle, TextView txtSubscriptionInfoValue, CardView card2, Object obj) {
        super(obj, root, 0);
        this.card = card2;
        this.titleText = txtSubscriptionInfoTitle;
        this.valueText = txtSubscriptionInfoValue;
    }
}
