/*
 * Shows one Details entry as an image and a line of text. setVariable stores the item and sets
 * dirty bit 0x1, and the constructor's invalidateAll sets bit 0x2. requestRebind later runs
 * executeBindings, which reads both strings from the item and writes them to the two views; both
 * strings stay null when no item is set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.cards.ExpandableCard;

import com.alsabex.selfcare.R;

/**
 * Binds one ExpandableCard.Action.Details to an image view and a text view.
 */
public final class TickItemBinding extends app.binding.TickItemBaseBinding  {

    // views
    public final android.widget.ImageView mboundView1;
    public final android.widget.TextView mboundView2;

    public TickItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // With no id map, the root, the image and the text are found by layout tags in slots 0, 1
        // and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private TickItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        LinearLayout root0 = (LinearLayout) bindings[0];
        root0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, so executeBindings still writes the views before any item is
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            // A value of another type throws ClassCastException before any flag is set.
            this.mItem = (ExpandableCard.Action.Details) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Notifies property listeners on this binding for variable id 2 before the rebind is
            // scheduled.
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setVariable call during this pass sets
            // fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpandableCard.Action.Details item = mItem;
        java.lang.String itemText = null;
        java.lang.String itemImage = null;

        // 0x3 covers both the item bit and the full-rebind bit; for example, a fresh binding has
        // 0x2, and 0x2 & 0x3 is 2, so the views are written.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.image
                    itemImage = item.getImage();
                    // read item.text
                    itemText = item.getText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // With no item, itemImage is null here and is passed along with the tick drawable id.
            com.alsabex.selfcare.util.ViewExtensionsKt.loadImage(this.mboundView1, itemImage, R.drawable.ic_tick_black);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
