/*
 * Base binding that exposes an action button and its containing LinearLayout, with no observed
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearButtonBinding extends ViewDataBinding {
    
    public final Button actionButton;
    public final LinearLayout containerLayout;

    /**
     * The container is taken before the button, the reverse of the field order.
     */
    public LinearButtonBinding(Object component, View root, LinearLayout containerLayout, Button actionButton) {
        super(component, root, 0);
        this.actionButton = actionButton;
        this.containerLayout = containerLayout;
    }
}
