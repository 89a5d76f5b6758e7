/*
 * Sets up an order-confirmation screen rooted in a ScrollView: mapBindings gathers nineteen
 * id-mapped views into a twenty-slot array. PlainBaseBinding receives only the component and the
 * root, so no child view is kept. The binding declares no variables and writes nothing to views;
 * dirtyFlags only signals whether the initial executeBindings() pass is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class OrderConfirmationBinding extends PlainBaseBinding {

    /**
     * Text views, info views, containers, the disclaimer, the continue button and four guidelines
     * map to slots 1 to 19; slot 0 is the ScrollView root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title_text, 1);
        viewIdMap.put(R.id.status_text, 2);
        viewIdMap.put(R.id.status_info, 3);
        viewIdMap.put(R.id.status_view, 4);
        viewIdMap.put(R.id.item_text, 5);
        viewIdMap.put(R.id.item_info, 6);
        viewIdMap.put(R.id.date_view, 7);
        viewIdMap.put(R.id.date_text, 8);
        viewIdMap.put(R.id.date_info, 9);
        viewIdMap.put(R.id.item_view, 10);
        viewIdMap.put(R.id.amount_text, 11);
        viewIdMap.put(R.id.amount_info, 12);
        viewIdMap.put(R.id.amount_view, 13);
        viewIdMap.put(R.id.order_confirmation_disclaimer, 14);
        viewIdMap.put(R.id.continue_button, 15);
        viewIdMap.put(R.id.glLeft, 16);
        viewIdMap.put(R.id.glRight, 17);
        viewIdMap.put(R.id.glLeftDouble, 18);
        viewIdMap.put(R.id.glRightDouble, 19);
    }

    /**
     * The initial -1 keeps hasPendingBindings() true until executeBindings() runs.
     */
    public long dirtyFlags = -1;

    public OrderConfirmationBinding(DataBindingComponent root, View view) {
        // 20 is one root slot plus the nineteen entries in viewIdMap.
        this(root, view, ViewDataBinding.mapBindings(root, view, 20, null, viewIdMap));
    }

    private OrderConfirmationBinding(DataBindingComponent root, View view, Object[] bindings) {
        // Only slot 0 is used afterwards, to clear the ScrollView's binding tag.
        super(root, view);
        ((ScrollView) bindings[0]).setTag(null);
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
        // Ignores both arguments and reports success.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state; there are no views to update.
            dirtyFlags = 0;
        }
    }
}
