/*
 * Abstract data-binding base with two construction paths. One keeps a text view as the content
 * view; the other keeps a list view, a swipe-refresh layout and a toolbar binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RecyclerRefreshBinding extends androidx.databinding.ViewDataBinding {
    public final View contentView;
    public Object itemData;
    public Object refreshLayout;
    public Object toolbarBinding;

    public RecyclerRefreshBinding(final Object o, final View view, final TextView contentView) {
        super(o, view, 0);
        this.contentView = contentView;
    }

    public RecyclerRefreshBinding(final Object o, final View view, final RecyclerView recyclerView, final SwipeRefreshLayout swipeRefreshLayout, final ToolbarBinding toolbarBinding) {
        // 5 reserves five observable-field slots for subclasses. The text-view constructor
        // reserves none and leaves refreshLayout and toolbarBinding null, and itemData stays null
        // on both paths.
        super(o, view, 5);
        this.contentView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
        this.toolbarBinding = toolbarBinding;
    }
}
