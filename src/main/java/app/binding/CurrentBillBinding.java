/*
 * Base for a binding that exposes a bill text view and a title text view. The constructor
 * registers zero observed fields with the data-binding base.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CurrentBillBinding extends ViewDataBinding {
    public static final int NONE;
    
    public final TextView billText;
    public final TextView titleText;

    static {
        NONE = 0;
    }

    public CurrentBillBinding(Object component, View root, TextView billText, TextView titleText) {
        super(component, root, 0);
        this.billText = billText;
        this.titleText = titleText;
    }
}
