package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class LinearLayoutBinding extends DividerBaseBinding {

    public long dirtyFlags = -1;

    public LinearLayoutBinding(f_2 root, View view) {
        // No id map and a count of 1, so the only slot is 0, the root, and it becomes divider.
        super(root, view,
                (LinearLayout) k_2.n(root, view, 1, null, null)[0]);
        ((LinearLayout) this.divider).setTag(null);
        view.setTag(R.ViewIds.dataBinding, this);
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
        // Any variable id is accepted and nothing is stored.
        return true;
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void g() {
        synchronized(this) {
            // Only the flags are cleared, since nothing is bound.
            dirtyFlags = 0;
        }
    }
}
