package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

import zendesk.core.R;

public final class TimingsBinding extends TimingsListBindingBase {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R here is the zendesk library's class; app ids such as timings_list are written fully
        // qualified.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.alsabex.selfcare.R.ViewIds.timings_list, 2);
    }

    public TimingsBinding(f_2 component, View root) {
        // Length 3 covers indices 0 to 2. Index 0 is not in the map and is cast to LinearLayout.
        this(component, root, k_2.n(component, root, 3, null, sViewsWithIds));
    }

    private TimingsBinding(f_2 component, View root, Object[] objects) {
        // Index 2 (timings_list) goes first and index 1 (title) second, matching the base.
        super(component, root, (RecyclerView) objects[2], (TextView) objects[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) objects[0]).setTag(null);
        root.setTag(com.alsabex.selfcare.R.ViewIds.dataBinding, this);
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
