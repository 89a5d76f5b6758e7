/*
 * Abstract holder for a list, an action button and an included toolbar binding, which is its only
 * field that is not a view.
 */
package app.binding;

import android.view.View;

public abstract class RecyclerButtonBaseBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.Button actionButton;
    public final app.binding.ToolbarBinding includedBinding;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public RecyclerButtonBaseBinding(Object bindingComponent, View root, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.Button actionButton, app.binding.ToolbarBinding includedBinding) {
        // Passes a local field count of 1, where the bases that hold only plain views pass 0.
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.includedBinding = includedBinding;
    }
}
