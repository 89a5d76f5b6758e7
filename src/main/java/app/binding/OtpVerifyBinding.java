/*
 * Binds a twelve-view form: two buttons, an EditText and two text views reach the
 * EditTextFormBinding base. Two guidelines, two spaces, a LinearLayout and a message TextView are
 * only cast. It holds no variables or observables, so its state is one dirty bit: invalidateAll
 * sets it, executeBindings clears it without updating views, and hasPendingBindings reads it under
 * the lock.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

public final class OtpVerifyBinding extends app.binding.EditTextFormBinding {

    /**
     * Slot numbers index the array from mapBindings, with the root at slot 0. The highest slot is
     * 11, which sets the size 12 below.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alsabex.selfcare.R.id.cLeft, 1);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.cRight, 2);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.tvMessage, 3);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.tvNumberOrEmail, 4);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.etOtp, 5);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.spacerLeft, 6);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.spacerRight, 7);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.tvRetry, 8);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.btnResend, 9);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.btnToastOtp, 10);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.llOverlay, 11);
    }

    public OtpVerifyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private OtpVerifyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base gets slots 9, 10, 5, 4 and 8 in that order. Slot 3 is also a TextView but is
        // not passed, so it is kept in no field.
        super(bindingComponent, root
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        // Views without a field are still type-checked
        Guideline leftGuideline = (Guideline) bindings[1];
        Guideline rightGuideline = (Guideline) bindings[2];
        LinearLayout overlayLayout = (LinearLayout) bindings[11];
        Space leftSpacer = (Space) bindings[6];
        Space rightSpacer = (Space) bindings[7];
        TextView messageText = (TextView) bindings[3];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        // Replaces the all-ones initial flags with 0x1 and schedules the first rebind.
        // hasPendingBindings returns true until executeBindings clears them.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is observed, so every callback reports no change and sets no bit.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // 0x1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
