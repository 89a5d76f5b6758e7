/*
 * Abstract holder for an instant-charges row's date, price and title text views; subclasses pass
 * them in that order, and no observable fields are tracked.
 */
package app.binding;

import android.view.View;

public abstract class InstantChargesBaseBinding2 extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.TextView dateText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView titleText;
    public InstantChargesBaseBinding2(Object bindingComponent, View root, android.widget.TextView dateText, android.widget.TextView priceText, android.widget.TextView titleText) {
        super(bindingComponent, root, 0);
        this.dateText = dateText;
        this.priceText = priceText;
        this.titleText = titleText;
    }
}
