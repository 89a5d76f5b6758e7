package app.binding;

import android.view.View;

import androidx.databinding.k_2;
import androidx.databinding.m_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBaseBinding extends k_2 {

    public final m_2 firstView;

    public final SwipeRefreshLayout refreshLayout;

    public final m_2 secondView;

    public final ToolbarBinding toolbarBinding;

    /**
     * firstView and secondView are both m_2, so their argument order alone decides which is which;
     * the toolbar arrives as a nested ToolbarBinding.
     */
    public RefreshListBaseBinding(Object obj, View view, SwipeRefreshLayout swipeRefreshLayout, m_2 viewStubProxy, m_2 viewStubProxy2, ToolbarBinding toolbarBinding2) {
        super(view, 1, obj);
        this.refreshLayout = swipeRefreshLayout;
        this.firstView = viewStubProxy;
        this.secondView = viewStubProxy2;
        this.toolbarBinding = toolbarBinding2;
    }
}
