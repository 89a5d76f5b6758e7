/*
 * Concrete binding for a card that shows four text views, built on FourTextViewBinding. The public
 * constructor finds the views through a static id-to-slot table, hands four of them to the
 * superclass, tags the root with this binding and schedules a first bind. There are no binding
 * expressions or observed fields, so the dirty flag only records whether a rebind is pending, and
 * executeBindings() just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class DeliveryInfoBinding extends FourTextViewBinding {
    public long mDirtyFlags;
    /**
     * Maps each view id to its slot in the array that mapBindings() fills; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {

        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;

        sparseIntArray.put(R.id.date_info, 1);
        sparseIntArray.put(R.id.time_info, 2);
        sparseIntArray.put(R.id.day_info, 3);
        sparseIntArray.put(R.id.delivery_info, 4);
    }


    public DeliveryInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DeliveryInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order, so the slots go in as
        // 1, 3, 4, 2.
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Every bit starts set. invalidateAll() below narrows it to 1.
        this.mDirtyFlags = -1L;
        ((CardView) bindings[0]).setTag(null);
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
