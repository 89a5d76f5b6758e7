/*
 * Binds the email verification layout. Fourteen ids are mapped to slots 1 to 14 of a 15-slot
 * array, with the root at slot 0. The edit text, progress bar and verify button are passed to the
 * base, and the remaining slots are cast to their view types. The root is tagged with this binding
 * and invalidated. Rebinds only clear mDirtyFlags under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class VerifyEmailBindingImpl extends VerifyEmailBinding {
    /**
     * Slots follow map order: title_text is slot 1 and glRightDouble is slot 14.
     */
    public static final SparseIntArray verifyEmailIds = new SparseIntArray();

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x1.
     */
    public long mDirtyFlags = -1L;

    static {
        verifyEmailIds.put(R.id.title_text, 1);
        verifyEmailIds.put(R.id.sp1, 2);
        verifyEmailIds.put(R.id.email_text, 3);
        verifyEmailIds.put(R.id.email_edit_text_layout, 4);
        verifyEmailIds.put(R.id.email_edit_text, 5);
        verifyEmailIds.put(R.id.subtitle_text, 6);
        verifyEmailIds.put(R.id.email_notice, 7);
        verifyEmailIds.put(R.id.sp2, 8);
        verifyEmailIds.put(R.id.verify_email, 9);
        verifyEmailIds.put(R.id.pbLoading, 10);
        verifyEmailIds.put(R.id.glLeft, 11);
        verifyEmailIds.put(R.id.glRight, 12);
        verifyEmailIds.put(R.id.glLeftDouble, 13);
        verifyEmailIds.put(R.id.glRightDouble, 14);
    }

    public VerifyEmailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots cover the root plus the 14 ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, verifyEmailIds));
    }

    // The views are mapped before the base constructor receives them.
    private VerifyEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is email_edit_text, slot 10 is pbLoading and slot 9 is verify_email.
        super(bindingComponent, root, (TextInputEditText) bindings[5], (ProgressBar) bindings[10], (Button) bindings[9]);
        TextInputLayout emailEditTextLayout = (TextInputLayout) bindings[4];
        TextView emailNotice = (TextView) bindings[7];
        TextView emailText = (TextView) bindings[3];
        // Guidelines occupy slots 11 to 14, with glLeft at 11 and glLeftDouble at 13.
        Guideline glLeft = (Guideline) bindings[11];
        Guideline glLeftDouble = (Guideline) bindings[13];
        Guideline glRight = (Guideline) bindings[12];
        Guideline glRightDouble = (Guideline) bindings[14];
        // The two Space views sit at slots 2 and 8, between the title and the email label and
        // before the verify button.
        Space sp1 = (Space) bindings[2];
        Space sp2 = (Space) bindings[8];
        TextView subtitleText = (TextView) bindings[6];
        TextView titleText = (TextView) bindings[1];
        ConstraintLayout root_layout = (ConstraintLayout) bindings[0];
        root_layout.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used; it marks a full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag, including the initial -1, means bindings are pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are evaluated; only the flag set by invalidateAll is cleared.
            mDirtyFlags = 0L;
        }
    }

}
