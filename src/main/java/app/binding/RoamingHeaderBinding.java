/*
 * Binds a roaming header whose root ConstraintLayout holds a header text, an options panel, a
 * subtitle and an arrow image. Only the options panel goes to the superclass; the constructor then
 * registers the binding and requests a rebind, and executeBindings clears the one dirty flag
 * without setting any view values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class RoamingHeaderBinding extends ConstraintContentBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 4 of the mapped array; the constructor reads slot 2 as the options
        // panel and slot 0 as the root.
        sViewsWithIds.put(R.id.header_roaming, 1);
        sViewsWithIds.put(R.id.cl_security_options, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.arrow, 4);
    }

    public long mDirtyFlags;

    public RoamingHeaderBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private RoamingHeaderBinding(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        // Slot 2 must be a ConstraintLayout, or the cast throws before the binding registers
        // itself.
        super(bindingComponent, root, (ConstraintLayout) bindings[2]);
        final ImageView arrow = (ImageView) bindings[4];
        final ConstraintLayout clSecurityOptions = (ConstraintLayout) bindings[2];
        final TextView headerRoaming = (TextView) bindings[1];
        final TextView subtitleText = (TextView) bindings[3];
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding is what lets DataBindingUtil.getBinding find it from
        // the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
