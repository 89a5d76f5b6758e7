/*
 * Binds a navigation category card. The card root and the category text go to the base, the icon
 * is mapped by id, and the root is tagged with this binding. There is nothing to observe, so the
 * rebind cycle just sets mDirtyFlags in invalidateAll and clears it in executeBindings, both under
 * the object's lock.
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

public final class NavCategoryBinding
        extends CardTitleBinding
        {
    /**
     * text_category takes slot 1 and nav_icon takes slot 2; slot 0 is the card root.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * All bits are set until invalidateAll in the constructor narrows the value to 0x1.
     */
    public long mDirtyFlags = -1L;

    static {
        viewIds.put(R.id.text_category, 1);
        viewIds.put(R.id.nav_icon, 2);
    }

    public NavCategoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    // The views are mapped before the base constructor receives them.
    private NavCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The card at slot 0 is the root itself, and it is passed together with the text at slot
        // 1.
        super(root, (TextView) bindings[1], (CardView) bindings[0], bindingComponent);
        ImageView navIcon = ((ImageView) bindings[2]);
        // Clears the tag on the inherited card view after mapping.
        card.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag, including the initial -1, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

}
