/*
 * Abstract base that holds two nested bindings, a network error view and a toolbar, and passes 2
 * to the base to reserve two observed local fields.
 */
package app.binding;

import android.view.View;

public abstract class ToolbarContentBinding extends androidx.databinding.ViewDataBinding {

    public final app.binding.TextViewBaseBinding networkError;
    public final app.binding.ToolbarBinding toolbar;

    public ToolbarContentBinding(Object _bindingComponent, View _root, app.binding.TextViewBaseBinding networkError, app.binding.ToolbarBinding toolbar) {
        super(_bindingComponent, _root, 2);
        this.networkError = networkError;
        this.toolbar = toolbar;
    }
}
