/*
 * Binds a promo card whose single button routes clicks through a ClickHandler back to
 * performAction, which writes to the view model set through setVariable. Two dirty bits are used:
 * bit 1 marks a new view model and bit 2 a full invalidation; executeBindings reads and clears
 * both under the lock but acts only on bit 2. Example: the constructor sets 2, a later setVariable
 * makes it 3, and the next pass attaches the listener and resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.click2.ClickHandler;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.promo.PromoCodeViewModel;

public final class PromoBinding extends ContactUsBaseBinding implements ClickHandler.ClickCallback {
    public long mDirtyFlags;
    public final ClickHandler clickHandler;
    /**
     * Ids start at slot 2; slot 1, absent here, is the button given to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.promo_view, 2);
        sViewsWithIds.put(R.id.promo_code, 3);
        sViewsWithIds.put(R.id.promo_off, 4);
        sViewsWithIds.put(R.id.promo_date, 5);
    }

    public PromoBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private PromoBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, (Button) objects[1]);
        this.mDirtyFlags = -1L;
        this.button.setTag(null);
        ((CardView) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Assigned before invalidateAll(), so a executeBindings() pass after invalidateAll() finds it set when it goes to
        // setOnClickListener.
        this.clickHandler = new ClickHandler(this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value is 2, not 1, because bit 1 is reserved for the view model, so a full
            // invalidation uses bit 2.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 11 is accepted; any other returns false and leaves data unchanged.
        if (11 != variableId) {
            return false;
        }
        // Stored in the inherited data field that performAction reads; the cast throws if a value
        // of another type arrives.
        data = (PromoCodeViewModel) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Listeners of id 11 are notified before the rebind is requested.
        notifyPropertyChanged(11);
        requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Invoked by the click handler: pushes a fixed value to the bound view model.
    @Override
    public final void performAction() {
        PromoCodeViewModel promoCodeViewModel = (PromoCodeViewModel) this.data;
        // With no view model set yet, a click does nothing.
        if (promoCodeViewModel != null) {
            promoCodeViewModel.errorMessage.setValue("JIVV");
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 2 is only set by a full invalidation; the listener is attached once.
        if ((dirtyFlags & 2) != 0) {
            this.button.setOnClickListener(this.clickHandler);
        }
    }
}
