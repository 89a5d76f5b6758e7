/*
 * Binds a subscription row layout. mapBindings fills a ten-slot array with the root
 * ConstraintLayout at 0 and the VIEW_IDS views at 1 to 9, and seven of those views go to
 * SubscribeBindingBase. The action container at 3 and the nav arrow at 8 stay only in the array.
 * The binding state is just mDirtyFlags, set to 1 by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class SubscribeBinding3 extends SubscribeBindingBase {

    /**
     * Starts with every bit set, so hasPendingBindings() is true until executeBindings() first runs.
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

     public SubscribeBinding3(DataBindingComponent bindingComponent, View root) {
        
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }
    private SubscribeBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments map by position, not by name: cardLayout gets button_layout (4), listLayout
        // gets list_layout (6), titleText gets processing_text (9), subscribeSwitch gets
        // subscribe_button (5), subtitleText gets subtitle_text (2), actionText gets title_text
        // (1), and roamingStatus gets tv_roaming_status (7).
        super(bindingComponent, root, ((androidx.constraintlayout.widget.ConstraintLayout)bindings[4]), ((androidx.constraintlayout.widget.ConstraintLayout)bindings[6])
            , ((android.widget.TextView)bindings[9]), ((androidx.appcompat.widget.SwitchCompat)bindings[5])
            , ((android.widget.TextView)bindings[2]), ((android.widget.TextView)bindings[1]), ((android.widget.TextView)bindings[7]));
        
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // This runs last, after the tag is stored, so the scheduled bind sees a complete binding.
        invalidateAll();
    }

    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.title_text, 1);
        VIEW_IDS.put(R.id.subtitle_text, 2);
        VIEW_IDS.put(zendesk.core.R.id.action_container, 3);
        VIEW_IDS.put(R.id.button_layout, 4);
        VIEW_IDS.put(R.id.subscribe_button, 5);
        VIEW_IDS.put(R.id.list_layout, 6);
        VIEW_IDS.put(R.id.tv_roaming_status, 7);
        VIEW_IDS.put(R.id.nav_arrow, 8);
        VIEW_IDS.put(R.id.processing_text, 9);
    }
}
