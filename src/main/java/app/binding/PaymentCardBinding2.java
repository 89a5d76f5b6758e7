/*
 * Binds a payment card layout under a FrameLayout root. mapBindings locates a details card, a
 * features list, a learn-more text, a payment method view and a buy-now button. The last four go
 * to the superclass; the details card is only mapped. With no variables, the binding work is
 * setting dirtyFlags at construction and clearing it in executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;

public final class PaymentCardBinding2 extends PaymentListBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.details_card, 1);
        VIEW_IDS.put(R.id.features_list, 2);
        VIEW_IDS.put(R.id.learn_more, 3);
        VIEW_IDS.put(R.id.payment_method, 4);
        // This id comes from a library's R class. The layout's buy-now view has to carry that id
        // to land in slot 5.
        VIEW_IDS.put(com.stripe.android.R.id.buy_now, 5);
    }

    public PaymentCardBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots: the FrameLayout root is at 0 and the five ids are at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private PaymentCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets the button (5), the features list (2), the learn-more text (3) and
        // the payment method view (4). Slot 1 is not passed.
        super(bindingComponent, root, (Button) bindings[5], (RecyclerView) bindings[2], (TextView) bindings[3], (PaymentMethodView) bindings[4]);
        Button buyNowButton = (Button) bindings[5];
        // Mapped by id without a field of its own
        CardView detailsCard = (CardView) bindings[1];
        // All bits are set here, and invalidateAll below narrows the value to 1.
        this.dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first executeBindings, and again after each invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object _binding, int sourceId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
