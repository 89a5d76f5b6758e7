/*
 * Binds layout intl_bills_header_item, a LinearLayout root with one title TextView, to the
 * TitleTextBinding base. The public constructor gathers two slots through mapBindings, and the
 * private one passes slot 1 to the superclass as the title. It then tags the root and marks the
 * binding dirty. With no variables, a binding pass only clears mDirtyFlags. The static inflate
 * method is the entry point that inflates the layout and returns this binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alsabex.selfcare.R;

import androidx.databinding.DataBindingComponent;

public final class BillSummaryEmailCardBinding extends TitleTextBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // One entry: the title view id goes to slot 1; slot 0 is taken by the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bill_summary_email_card_view_title, 1);
    }

    public long mDirtyFlags = -1L;

    public BillSummaryEmailCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 covers the root at slot 0 and the title at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    // The views are looked up once and handed over here
    private BillSummaryEmailCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the dirty flag and requests a pass, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and nothing is kept.
        return true;
    }

    /**
     * Inflates layout/intl_bills_header_item through the data-binding mapper, which builds this class for it.
     */
    public static BillSummaryEmailCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the inflated root is added to parent; with false, parent is
        // used only for layout parameters.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.intl_bills_header_item, parent, attachToParent);
    }

}
