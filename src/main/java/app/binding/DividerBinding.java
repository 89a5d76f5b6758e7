package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.huawei.hms.maps.R;

public final class DividerBinding extends DividerBaseBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R here is the maps library's class, so the app's own ids, as in the setTag call below,
        // are written fully qualified.
        sViewsWithIds.put(R.id.divider, 1);
    }

    public DividerBinding(f_2 component, View root) {
        // Length 2: index 1 is the divider and index 0 is cast to RelativeLayout.
        this(component, root, k_2.n(component, root, 2, null, sViewsWithIds));
    }

    private DividerBinding(f_2 component, View root, Object[] objects) {
        // Passed as a plain View, so any view type with that id fits.
        super(component, root, (View) objects[1]);
        this.mDirtyFlags = -1L;
        ((RelativeLayout) objects[0]).setTag(null);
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
