/*
 * Abstract base binding that holds one LinearLayout container, set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBindingBase extends ViewDataBinding {
    public final LinearLayout container;

    public LinearLayoutBindingBase(Object bindingComponent, View root, LinearLayout container) {
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.container = container;
    }
}
