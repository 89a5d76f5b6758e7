/*
 * Abstract base binding that holds one ConstraintLayout and observes no fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintContentBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final ConstraintLayout layout;

    static {
        NONE = 0;
    }

    public ConstraintContentBinding(Object _bindingComponent, View _root, ConstraintLayout layout) {
        // The 0 is the number of local fields this binding observes, so nothing is tracked.
        super(_bindingComponent, _root, 0);
        this.layout = layout;
    }
}
