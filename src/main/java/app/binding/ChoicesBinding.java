package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class ChoicesBinding extends ChoiceListBindingBase {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.ViewIds.tvDescription, 1);
        sViewsWithIds.put(R.ViewIds.rvChoices, 2);
    }

    public ChoicesBinding(f_2 component, View root) {
        // Length 3 covers indices 0 to 2. Index 0 is not in the map and is cast to
        // ConstraintLayout.
        this(component, root, k_2.n(component, root, 3, null, sViewsWithIds));
    }

    private ChoicesBinding(f_2 component, View root, Object[] objects) {
        // The RecyclerView at index 2 goes first, matching the base's choices-then-description
        // order.
        super(component, root, (RecyclerView) objects[2], (TextView) objects[1]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objects[0]).setTag(null);
        root.setTag(R.ViewIds.dataBinding, this);
        l();
    }

    @Override
    public final void l() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        u();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        // Accepts every id and stores nothing; this binding has no variable.
        return true;
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
