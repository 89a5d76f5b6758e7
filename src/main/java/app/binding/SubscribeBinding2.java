/*
 * Sets up a subscribe row: mapBindings fills five slots, and the SwitchCompat in slot 4 is handed
 * to SwitchBinding. The binding has no variables, so setVariable accepts anything and
 * executeBindings only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SubscribeBinding2 extends SwitchBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The title and subtitle texts, the button layout and the switch take slots 1 to 4.
        viewIdMap.put(R.id.title_text, 1);
        viewIdMap.put(R.id.subtitle_text, 2);
        viewIdMap.put(R.id.button_layout, 3);
        viewIdMap.put(R.id.subscribe_button, 4);
    }

    public long dirtyFlags = -1;

    public SubscribeBinding2(DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 5, null, viewIdMap));
    }

    private SubscribeBinding2(DataBindingComponent root, View view, Object[] bindings) {
        // Slot 0, the root ConstraintLayout, only has its binding tag cleared.
        super(root, view,
                (SwitchCompat) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id; nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; hasPendingBindings() then returns false.
            dirtyFlags = 0;
        }
    }
}
