/*
 * Binds the data balance card by id lookup and hands six of its views, including the root
 * ConstraintLayout, to LottieButtonsBinding. The binding writes nothing to the views; its dirty
 * flag goes from -1 to 1 in the constructor and back to 0 when executeBindings runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alsabex.selfcare.R;

public final class DataBalanceBinding extends LottieButtonsBinding {
    public long mDirtyFlags;
    /**
     * Eight slots, 0 to 7; the cta_buttons and divider slots are filled but not passed to the
     * base.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.data_balance_title, 1);
        sViewsWithIds.put(R.id.data_balance_description, 2);
        sViewsWithIds.put(R.id.data_balance_boost_now, 3);
        sViewsWithIds.put(R.id.data_balance_auto_boost, 4);
        sViewsWithIds.put(R.id.data_balance_indicator, 5);
        sViewsWithIds.put(R.id.cta_buttons, 6);
        // The divider id comes from another package's R class, not the app's own.
        sViewsWithIds.put(com.huawei.hms.maps.R.id.divider, 7);
    }

    public DataBalanceBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private DataBalanceBinding(DataBindingComponent component, View root, Object[] objects) {
        // Passed in the order auto-boost, boost-now, description, indicator, title, root: slots 4,
        // 3, 2, 5, 1, 0.
        super(component, root, (Button) objects[4], (Button) objects[3], (TextView) objects[2],
                (LottieAnimationView) objects[5], (TextView) objects[1], (ConstraintLayout) objects[0]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns true for any id and keeps nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
