/*
 * Binds a pay-now card: a LinearLayout root with a title, an amount, a faq icon, a separator, a
 * message and two buttons whose ids mark them positive and neutral. mapBindings fills an
 * eight-slot array from the id table, the constructor passes six of those views to the base class,
 * and inflate() builds the binding through DataBindingUtil for the intl_bills_pay_now_item layout.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsabex.selfcare.R;

/**
 * Binds the pay-now card. With no variables or observed fields, invalidateAll() sets the single dirty bit 1
 * and executeBindings() only clears it.
 */
public final class PayNowCardBinding extends ActionCardBindingBase
{
    /**
     * Maps each view id to its array slot; slot 0 is reserved for the root.
     */
    public static final SparseIntArray sViewsWithIds
    ;
    public long mDirtyFlags = -1L;
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.pay_now_title, 1);
        PayNowCardBinding.sViewsWithIds.put(R.id.pay_now_amount, 2);
        PayNowCardBinding.sViewsWithIds.put(R.id.faq, 3);
        PayNowCardBinding.sViewsWithIds.put(R.id.card_separator_view, 4);
        PayNowCardBinding.sViewsWithIds.put(R.id.tv_message, 5);
        PayNowCardBinding.sViewsWithIds.put(R.id.dashboard_paynow_card_layout_positive, 6);
        PayNowCardBinding.sViewsWithIds.put(R.id.dashboard_paynow_card_layout_neutral, 7);
    }
    
    public PayNowCardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // No includes, so null replaces the include table; 8 covers the root at slot 0 plus slots
        // 1 to 7.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 8, null, PayNowCardBinding.sViewsWithIds));
    }
    
    private PayNowCardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow the base constructor's order, not slot order: neutral button 7,
        // positive button 6, faq image 3, amount 2, title 1, message 5.
        super(bindingComponent, view, (Button)array[7], (Button)array[6], (ImageView)array[3], (TextView)array[2], (TextView)array[1], (TextView)array[5]);
        final View separatorView = (View)array[4];
        ((LinearLayout)array[0]).setTag((Object)null);
        // Lets DataBindingUtil.getBinding(view) find this instance from the root view.
        view.setTag(R.id.dataBinding, (Object)this);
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
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind() schedules executeBindings() instead of running it now, so
        // hasPendingBindings() stays true until that pass runs.
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // Every id returns true and the value is ignored.
        return true;
    }

    /**
     * Inflates layout/intl_bills_pay_now_item through the data-binding mapper, which builds this class for it.
     */
    public static PayNowCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the root is added to parent; with false the parent only
        // supplies layout params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.intl_bills_pay_now_item, parent, attachToParent);
    }
}
