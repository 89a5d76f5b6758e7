/*
 * Base binding that exposes a single SwitchCompat view and observes no fields. The constant NONE
 * is set to 0 in the static block.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchBinding extends ViewDataBinding {
    public static final int NONE;
    
    public final SwitchCompat switchCompat;

    static {
        NONE = 0;
    }

    public SwitchBinding(Object component, View root, SwitchCompat switchCompat) {
        super(component, root, 0);
        this.switchCompat = switchCompat;
    }
}
