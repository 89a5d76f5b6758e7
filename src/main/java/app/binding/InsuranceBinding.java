package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class InsuranceBinding extends InsuranceHeaderBindingBase {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.ViewIds.insurance_header, 1);
        sViewsWithIds.put(R.ViewIds.insurance_partner_list, 2);
        sViewsWithIds.put(R.ViewIds.insurance_policies_list, 3);
    }

    public InsuranceBinding(f_2 component, View root) {
        // Length 4 covers indices 0 to 3. Only index 1 is kept; the two list ids are looked up but
        // not stored.
        this(component, root, k_2.n(component, root, 4, null, sViewsWithIds));
    }

    private InsuranceBinding(f_2 component, View root, Object[] objects) {
        super(component, root, (TextView) objects[1]);
        // Index 0 must be a LinearLayout, or the cast below throws.
        this.mDirtyFlags = -1L;
        ((LinearLayout) objects[0]).setTag(null);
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
