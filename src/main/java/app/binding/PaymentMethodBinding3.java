/*
 * Concrete binding for a message and payment layout: it maps eight child views to slots, passes
 * all eight to PaymentMethodBinding2 in that constructor's parameter order, and registers itself
 * on the root. dirtyFlags, guarded by the instance lock, is 1 after invalidateAll and 0 after
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;

public final class PaymentMethodBinding3 extends PaymentMethodBinding2 {

    public static final SparseIntArray bindingIds;

    static {
        bindingIds = new SparseIntArray();
        bindingIds.put(R.id.iVMessage, 1);
        bindingIds.put(R.id.tvMessageTime, 2);
        bindingIds.put(R.id.tvMessage, 3);
        bindingIds.put(R.id.tvMessageValue, 4);
        bindingIds.put(R.id.tVPaymentLabel, 5);
        bindingIds.put(R.id.cPaymentCard, 6);
        bindingIds.put(R.id.grpPayment, 7);
        bindingIds.put(R.id.btnTopup, 8);
    }

    public long dirtyFlags;

    public PaymentMethodBinding3(DataBindingComponent _bindingComponent, View view) {
        // Nine slots: index 0 is the root, and 1 to 8 follow bindingIds.
        this(_bindingComponent, view, mapBindings(_bindingComponent, view, 9, null, bindingIds));
    }

    private PaymentMethodBinding3(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        // The argument order differs from slot order: button (slot 8), payment card view (6) and
        // group (7) come first, then the image and the four texts. Changing the base signature
        // means reordering these casts.
        super(_bindingComponent, view, (Button) bindings[8], (PaymentMethodView) bindings[6], (Group) bindings[7], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4]);
        // -1 sets every bit, but invalidateAll() below replaces it with 1. The root layout must be a
        // ConstraintLayout for the cast that follows.
        dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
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
        // Posts a rebind; until it runs, hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Applies nothing to the views; zeroing the flag only ends the pending state.
            dirtyFlags = 0;
        }
    }

}
