/*
 * Holds the views of a dialog layout with an icon, a title, a subtitle and two buttons as typed
 * fields that the constructor fills once. A concrete subclass, created by the data-binding mapper,
 * supplies these views, and inflate is the entry point that returns it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBaseBinding extends ViewDataBinding {
    public static final int dataBindingId = 0;
    public final ImageView iconImage;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView subtitleText;
    public final TextView titleText;

    public ActionBaseBinding(View root, Button primaryButton2, Button secondaryButton2, ImageView iconImage2, TextView titleText2, TextView subtitleText2, Object obj) {
        // No local observable fields are registered, so no field-change callbacks are set up here.
        // The arguments arrive in a different order from the order in which the fields are
        // declared.
        super(obj, root, 0);
        this.primaryButton = primaryButton2;
        this.iconImage = iconImage2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.secondaryButton = secondaryButton2;
    }

    /**
     * Inflates layout/dialog_two_buttons_image through the data-binding mapper, which builds this class for it.
     */
    public static ActionBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.dialog_two_buttons_image, parent, attachToParent);
    }
}
