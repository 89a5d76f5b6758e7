package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBaseBinding extends ViewDataBinding {

    public final ViewStubProxy firstView;

    public final SwipeRefreshLayout refreshLayout;

    public final ViewStubProxy secondView;

    public final ToolbarBinding toolbarLayout;

    /**
     * firstView and secondView are both ViewStubProxy, so their argument order alone decides which is which;
     * the toolbar arrives as a nested ToolbarBinding.
     */
    public RefreshListBaseBinding(Object obj, View view, SwipeRefreshLayout swipeRefreshLayout, ViewStubProxy viewStubProxy, ViewStubProxy viewStubProxy2, ToolbarBinding toolbarBinding2) {
        super(obj, view, 1);
        this.refreshLayout = swipeRefreshLayout;
        this.firstView = viewStubProxy;
        this.secondView = viewStubProxy2;
        this.toolbarLayout = toolbarBinding2;
    }
}
