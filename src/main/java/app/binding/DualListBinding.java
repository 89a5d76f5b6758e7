package app.binding;

import android.view.View;

public abstract class DualListBinding extends androidx.databinding.k_2 {

    public static final int NONE;
    public final androidx.databinding.m_2 leftPane;
    public final androidx.databinding.m_2 rightPane;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    static {
        NONE = 0;
    }

    /**
     * Parameter order is recycler, leftPane, rightPane. The two m_2 values share a type, so
     * swapping them compiles unnoticed.
     */
    public DualListBinding(Object _bindingComponent, View _root, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.databinding.m_2 leftPane, androidx.databinding.m_2 rightPane) {
        super(_root, 0, _bindingComponent);
        this.recyclerView = recyclerView;
        this.leftPane = leftPane;
        this.rightPane = rightPane;
    }
}
