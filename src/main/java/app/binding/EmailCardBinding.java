/*
 * Binds a card with a title, a change button and an email text, which go to the ButtonTextBinding2
 * base, plus a LinearLayout that is only cast. Its one dirty bit is set by invalidateAll, cleared
 * by executeBindings (which updates no view) and read by hasPendingBindings. The static inflate
 * builds it from its layout resource.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class EmailCardBinding extends app.binding.ButtonTextBinding2 {

    /**
     * Slots 1 to 4 index the array from mapBindings, after the root in slot 0, which gives the
     * size 5 below.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alsabex.selfcare.R.id.card_layout, 1);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.bill_summary_email_card_view_title, 2);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.tv_email_title, 3);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.change_button, 4);
    }

    public EmailCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private EmailCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base gets slots 2, 4 and 3 in that order: a TextView, the Button, then a TextView.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Views without a field are still type-checked
        LinearLayout cardLayout = (LinearLayout) bindings[1];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        // Sets the flags to 0x1 over their all-ones start and schedules a rebind, so the binding
        // is pending until executeBindings runs.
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
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // 0x1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates layout/intl_bills_email_item through the data-binding mapper, which builds this class for it.
     */
    public static EmailCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters for the inflated root, and with attachToParent true
        // the root is also added to it.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.intl_bills_email_item, parent, attachToParent);
    }
}
