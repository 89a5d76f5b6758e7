/*
 * Binding for a screen confirming that an email was sent, built on TwoTextViewBinding. The
 * constructor locates eight ids plus the root ConstraintLayout, passes the email text and the
 * resend text to the superclass, registers itself on the root and schedules a first bind. The
 * static inflate() helper goes through DataBindingUtil. There are no expressions or observed
 * fields, so the dirty flag only records a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SentEmailBinding extends TwoTextViewBinding {
    public long mDirtyFlags;
    /**
     * Id-to-slot table; the guidelines also get slots, 5 to 8.
     */
    public static final SparseIntArray sViewsWithIds;

    static {

        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;

        sparseIntArray.put(R.id.ivSent, 1);
        sparseIntArray.put(R.id.tvMsg, 2);
        sparseIntArray.put(R.id.tvEmail, 3);
        sparseIntArray.put(R.id.tvResend, 4);
        sparseIntArray.put(R.id.glStart, 5);
        sparseIntArray.put(R.id.glEnd, 6);
        sparseIntArray.put(R.id.glStartDouble, 7);
        sparseIntArray.put(R.id.glEndDouble, 8);
    }


    public SentEmailBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus eight ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private SentEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is tvEmail and slot 4 is tvResend; the other views are only located.
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Every bit starts set. invalidateAll() below then replaces this with 1 before construction ends.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings(), which resets the flag to 0.
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    /**
     * Inflates layout/fragment_sphere_pin_reset_link_sent through the data-binding mapper, which builds this class for it.
     */
    public static SentEmailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only supplies layout parameters and the caller
        // adds the root itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_pin_reset_link_sent, parent, attachToParent);
    }

}
