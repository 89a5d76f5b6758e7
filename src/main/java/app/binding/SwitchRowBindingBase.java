/*
 * Abstract base binding for a switch row. It holds a FrameLayout container, a title, a switch and
 * a subtitle as final fields, set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowBindingBase extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final FrameLayout container;
    public final SwitchCompat switchView;
    public final TextView subtitleText;
    public final TextView titleText;

    static {
        // Always 0; nothing else assigns it.
        DEFAULT_FLAGS = 0;
    }

    /**
     * The parameter order is container, title, switch, subtitle, which differs from the field
     * declaration order.
     */
    public SwitchRowBindingBase(Object bindingComponent, View root, FrameLayout container, TextView titleText, SwitchCompat switchView, TextView subtitleText) {
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.container = container;
        this.titleText = titleText;
        this.switchView = switchView;
        this.subtitleText = subtitleText;
    }
}
