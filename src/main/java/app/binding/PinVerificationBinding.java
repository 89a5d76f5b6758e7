package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

/**
 * Keeps no view fields. The six ids are looked up but not stored, and only the root view is
 * re-tagged.
 */
public final class PinVerificationBinding extends NoViewBindingBase {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.ViewIds.ic_pin_send, 1);
        sViewsWithIds.put(R.ViewIds.title_text, 2);
        sViewsWithIds.put(R.ViewIds.subtitle_text, 3);
        sViewsWithIds.put(R.ViewIds.email_text, 4);
        sViewsWithIds.put(R.ViewIds.pin_input_view, 5);
        sViewsWithIds.put(R.ViewIds.show_pin, 6);
    }

    public PinVerificationBinding(f_2 component, View root) {
        // Length 7 covers indices 0 to 6. Index 0 is not in the map and is cast to
        // ConstraintLayout.
        this(component, root, k_2.n(component, root, 7, null, sViewsWithIds));
    }

    private PinVerificationBinding(f_2 component, View root, Object[] objects) {
        super(component, root);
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
        // Returns true for every id and stores nothing.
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
