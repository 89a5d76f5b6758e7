/*
 * Abstract data-binding base that exposes one ConstraintLayout and observes no fields, passing
 * zero as the local field count.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBaseBinding extends ViewDataBinding {
    public static final int DEFAULT = 0;

    public final ConstraintLayout constraintLayout;

    public ConstraintBaseBinding(Object _bindingComponent, View _root, ConstraintLayout constraintLayout
) {
        super(_bindingComponent, _root, 0);
        this.constraintLayout = constraintLayout;
    }
}
