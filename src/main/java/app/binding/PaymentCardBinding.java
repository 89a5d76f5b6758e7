/*
 * Binds a payment card row with a LinearLayout root. The header, edit view, card image and card
 * number are located by id and passed to the base class. No data is bound, so executeBindings only
 * clears the single dirty bit that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class PaymentCardBinding extends CardPairBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payment_header, 1);
        sViewsWithIds.put(R.id.payment_edit, 2);
        sViewsWithIds.put(R.id.card_image, 3);
        sViewsWithIds.put(R.id.card_number, 4);
    }

    public PaymentCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private PaymentCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base arguments are the view, then slots 3, 2, 4 and 1 (card_image, payment_edit,
        // card_number, payment_header), with bindingComponent last rather than first.
        super(view, (ImageView) bindings[3], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[1], bindingComponent);
        // -1 is overwritten with 1 by invalidateAll below.
        this.mDirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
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
        // Accepts every variable id without storing it; nothing here marks the binding dirty.
        return true;
    }
}
