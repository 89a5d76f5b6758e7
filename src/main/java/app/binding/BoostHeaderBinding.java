/*
 * Binds the boost header layout: the constructor fills six slots from the view tree, passes the
 * button frame and the subscribe switch to the base, tags the root with this binding and schedules
 * a first rebind. No variables or expressions exist, so executeBindings only clears the dirty
 * mask.
 */
package app.binding;

import android.view.View;

import com.alsabex.selfcare.R;

public final class BoostHeaderBinding extends app.binding.BoostHeaderBaseBinding  {

    /**
     * Five ids map to slots 1 to 5, which with the root in slot 0 gives the array size of 6 used
     * below; only slots 4 and 5 are kept as fields.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_boost, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.button_layout, 4);
        sViewsWithIds.put(R.id.subscribe_button, 5);
    }

    public BoostHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private BoostHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs last so the views and the root tag are in place before the rebind is requested.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
