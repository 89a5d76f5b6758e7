/*
 * Maps a plan selection card into its base binding; only the banner image is passed to the base
 * constructor. The dirty flag is the only state, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class PlanSelectionBinding extends ImageBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.banner_container, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.plan_selection_button, 3);
        sViewsWithIds.put(R.id.plan_details, 4);
        sViewsWithIds.put(R.id.plan_details_list, 5);
    }

    public PlanSelectionBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 for the card root and 1 to 5 for the ids in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PlanSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the view with id banner; the cast throws if that view is not an ImageView.
        super(bindingComponent, root, (ImageView) bindings[2]);
        ((CardView) bindings[0]).setTag((Object) null);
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
        // Reads the flag under the same lock that executeBindings and invalidateAll use, so the
        // check is consistent with their updates.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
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
