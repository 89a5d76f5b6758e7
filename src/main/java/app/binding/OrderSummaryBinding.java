/*
 * Concrete binding for an order summary screen inside a scroll view, built on TextButtonBinding.
 * Its constructor locates seventeen views by id plus the root, passes only the amount text and the
 * proceed button to the superclass, registers itself on the root and requests a first bind. With
 * no expressions or observed fields, the dirty flag just tracks whether a rebind is pending
 * between invalidateAll() and executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class OrderSummaryBinding extends TextButtonBinding {
    public long mDirtyFlags;
    /**
     * Id-to-slot table read by mapBindings(); the guideline ids are mapped too, so each of them
     * gets a slot.
     */
    public static final SparseIntArray sViewsWithIds;

    static {

        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;

        sparseIntArray.put(R.id.title_text, 1);
        sparseIntArray.put(R.id.subtitle_text, 2);
        sparseIntArray.put(R.id.status_text, 3);
        sparseIntArray.put(R.id.status_info, 4);
        sparseIntArray.put(R.id.status_view, 5);
        sparseIntArray.put(R.id.item_text, 6);
        sparseIntArray.put(R.id.item_info, 7);
        sparseIntArray.put(R.id.item_view, 8);
        sparseIntArray.put(R.id.amount_text, 9);
        sparseIntArray.put(R.id.amount_info, 10);
        sparseIntArray.put(R.id.amount_view, 11);
        sparseIntArray.put(R.id.card_delivery_info, 12);
        sparseIntArray.put(R.id.proceed_order, 13);
        sparseIntArray.put(R.id.glLeft, 14);
        sparseIntArray.put(R.id.glRight, 15);
        sparseIntArray.put(R.id.glLeftDouble, 16);
        sparseIntArray.put(R.id.glRightDouble, 17);
    }


    public OrderSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // Eighteen slots: slot 0 for the root and slots 1 to 17 for the ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private OrderSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 10 holds amount_info and slot 13 proceed_order; the other located views are dropped
        // after construction.
        super(bindingComponent, root
            , (TextView) bindings[10]
            , (Button) bindings[13]
            );
        // Every bit starts set. invalidateAll() below narrows it to 1.
        this.mDirtyFlags = -1L;
        ((ScrollView) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this object.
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
        // Schedules executeBindings(), which here only resets the flag to 0, so
        // hasPendingBindings() turns false.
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

}
