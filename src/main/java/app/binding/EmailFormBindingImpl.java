/*
 * Binds the email form layout. Views are mapped by id into a six-slot array, the two buttons and
 * the email field go to the base, and the root is tagged so the binding can be looked up from it.
 * No variables are bound, so invalidateAll and executeBindings only set and clear mDirtyFlags
 * under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;
import com.google.android.material.textfield.TextInputLayout;

public final class EmailFormBindingImpl extends EmailFormBinding {
    /**
     * Id-to-slot map. Slot 0 stays for the root layout, so the five ids fill slots 1 to 5.
     */
    public static final SparseIntArray emailFormIds = new SparseIntArray();

    /**
     * All bits are set until the constructor's invalidateAll sets 0x1, so the binding reads as
     * pending before that call.
     */
    public long mDirtyFlags = -1L;

    static {
        emailFormIds.put(R.id.tvNotice, 1);
        emailFormIds.put(R.id.tilEmail, 2);
        emailFormIds.put(R.id.etEmail, 3);
        emailFormIds.put(R.id.btnSave, 4);
        emailFormIds.put(R.id.btnProceed, 5);
    }

    public EmailFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, emailFormIds));
    }

    // The views are mapped before the base constructor receives them.
    private EmailFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is btnProceed and slot 4 is btnSave, so they reach the base in proceed-then-save
        // order. Slot 3 is etEmail.
        super(bindingComponent, root, (Button) bindings[5], (Button) bindings[4], (EditText) bindings[3]);
        TextInputLayout tilEmail = (TextInputLayout) bindings[2];
        TextView tvNotice = (TextView) bindings[1];
        ConstraintLayout root_layout = (ConstraintLayout) bindings[0];
        root_layout.setTag(null);
        // Lets DataBindingUtil.getBinding return this binding for the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag, including the starting -1, means a rebind is pending.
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
        // Resets the flag; there are no expressions to evaluate.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

}
