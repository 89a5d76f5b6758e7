/*
 * Sets up a support-description card: slot 0 of the mapBindings result, the root CardView, goes to
 * CardBinding. The constructor then reads that view back as cardView to clear its tag. No
 * variables exist, so the binding only cycles its dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SupportDescriptionBinding extends CardBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.tvSubtitle, 2);
        viewIdMap.put(R.id.support_description_view_next, 3);
    }

    public long dirtyFlags = -1;

    public SupportDescriptionBinding(DataBindingComponent root, View view) {
        // The array has four slots, one for the root plus three for the ids, but only slot 0 is
        // read.
        super(view,
                (CardView) ViewDataBinding.mapBindings(root, view, 4, null, viewIdMap)[0],
                root);
        this.cardView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Starts the first rebind once the root is tagged with this binding.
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
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes never request a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
