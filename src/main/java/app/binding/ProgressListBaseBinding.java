/*
 * Abstract binding base for a screen with a ProgressBar, a RecyclerView stored as listView and a
 * nested ToolbarBinding. It passes 1 as its count of local observed fields, matching the one
 * nested binding.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBaseBinding extends ViewDataBinding {

    public final RecyclerView listView;

    public final ProgressBar progressBar;

    public final ToolbarBinding toolbarBinding;

    public ProgressListBaseBinding(Object obj, View view, ProgressBar progressBar2, RecyclerView recyclerView, ToolbarBinding toolbarBinding2) {
        super(obj, view, 1);
        this.progressBar = progressBar2;
        this.listView = recyclerView;
        this.toolbarBinding = toolbarBinding2;
    }
}
