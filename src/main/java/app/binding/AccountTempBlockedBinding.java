/*
 * Binds the views of layout fragment_sphere_temp_account_blocked to the ButtonTextBinding base.
 * The public constructor has mapBindings collect the layout's views into an array by slot. The
 * private constructor casts those slots, passes the reset button and timer text to the superclass,
 * tags the root with this binding and marks it dirty. The layout has no variables or observed
 * fields, so a binding pass only clears mDirtyFlags, and hasPendingBindings reports whether that
 * pass is still due.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alsabex.selfcare.R;

import androidx.databinding.DataBindingComponent;

public final class AccountTempBlockedBinding extends ButtonTextBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings fills. Slot 0 is the root, so ids
        // start at 1; btnResetPin goes to slot 3, which the private constructor casts to Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.accountTempBlockedLabel, 1);
        sViewsWithIds.put(R.id.accountTempBlockedTimer, 2);
        sViewsWithIds.put(R.id.btnResetPin, 3);
        sViewsWithIds.put(R.id.glStart, 4);
        sViewsWithIds.put(R.id.glEnd, 5);
        sViewsWithIds.put(R.id.glStartDouble, 6);
        sViewsWithIds.put(R.id.glEndDouble, 7);
    }

    /**
     * Starts at -1 with all bits set, so hasPendingBindings is true from construction until the
     * first executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    public AccountTempBlockedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the highest slot, 7 for glEndDouble, plus one for the root. The array is
        // built here so the private constructor can index it many times while still calling super
        // first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    // The views are looked up once and handed over here
    private AccountTempBlockedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, (Button) bindings[3], (TextView) bindings[2], bindingComponent);
        TextView accountTempBlockedLabel = (TextView) bindings[1];
        Guideline glEnd = (Guideline) bindings[5];
        Guideline glEndDouble = (Guideline) bindings[7];
        Guideline glStart = (Guideline) bindings[4];
        Guideline glStartDouble = (Guideline) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the dataBinding key, which is where
        // DataBindingUtil.getBinding finds it again.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Reads and writes of the flags share the binding's own lock, so an invalidateAll on
        // another thread cannot interleave with this clear.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules a later pass that ends in executeBindings, rather than running
        // it now.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Binds an inflated layout/fragment_sphere_temp_account_blocked through the data-binding mapper.
     */
    public static AccountTempBlockedBinding bind(android.view.View view) {
        // Passes the layout id, so the data-binding mapper chooses the binding class for this
        // layout; the cast fails if the view belongs to another layout.
        return (AccountTempBlockedBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_sphere_temp_account_blocked);
    }

}
