/*
 * Binds a card layout that contains one label. mapBindings fills a two-slot array with the root
 * CardView at 0 and, through VIEW_IDS, the label at 1, which goes to LabelBindingBase. No values
 * are bound: mDirtyFlags is the only state, set to 1 by invalidateAll and cleared by
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class LabelBinding extends LabelBindingBase {

    /**
     * All bits are set at first, so hasPendingBindings() stays true until executeBindings() clears them.
     */
    public long mDirtyFlags = -1L;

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
            mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings instead of running it inline.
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

     public LabelBinding(DataBindingComponent bindingComponent, View root) {
        
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }
    private LabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, ((android.widget.TextView)bindings[1])
            );
        
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // This call comes last, after the tag is stored, so the first scheduled executeBindings
        // runs on a fully built binding.
        invalidateAll();
    }

    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.label, 1);
    }
}
