/*
 * Binds the success-activation screen's views to fields of a ViewDataBinding that has no variables
 * and no observed fields. The public constructor asks mapBindings for a four-slot array, and the
 * private one hands the button slot to the base class. The dirty-flag methods only record that a
 * rebind was requested and then clear it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class ActivationSuccessBinding extends SingleButtonBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the tagged root
     * layout, so the highest index, 3, sets the array size of 4.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.successActivationImage, 1);
        sViewsWithIds.put(R.id.successActivationLabel, 2);
        sViewsWithIds.put(R.id.btnSuccessActivationGoDashboard, 3);
    }

    /**
     * Starts with every bit set, so the binding reports pending work before any call. The
     * constructor's invalidateAll narrows it to 0x1, and executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    public ActivationSuccessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivationSuccessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(root, (Button) bindings[3], bindingComponent);
        Button goDashboardButton = (Button) bindings[3];
        ImageView successImage = (ImageView) bindings[1];
        TextView successLabel = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding find it later for the
        // same view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Binds an inflated layout/fragment_sphere_success_activation through the data-binding mapper.
     */
    public static ActivationSuccessBinding bind(android.view.View view) {
        return (ActivationSuccessBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_sphere_success_activation);
    }
}
