package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout that exposes no views or variables.
 */
public abstract class EmptyLayoutBinding extends ViewDataBinding {
    public EmptyLayoutBinding(View view, Object bindingComponent) {
        super(view, 0, bindingComponent);
    }
}
