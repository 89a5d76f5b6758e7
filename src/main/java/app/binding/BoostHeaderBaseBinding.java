/*
 * Abstract holder for a boost header binding, keeping the button frame and the subscribe switch as
 * fields; the 0 passed up means no observable fields are tracked.
 */
package app.binding;

import android.view.View;

public abstract class BoostHeaderBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    // views
    public final android.widget.FrameLayout layout;
    public final androidx.appcompat.widget.SwitchCompat subscribeSwitch;
    public BoostHeaderBaseBinding(Object bindingComponent, View root, android.widget.FrameLayout layout, androidx.appcompat.widget.SwitchCompat subscribeSwitch) {
        super(bindingComponent, root, 0);
        this.layout = layout;
        this.subscribeSwitch = subscribeSwitch;
    }
}
