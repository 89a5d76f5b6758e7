/*
 * Binds a card layout that has no variables. mapBindings finds the CardView root, a text view and
 * an icon, and all three are handed to the superclass. The superclass constructor takes the root
 * view first and the binding component last. Apart from that, the binding only sets and clears
 * dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class CardSectionBinding extends ImageCardBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.text_section, 1);
        VIEW_IDS.put(R.id.nav_icon, 2);
    }

    public CardSectionBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the CardView root is at 0, text_section at 1 and nav_icon at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private CardSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The icon from slot 2 is passed before the text from slot 1, the reverse of the table's
        // order.
        super(root, (ImageView) bindings[2], (TextView) bindings[1], (CardView) bindings[0], bindingComponent);
        this.dirtyFlags = -1L;
        // Clears the layout tag on the card held in the superclass field cardView.
        this.cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
        // Schedules executeBindings. Until it runs, hasPendingBindings reports true because the
        // flag is 1.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object _binding, int sourceId) {
        // No observable fields are registered, so returning false means a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
