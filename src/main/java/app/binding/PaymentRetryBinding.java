package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsabex.selfcare.R;

/**
 * Binding for the payment retry banner. Slot 0 is the LinearLayout root, slot 1 the description
 * text and slot 2 the retry button.
 */
public final class PaymentRetryBinding extends ButtonBindingBase {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_banner_desc, 1);
        PaymentRetryBinding.viewsWithIds.put(R.id.btn_retry_payment, 2);
    }

    public long mDirtyFlags;

    public PaymentRetryBinding(final androidx.databinding.f_2 bindingComponent, final View view) {
        final Object[] bindings = androidx.databinding.k_2.n(bindingComponent, view, 3, null, PaymentRetryBinding.viewsWithIds);
        // The button (slot 2) comes before the description (slot 1) in the base constructor's
        // order.
        super(bindingComponent, view, (Button)bindings[2], (TextView)bindings[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout)bindings[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.l();
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            // There are no includes, so pending work is just a non-zero flag value.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void l() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.u();
    }

    @Override
    public final boolean o(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    @Override
    public final boolean z(final int variableId, final Object variable) {
        return true;
    }
}
