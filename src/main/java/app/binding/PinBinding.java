/*
 * Turns an inflated PIN screen rooted at a ConstraintLayout into a PinBaseBinding. Ten view ids
 * get array slots, five of those views are cast and passed up, and the root is tagged with this
 * binding. With no variables, executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.v2.sphere.widget.PinEditText;

public final class PinBinding extends PinBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // Each number is an index into the array that mapBindings returns; slot 0 is the root, so
        // eleven slots are needed.
        sViewsWithIds.put(R.id.enterPinLabel, 1);
        sViewsWithIds.put(R.id.enterPinInput, 2);
        sViewsWithIds.put(R.id.tvError, 3);
        sViewsWithIds.put(R.id.llChoices, 4);
        sViewsWithIds.put(R.id.btnTryBiometric, 5);
        sViewsWithIds.put(R.id.btnResetPin, 6);
        sViewsWithIds.put(R.id.glStart, 7);
        sViewsWithIds.put(R.id.glEnd, 8);
        sViewsWithIds.put(R.id.glStartDouble, 9);
        sViewsWithIds.put(R.id.glEndDouble, 10);
    }

    public PinBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private PinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ. Slot 6 (btnResetPin) comes first and becomes
        // btnResetPin, slot 5 becomes btnTryBiometric, slot 2 the PIN input, slot 1 the label, and
        // slot 3 (tvError) becomes pinWarning.
        super(bindingComponent, root, (Button) bindings[6], (Button) bindings[5], (PinEditText) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                // A nonzero flag, either the initial -1 or the 1 set by invalidateAll, means a
                // rebind is still due.
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
