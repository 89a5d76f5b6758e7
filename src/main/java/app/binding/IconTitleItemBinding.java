/*
 * Binds a card row with an icon, a title, a subtitle, a spacer, a barrier and a navigation arrow.
 * mapBindings locates these views under a MaterialCardView root. The icon and the two text views
 * go to the superclass; the other views are only mapped. With no variables, the binding work is
 * setting dirtyFlags at construction and clearing it in executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;
import com.google.android.material.card.MaterialCardView;

public final class IconTitleItemBinding extends ImageTextBinding2 {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.ivIcon, 1);
        VIEW_IDS.put(R.id.tvTitle, 2);
        VIEW_IDS.put(R.id.tvSubtitle, 3);
        VIEW_IDS.put(R.id.sp1, 4);
        VIEW_IDS.put(R.id.barrier1, 5);
        VIEW_IDS.put(R.id.ivNavArrow, 6);
    }

    public IconTitleItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the MaterialCardView root is at 0 and the six ids are at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    private IconTitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets the icon (slot 1), then tvSubtitle (slot 3), then tvTitle (slot 2).
        // The two text slots are swapped relative to the table.
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        // Views mapped by id without a field of their own
        Barrier barrier = (Barrier) bindings[5];
        ImageView iconView = (ImageView) bindings[1];
        ImageView navArrowView = (ImageView) bindings[6];
        Space spacer = (Space) bindings[4];
        // All bits are set here, and invalidateAll below immediately narrows the value to 1.
        this.dirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Schedules the first executeBindings, which clears the flag.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object _binding, int sourceId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
