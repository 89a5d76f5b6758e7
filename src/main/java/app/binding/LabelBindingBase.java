package app.binding;

import android.view.View;

/**
 * Base for bindings that expose a single label, fixed once in the constructor.
 */
public abstract class LabelBindingBase extends androidx.databinding.k_2 {

    public static final int NO_ID = 0;

    public final android.widget.TextView label;

    public LabelBindingBase(Object _bindingComponent, View _root,
                               android.widget.TextView label) {
        super(_root, 0, _bindingComponent);
        this.label = label;
    }
}
