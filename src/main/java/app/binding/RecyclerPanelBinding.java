/*
 * Abstract base binding that holds a single RecyclerView for subclasses; NONE is the constant 0
 * and nothing is observed.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final RecyclerView recyclerView;

    static {
        NONE = 0;
    }

    public RecyclerPanelBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        // Zero local fields are registered with the base ViewDataBinding.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
}
