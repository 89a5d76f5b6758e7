/*
 * Concrete binding that maps ten child views of a payment card layout into slots and hands eight
 * of them to the ToggleSettingsBinding constructor. The public constructor runs mapBindings first;
 * the private one then casts each slot, clears the root tag, attaches this binding to the view and
 * marks everything dirty. dirtyFlags is the only mutable state: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, each under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

/**
 * Binding for the auto-debit layout. It has no variables, so its only dirty state is the single
 * flag invalidateAll() sets.
 */
public final class AutoDebitBinding extends ToggleSettingsBinding {

    /**
     * Maps each child view id to its slot in the array that mapBindings returns; slot 0 is kept
     * for the root, so the values run from 1 to 10.
     */
    public static final SparseIntArray bindingIds;

    static {
        bindingIds = new SparseIntArray();
        bindingIds.put(R.id.bill_summary_payment_card_view_title, 1);
        bindingIds.put(com.huawei.hms.maps.R.id.divider, 2);
        bindingIds.put(R.id.iv_payment_type, 3);
        bindingIds.put(R.id.tv_payment_type, 4);
        bindingIds.put(R.id.tv_payment_type_button_title, 5);
        bindingIds.put(R.id.rl_auto_debit, 6);
        bindingIds.put(R.id.autodebit_text, 7);
        bindingIds.put(R.id.button_layout, 8);
        bindingIds.put(R.id.auto_debit_switch, 9);
        bindingIds.put(R.id.button_action, 10);
    }

    public long dirtyFlags;

    public AutoDebitBinding(DataBindingComponent _bindingComponent, View view) {
        // The 11 passed here is the array length: one root slot plus the ten table entries.
        this(_bindingComponent, view, mapBindings(_bindingComponent, view, 11, null, bindingIds));
    }

    private AutoDebitBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        super(_bindingComponent, view, (SwitchCompat) bindings[9], (TextView) bindings[7], (TextView) bindings[1], (FrameLayout) bindings[8], (ImageView) bindings[3], (RelativeLayout) bindings[6], (TextView) bindings[4], (Button) bindings[5]);
        // -1 is overwritten by invalidateAll() below. The root must be a LinearLayout for the cast that
        // follows.
        dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 1 and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        // Reports any variable id as handled without storing the object, so setting a variable
        // never changes the views.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Inflates layout/intl_payment_card_item through the data-binding mapper, which builds this class for it.
     */
    public static AutoDebitBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.intl_payment_card_item, parent, attachToParent);
    }

}
