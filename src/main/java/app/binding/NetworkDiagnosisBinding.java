package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class NetworkDiagnosisBinding extends LinearButtonBinding {

    /**
     * Only the button is mapped, at slot 1. Slot 0 is the root LinearLayout, cast first in the
     * private constructor.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.ViewIds.start_network_diagnosis_button, 1);
    }

    public long dirtyFlags = -1;

    public NetworkDiagnosisBinding(f_2 root, View view) {
        // The 2 covers slots 0 and 1, the two read in the private constructor.
        this(root, view, k_2.n(root, view, 2, null, viewIdMap));
    }

    private NetworkDiagnosisBinding(f_2 root, View view, Object[] bindings) {
        super(root, view,
                (LinearLayout) bindings[0],
                (Button) bindings[1]);
        // Only the root's tag is cleared; the button keeps its tag.
        this.containerLayout.setTag(null);
        view.setTag(R.ViewIds.dataBinding, this);
        l();
    }

    @Override
    public final void l() {
        synchronized(this) {
                // Overwrites the initial -1 with the single bit 0x1.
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
        // Any variable id is reported as handled, and nothing is stored.
        return true;
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void g() {
        synchronized(this) {
            // No variables are bound, so clearing the flags is all this does.
            dirtyFlags = 0;
        }
    }
}
