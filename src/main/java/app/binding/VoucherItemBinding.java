/*
 * Binds a voucher card row. The CardView root and the used marker, icon, title and expiry views go
 * to the base class, and the click indicator is only type-checked. With no variables or observed
 * fields, invalidateAll sets the dirty flag and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alsabex.selfcare.R;

public final class VoucherItemBinding extends CardBindingBase {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow these puts, and the constructor reads each view back by its number.
        viewsWithIds.put(R.id.voucher_item_used, 1);
        VoucherItemBinding.viewsWithIds.put(R.id.voucher_item_icon, 2);
        VoucherItemBinding.viewsWithIds.put(R.id.voucher_item_click_indicator, 3);
        VoucherItemBinding.viewsWithIds.put(R.id.voucher_item_title, 4);
        VoucherItemBinding.viewsWithIds.put(R.id.voucher_item_expiry, 5);
    }

    public long mDirtyFlags;

    public VoucherItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // 6 slots: the root at 0 and the five mapped ids at 1 to 5.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 6, null, VoucherItemBinding.viewsWithIds));
    }

    private VoucherItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, Object[] bindings) {
        // Slot 0 is the root itself, passed as card. The rest are passed as expiry, icon, title
        // and used marker, from slots 5, 2, 4 and 1.
        super(bindingComponent, view, (CardView)bindings[0], (TextView)bindings[5], (ImageView)bindings[2], (TextView)bindings[4], (TextView)bindings[1]);
        // The click indicator is not kept by this binding but is still checked for its type.
        final ImageView clickIndicator = (ImageView)bindings[3];
        this.mDirtyFlags = -1L;
        // card is the root from slot 0, so this clears the root's mapping tag before the binding
        // is stored on it.
        this.card.setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        // Leaves the flag at 1 with a rebind requested, so the row reports pending work until its
        // first executeBindings.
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
        // No observed fields exist, so every change report returns false.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
