/*
 * Base binding that exposes one ConstraintLayout as container; the constructor stores the view
 * passed in and registers zero observed local fields with the data-binding base.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ConstraintLayout container;

    static {
        DEFAULT_VALUE = 0;
    }

    public ContainerLayoutBinding(Object bindingComponent, View view, ConstraintLayout container) {
        super(bindingComponent, view, 0);
        this.container = container;
    }
}
