/*
 * Abstract holder for a single RecyclerView, with a static inflate that builds the binding for the
 * manage-account layout.
 */
package app.binding;

import android.view.View;

public abstract class RecyclerBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    // views
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public RecyclerBaseBinding(Object bindingComponent, View root, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates layout/fragment_sphere_manage_account through the data-binding mapper, which builds this class for it.
     */
    public static RecyclerBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The generic result of DataBindingUtil.inflate is cast to this type on return, so the
        // mapper's class for that layout must extend it.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_manage_account, parent, attachToParent);
    }
}
