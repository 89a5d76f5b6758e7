/*
 * Binds a footer layout by locating seven views by id and passing five of them, as buttons and
 * text views, to the base class. No values are bound, so executeBindings only clears the dirty bit
 * that invalidateAll sets. A static inflate helper lets callers get this typed binding for the
 * layout directly, without casting the result themselves.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class PaymentFooterBinding extends ButtonGroupBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // second_divider (slot 1) and footer_container (slot 2) are located but not handed to the
        // base class.
        sViewsWithIds.put(R.id.second_divider, 1);
        sViewsWithIds.put(R.id.footer_container, 2);
        sViewsWithIds.put(R.id.summary_text, 3);
        sViewsWithIds.put(R.id.pay_now, 4);
        sViewsWithIds.put(R.id.cvs, 5);
        sViewsWithIds.put(R.id.add_credit_card, 6);
        sViewsWithIds.put(R.id.footer_text, 7);
    }

    public PaymentFooterBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills an eight-slot array: slot 0 is the ConstraintLayout root and slots 1
        // to 7 follow the ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private PaymentFooterBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order follows ButtonGroupBaseBinding, not slot order. For example,
        // add_credit_card (6) comes before cvs (5).
        super(bindingComponent, view, (Button) bindings[6], (Button) bindings[5], (TextView) bindings[7], (Button) bindings[4], (TextView) bindings[3]);
        // -1 is replaced with 1 by invalidateAll below.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything or requesting a rebind.
        return true;
    }

    /**
     * Inflates layout/intl_current_bills_item_footer through the data-binding mapper, which builds this class for it.
     */
    public static PaymentFooterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The declared return type fixes the generic result of DataBindingUtil.inflate; if the
        // layout maps to another binding class, the implicit cast throws ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.intl_current_bills_item_footer, parent, attachToParent);
    }
}
