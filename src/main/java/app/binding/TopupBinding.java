/*
 * Binds a top-up form: the public constructor maps five ids into slots 1 to 5, and the private one
 * casts them to an amount field, a payment label, a payment method view and two buttons for
 * PaymentMethodBinding. Nothing is bound to them afterwards; invalidateAll and executeBindings
 * only set and clear the dirty flag under the lock.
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
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;
import com.alsabex.selfcare.v2.widgets.PrefixedEditText;

public final class TopupBinding extends PaymentMethodBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.etAmount, 1);
        sViewsWithIds.put(R.id.tVPaymentLabel, 2);
        sViewsWithIds.put(R.id.cPaymentCard, 3);
        sViewsWithIds.put(R.id.btnTopup, 4);
        sViewsWithIds.put(R.id.btnLater, 5);
    }

    public TopupBinding(DataBindingComponent component, View root) {
        // Six slots: the root at 0 and the five mapped ids.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private TopupBinding(DataBindingComponent component, View root, Object[] objects) {
        // Passed in the order later, top-up, card, amount, label: slots 5, 4, 3, 1, 2.
        super(component, root, (Button) objects[5], (Button) objects[4], (PaymentMethodView) objects[3],
                (PrefixedEditText) objects[1], (TextView) objects[2]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings resets the flag to 0.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Any id is accepted and none is stored.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
