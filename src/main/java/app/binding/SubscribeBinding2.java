package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class SubscribeBinding2 extends SwitchBinding {

    /**
     * Slots 1 to 4 are mapped, and only slot 4, the SwitchCompat, is handed to super.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.ViewIds.title_text, 1);
        viewIdMap.put(R.ViewIds.subtitle_text, 2);
        viewIdMap.put(R.ViewIds.button_layout, 3);
        viewIdMap.put(R.ViewIds.subscribe_button, 4);
    }

    public long dirtyFlags = -1;

    public SubscribeBinding2(f_2 root, View view) {
        // The 5 covers slots 0 to 4, and slot 4 is the highest one read.
        this(root, view, k_2.n(root, view, 5, null, viewIdMap));
    }

    private SubscribeBinding2(f_2 root, View view, Object[] bindings) {
        super(root, view,
                (SwitchCompat) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root's tag is cleared first; the switch keeps its own tag.
        view.setTag(R.ViewIds.dataBinding, this);
        l();
    }

    @Override
    public final void l() {
        synchronized(this) {
                // Replaces the initial -1 with the single bit 0x1.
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
        // Accepts every variable id without storing it.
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
