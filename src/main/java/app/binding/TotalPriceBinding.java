package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import zendesk.core.R;

public final class TotalPriceBinding extends EmptyBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // This id comes from zendesk.core.R while the others come from the app's R. Slot 1 is
        // filled only if the layout's view carries this same id.
        viewIdMap.put(R.id_2.title, 1);
        viewIdMap.put(com.alsabex.selfcare.R.ViewIds.total_price, 2);
        viewIdMap.put(com.alsabex.selfcare.R.ViewIds.total_amount, 3);
    }

    public long dirtyFlags = -1;

    public TotalPriceBinding(f_2 root, View view) {
        // The 4 covers slot 0 and the three mapped slots.
        this(root, view, k_2.n(root, view, 4, null, viewIdMap));
    }

    private TotalPriceBinding(f_2 root, View view, Object[] bindings) {
        super(root, view);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Written out in full because R in this file is zendesk.core.R.
        view.setTag(com.alsabex.selfcare.R.ViewIds.dataBinding, this);
        l();
    }

    @Override
    public final void l() {
        synchronized(this) {
                // Replaces the initial -1 with 0x1.
                dirtyFlags = 0x1L;
        }
        u();
    }

    @Override
    public final boolean j() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void g() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
