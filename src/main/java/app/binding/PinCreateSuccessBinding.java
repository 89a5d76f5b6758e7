/*
 * Binds the PIN-created success layout. It maps the tick, the label and the got-it button by id,
 * passes the button to its base and tags the root with this binding. setVariable accepts a view
 * model under variable id 10 and rejects any other id. invalidateAll and executeBindings set and
 * clear mDirtyFlags under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.v2.sphere.view.SphereByteViewModel;

public final class PinCreateSuccessBinding
        extends ButtonBinding
        {
    /**
     * Slots 1 to 3 hold the tick, the label and the button; slot 0 is the root layout.
     */
    public static final SparseIntArray pinSuccessIds = new SparseIntArray();

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces the value with 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        pinSuccessIds.put(R.id.pinCreateSuccessTick, 1);
        pinSuccessIds.put(R.id.pinCreateSuccessLabel, 2);
        pinSuccessIds.put(R.id.btnGotIt, 3);
    }

    public PinCreateSuccessBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, pinSuccessIds));
    }

    // The views are mapped before the base constructor receives them.
    private PinCreateSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the button at slot 3 goes to the base, with the root first and the component last.
        super(root, (Button) bindings[3], bindingComponent);
        TextView pinCreateSuccessLabel = ((TextView) bindings[2]);
        ImageView pinCreateSuccessTick = ((ImageView) bindings[1]);
        ConstraintLayout pinSuccessLayout = ((ConstraintLayout) bindings[0]);
        pinSuccessLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Overrides the base hook with an empty body, so calling it changes nothing on this binding.
     */
    @Override
    public final void setInterface() {}

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 rather than 0x1. Either way, hasPendingBindings only checks for a
            // non-zero value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        boolean variableSet = true;
        // Id 10 is the view model slot. For example, setVariable(10, model) returns true and
        // setVariable(3, x) returns false. A value of another type at id 10 throws
        // ClassCastException from the cast.
        if (10 == localFieldId) {
            // Only the type is checked; the value is not kept.
            SphereByteViewModel sphereInterface = (SphereByteViewModel) variable;
        }
        else {
            // Reporting false tells the caller that this variable id is not set by this binding.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No bindings are evaluated; only the flag is reset.
            mDirtyFlags = 0L;
        }
    }

}
