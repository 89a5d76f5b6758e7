/*
 * Abstract binding base keeping one RecyclerView, with no observed local fields. Its static bind
 * looks up the binding for an already inflated view using the default binding component.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding2 extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public RecyclerBaseBinding2(Object obj, View view, RecyclerView recyclerView2) {
        super(obj, view, 0);
        this.recyclerView = recyclerView2;
    }

    /**
     * Binds an inflated layout/fragment_order_history through the data-binding mapper.
     */
    public static RecyclerBaseBinding2 bind(android.view.View view) {
        // The cast throws ClassCastException if the layout maps to a binding that is not a
        // RecyclerBaseBinding2.
        return (RecyclerBaseBinding2) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_order_history);
    }
}
