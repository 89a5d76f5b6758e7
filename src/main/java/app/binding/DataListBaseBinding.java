package app.binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of DataListBinding: the views it hands up, in the order its constructor passes them.
 */
public abstract class DataListBaseBinding extends ViewDataBinding {
    public final RecyclerView rvData;

    public DataListBaseBinding(Object bindingComponent, View root, RecyclerView rvData) {
        super(bindingComponent, root, 0);
        this.rvData = rvData;
    }
}
