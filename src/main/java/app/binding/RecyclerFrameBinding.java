package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.f_2;
import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

/**
 * Binding with no variables for a FrameLayout root that holds one RecyclerView.
 */
public final class RecyclerFrameBinding extends ContentViewBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    static {

        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;

        // Slot 1 holds rvData and slot 0 the root, hence an array size of 2.
        sparseIntArray.put(R.id.rvData, 1);
    }


    public RecyclerFrameBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, k_2.n(bindingComponent, root, 2, null, sViewsWithIds));
    }
    /**
     * Slot 1 must be a RecyclerView and slot 0 a FrameLayout, or the casts throw.
     */
    private RecyclerFrameBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            );
        // Every bit starts set. l() below narrows it to 1.
        this.mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.l();
    }

    @Override
    public final void g() {
        // Nothing is read from data, so binding only clears the flags.
        synchronized(this) {
                this.mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean j() {
        synchronized(this) {
            // Any nonzero flag means a rebind is pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void l() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        u();
    }
    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        // Every variable id is reported as set, but nothing is stored.
        boolean variableSet = true;

        return variableSet;
    }

}
