/*
 * Abstract holder for a RecyclerView, a LinearLayout container, a progress bar and an included
 * toolbar binding, set in the constructor by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBindingBase extends ViewDataBinding {
    public final LinearLayout container;
    public final ProgressBar progressBar;
    public final ToolbarBinding includedLayout;
    public final RecyclerView itemList;
    public ProgressListBindingBase(Object _bindingComponent, View _root, RecyclerView itemList, LinearLayout container,
            ProgressBar progressBar, ToolbarBinding includedLayout) {
        // Registers one observed-field slot with ViewDataBinding, unlike the bases here that pass
        // 0.
        super(_bindingComponent, _root, 1);
        this.itemList = itemList;
        this.container = container;
        this.progressBar = progressBar;
        this.includedLayout = includedLayout;
    }
}
