package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base that keeps no views of its own and observes no fields.
 */
public abstract class PlainBinding extends ViewDataBinding {
    public PlainBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
    }
}
