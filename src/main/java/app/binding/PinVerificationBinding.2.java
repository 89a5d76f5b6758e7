package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.widget.PasscodeInputView;

/**
 * No expressions are bound. The binding only locates views, and executeBindings just clears the
 * dirty flag.
 */
public final class PinVerificationBinding extends PinVerificationBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_pin, 1);
        sViewsWithIds.put(R.id.ic_pin_send, 2);
        sViewsWithIds.put(R.id.pbLoading, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.subtitle_text, 5);
        sViewsWithIds.put(R.id.email_text, 6);
        sViewsWithIds.put(R.id.pin_input_view, 7);
        sViewsWithIds.put(R.id.tvResend, 8);
    }

    public PinVerificationBinding(DataBindingComponent bindingComponent, View view) {
        // 9 slots: the root at 0 plus ids 1 to 8. Slots 2, 4 and 5 are located but not handed to
        // the base class.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewsWithIds));
    }

    private PinVerificationBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order follows PinVerificationBaseBinding's parameters, not slot order.
        // email_text (slot 6) goes first and tvResend (slot 8) last.
        super(bindingComponent, view, (TextView) bindings[6], (ProgressBar) bindings[3], (PasscodeInputView) bindings[7], (Button) bindings[1], (TextView) bindings[8]);
        // -1 reports pending work until invalidateAll narrows the flags to bit 1.
        this.mDirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
