/*
 * Binds a support card. mapBindings fills a four-slot array with the root CardView at 0 and, from
 * VIEW_IDS, the title, description and next view at 1 to 3. The description (2), title (1) and
 * card (0) go to the superclass, with root first and bindingComponent last; the next view stays in
 * the array. No data is bound, and mDirtyFlags alone tracks state between invalidateAll and
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class SupportCardBinding2 extends CardTextBaseBinding  {
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.support_card_view_title, 1);
        VIEW_IDS.put(R.id.support_card_view_description, 2);
        VIEW_IDS.put(R.id.support_description_view_next, 3);
    }

    /**
     * All bits are set at first. executeBindings() resets the flags to 0 and invalidateAll() to 1, so hasPendingBindings() is true until the
     * first executeBindings().
     */
    public long mDirtyFlags = -1L;

    public SupportCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }
    private SupportCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root,
            ((android.widget.TextView)bindings[2]), ((android.widget.TextView)bindings[1]), ((androidx.cardview.widget.CardView)bindings[0]), bindingComponent);
        this.card.setTag(null);
        // Kept on the root under R.id.dataBinding so the binding can be fetched from that view
        // later.
        root.setTag(R.id.dataBinding, this);       
        invalidateAll();
    }

    @Override
    public final void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x1L;
        }
        // The bind is scheduled, not run at once, so the flag stays 1 until it runs.
        requestRebind();
    }

	@Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

	@Override
    public final boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
            return variableSet;
    }

}
