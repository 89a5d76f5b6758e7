package app.binding;

import android.view.View;

public abstract class DualListBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;
    public final androidx.databinding.ViewStubProxy leftPane;
    public final androidx.databinding.ViewStubProxy rightPane;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    static {
        NONE = 0;
    }

    /**
     * Parameter order is recycler, leftPane, rightPane. The two ViewStubProxy values share a type, so
     * swapping them compiles unnoticed.
     */
    public DualListBinding(Object _bindingComponent, View _root, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.databinding.ViewStubProxy leftPane, androidx.databinding.ViewStubProxy rightPane) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.leftPane = leftPane;
        this.rightPane = rightPane;
    }

    /**
     * Binds an inflated layout/fragment_quiltv2 through the data-binding mapper.
     */
    public static DualListBinding bind(android.view.View view) {
        return (DualListBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_quiltv2);
    }
}
