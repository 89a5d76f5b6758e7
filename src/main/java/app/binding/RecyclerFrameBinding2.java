package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

/**
 * Binding for a FrameLayout holding one RecyclerView; only the list in slot 1 reaches the base
 * class.
 */
public final class RecyclerFrameBinding2 extends RecyclerBaseBinding2 {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.rvData, 1);
    }

    public RecyclerFrameBinding2(f_2 bindingComponent, View view) {
        // 2 is the one id in viewsWithIds plus the root slot 0.
        this(bindingComponent, view, k_2.n(bindingComponent, view, 2, null, viewsWithIds));
    }

    private RecyclerFrameBinding2(f_2 bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (RecyclerView) mapBindings[1]);
        this.dirtyFlags = -1;
        ((FrameLayout) mapBindings[0]).setTag((Object) null);
        // The binding is stored under R.id.dataBinding on the view after the root tag is cleared
        // and before l() runs.
        view.setTag(R.id.dataBinding, this);
        l();
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void l() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        u();
    }

    @Override
    public final boolean o(int i, int i2, Object obj) {
        return false;
    }

    @Override
    public final boolean z(int i, Object obj) {
        return true;
    }
}
