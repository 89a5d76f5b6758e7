package app.binding;

import android.view.View;

/**
 * Base for layouts exposing a single RecyclerView, held as a final field.
 */
public abstract class RecyclerBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    // views
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public RecyclerBaseBinding(Object bindingComponent, View root, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}
