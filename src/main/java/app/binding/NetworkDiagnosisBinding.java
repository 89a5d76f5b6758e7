/*
 * Sets up a LinearLayout holding a diagnosis button: mapBindings returns the root in slot 0 and
 * the button in slot 1, and both are handed to LinearButtonBinding. No variables or observed
 * fields exist, so all that remains is the dirty-flag cycle of invalidateAll(),
 * hasPendingBindings() and executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class NetworkDiagnosisBinding extends LinearButtonBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.start_network_diagnosis_button, 1);
    }

    public long dirtyFlags = -1;

    public NetworkDiagnosisBinding(DataBindingComponent root, View view) {
        // Two slots: the root plus the one id in viewIdMap.
        this(root, view, ViewDataBinding.mapBindings(root, view, 2, null, viewIdMap));
    }

    private NetworkDiagnosisBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view,
                (LinearLayout) bindings[0],
                (Button) bindings[1]);
        // Clears the binding tag on containerLayout, the field the base class sets.
        this.containerLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, because with no observed fields no change needs a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
