/*
 * Binds a card layout holding an image button, an arrow, a title, a divider view and a
 * RecyclerView to the PlainBaseBinding base. The constructor pair finds these views once by slot
 * and casts them. Only the id-to-slot table and the root tag are shared with the data-binding
 * framework. The layout declares no variables or observed fields, so executeBindings only clears
 * the dirty flag that invalidateAll sets.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

import androidx.databinding.DataBindingComponent;

public final class AddOnBinding extends PlainBaseBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The title slot uses an id from zendesk.core.R; mapBindings matches views by integer id,
        // so the layout's title view must carry that id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_on_image, 1);
        sViewsWithIds.put(R.id.add_on_view_arrow, 2);
        sViewsWithIds.put(zendesk.core.R.id.title, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.add_on_list, 5);
    }

    public long mDirtyFlags = -1L;

    public AddOnBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five ids above, with add_on_list the highest at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // The views are looked up once and handed over here
    private AddOnBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Each cast checks the view type at its slot and throws ClassCastException if the layout
        // changes that view's type.
        ImageButton addOnImage = (ImageButton) bindings[1];
        RecyclerView addOnList = (RecyclerView) bindings[5];
        ImageView addOnViewArrow = (ImageView) bindings[2];
        TextView title = (TextView) bindings[3];
        View view = (View) bindings[4];
        ((CardView) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable as set without storing it, since the layout has nothing to bind.
        return true;
    }

}
