/*
 * Holds the card, title, icon, subtitle and detail views of a data-bound card layout as final
 * fields that subclasses fill through the constructor. No observable fields are tracked, because
 * the count handed to ViewDataBinding is 0.
 */
package app.binding;

import android.view.View;

public abstract class CardBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final androidx.cardview.widget.CardView card;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView icon;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView detail;

    public CardBindingBase(Object _bindingComponent, View _root, androidx.cardview.widget.CardView card,
                              android.widget.TextView titleText, android.widget.ImageView icon,
                              android.widget.TextView subtitle, android.widget.TextView detail) {
        super(_bindingComponent, _root, 0);
        this.card = card;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitle = subtitle;
        this.detail = detail;
    }
}
