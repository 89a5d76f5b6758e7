/*
 * Abstract holder for a card with an icon and a label, keeping the three views as final fields set
 * once by the subclass constructor; it tracks no observable fields.
 */
package app.binding;

import android.view.View;

public abstract class CardBaseBinding2 extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    // views
    public final androidx.cardview.widget.CardView card;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView labelText;
    public CardBaseBinding2(Object bindingComponent, View root, androidx.cardview.widget.CardView card, android.widget.ImageView iconImage, android.widget.TextView labelText) {
        super(bindingComponent, root, 0);
        this.card = card;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
