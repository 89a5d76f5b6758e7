/*
 * Binds the radio-choice holder layout. It maps the description text and the radio group into a
 * three-slot array, passes both to its base and tags the root layout with this binding. A static
 * inflate helper goes through DataBindingUtil. The rebind cycle only sets and clears mDirtyFlags
 * under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class RadioGroupBinding2
        extends RadioOptionsBinding
        {
    /**
     * tvDescription takes slot 1 and radioGroup takes slot 2; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray radioIds = new SparseIntArray();

    /**
     * All bits are set until the constructor's invalidateAll sets 0x1.
     */
    public long mDirtyFlags = -1L;

    static {
        radioIds.put(R.id.tvDescription, 1);
        radioIds.put(R.id.radioGroup, 2);
    }

    public RadioGroupBinding2(DataBindingComponent bindingComponent, View root) {
        // Array size 3 covers the root and the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, radioIds));
    }

    // The views are mapped before the base constructor receives them.
    private RadioGroupBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The radio group (slot 2) is passed before the description (slot 1).
        super(bindingComponent, root, (RadioGroup) bindings[2], (TextView) bindings[1]);
        ConstraintLayout radioGroupLayout = ((ConstraintLayout) bindings[0]);
        radioGroupLayout.setTag(null);
        // Makes the binding retrievable from its root view through DataBindingUtil.getBinding.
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
            // A non-zero flag, including the starting -1, means bindings are still pending.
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
        // Returns true for every id without storing anything.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears the flag; there are no expressions to evaluate.
            mDirtyFlags = 0L;
        }
    }

    /**
     * Inflates layout/item_radio_choice_holder through the data-binding mapper, which builds this class for it.
     */
    public static RadioGroupBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The mapper picks the binding class for this layout. When attachToParent is false, the
        // view is inflated with the parent's layout params but is not added to the parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.item_radio_choice_holder, parent, attachToParent);
    }

}
