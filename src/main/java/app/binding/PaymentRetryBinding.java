/*
 * Binds a banner row with a description text and a retry button under a LinearLayout root.
 * mapBindings returns three slots, which go to the base class as button, then text. With no
 * variables or observed fields, the flag only tracks whether an invalidation has been through
 * executeBindings yet.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsabex.selfcare.R;

public final class PaymentRetryBinding extends ButtonBindingBase {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Description is slot 1 and retry button slot 2, read back by these numbers in the
        // constructor.
        viewsWithIds.put(R.id.tv_banner_desc, 1);
        PaymentRetryBinding.viewsWithIds.put(R.id.btn_retry_payment, 2);
    }

    public long mDirtyFlags;

    public PaymentRetryBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // 3 slots: the root at 0 plus the two mapped ids at 1 and 2.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 3, null, PaymentRetryBinding.viewsWithIds));
    }

    private PaymentRetryBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, Object[] bindings) {
        // Argument order is the button from slot 2 before the text from slot 1.
        super(bindingComponent, view, (Button)bindings[2], (TextView)bindings[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout)bindings[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and asks for a rebind, so hasPendingBindings reports true until the
        // first executeBindings clears it.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, since invalidateAll sets 1 and
            // executeBindings clears it.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    /**
     * Inflates layout/intl_bill_banner_item through the data-binding mapper, which builds this class for it.
     */
    public static PaymentRetryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflated root is added to parent; parent may be null when
        // it is false.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.intl_bill_banner_item, parent, attachToParent);
    }
}
