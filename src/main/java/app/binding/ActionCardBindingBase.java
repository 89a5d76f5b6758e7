/*
 * Holds references to a card's two buttons, icon and three text views for subclasses that locate
 * them; ViewDataBinding gets the root and zero observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionCardBindingBase extends ViewDataBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageView iconView;
    public final TextView bodyText;
    public final TextView footerText;
    public final TextView titleText;
    /**
     * Parameters arrive as title, body, footer after the icon, which is not the field order, so
     * subclasses must pass views by this position.
     */
    public ActionCardBindingBase(Object _bindingComponent, View _root, Button primaryButton, Button secondaryButton,
            ImageView iconView, TextView titleText, TextView bodyText, TextView footerText) {
        super(_bindingComponent, _root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }
}
