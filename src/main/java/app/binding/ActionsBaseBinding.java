/*
 * Abstract data-binding base that holds eight typed view references for a layout with action
 * controls: four buttons, an image and three text views. A concrete subclass resolves the views
 * and passes them to the constructor, which stores each one in a final public field so callers can
 * use the views without looking them up.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionsBaseBinding extends ViewDataBinding {

    public static final int NO_FLAGS = 0;
    public final Button firstButton;
    public final ImageView iconView;
    public final Button secondButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final Button thirdButton;
    public final Button fourthButton;


    public ActionsBaseBinding(Object _bindingComponent, View _root,
            Button firstButton, ImageView iconView, Button secondButton, TextView titleView,
            TextView subtitleView, TextView detailView, Button thirdButton, Button fourthButton) {
        // Zero tells ViewDataBinding that this layout has no observable local fields to track.
        super(_bindingComponent, _root, 0);
        this.firstButton = firstButton;
        this.iconView = iconView;
        this.secondButton = secondButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

}
