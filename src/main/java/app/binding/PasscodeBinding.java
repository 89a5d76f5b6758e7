package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.widget.PasscodeInputView;

/**
 * Binding for layout/fragment_sphere_email_confirmation.
 */
public class PasscodeBinding extends PasscodeBaseBinding {
    /**
     * The title, the code's fields, the resend text, the submit button and the progress bar fill
     * slots 1 to 5. Slot 0 is the root.
     */
    private static final SparseIntArray passcodeIds = new SparseIntArray();

    static {
        passcodeIds.put(R.id.title_text, 1);
        passcodeIds.put(R.id.passcode_input, 2);
        passcodeIds.put(R.id.error_text, 3);
        passcodeIds.put(R.id.submit_button, 4);
        passcodeIds.put(R.id.pbLoading, 5);
    }

    private long mDirtyFlags = -1;

    public PasscodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, passcodeIds));
    }

    private PasscodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (ProgressBar) bindings[5], (PasscodeInputView) bindings[2], (Button) bindings[4], (TextView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PasscodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasscodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sphere_email_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasscodeBinding bind(@NonNull View view) {
        return new PasscodeBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
