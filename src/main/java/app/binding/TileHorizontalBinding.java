/*
 * Binds a horizontal tile's title and subtitle TextViews to a TileHorizontalTileComponent.
 * setVariable(1, ...) stores the component in tileComponent and sets bit 0x1, while
 * invalidateAll() sets bit 0x2, and both call requestRebind(). executeBindings() then snapshots
 * and clears the flags under the lock and reads the title and subtitle from the component's data.
 * It writes them through TextViewAdapters and also passes the subtitle to setGoneIfEmpty.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.util.TextViewAdapters;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent;

public final class TileHorizontalBinding extends HorizontalTileBinding {

    /**
     * -1 sets both bits, 0x1 and 0x2, so the first executeBindings() reads the component even before invalidateAll() runs.
     */
    public long dirtyFlags = -1;

    public TileHorizontalBinding(DataBindingComponent root, View view) {
        // Three slots with no id map: slot 0 is the root ConstraintLayout, and mapBindings fills
        // slots 1 and 2 with the two text views.
        this(root, view, ViewDataBinding.mapBindings(root, view, 3, null, null));
    }

    private TileHorizontalBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view,
                (TextView) bindings[2],
                (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full refresh, and bit 0x1 is set when tileComponent changes.
                // Either bit passes the 0x3 test in executeBindings().
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false and leaves state unchanged.
        if (1 == variableId) {
            this.tileComponent = (TileHorizontalTileComponent) variable;
            synchronized(this) {
                // ORs in 0x1 so that a pending 0x2 from invalidateAll() is kept.
                dirtyFlags |= 0x1L;
            }
            // Tells callbacks registered on this binding that variable 1 changed.
            notifyPropertyChanged(1);
            requestRebind();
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
            // Copies and resets under the lock, so a setVariable call from another thread during
            // this pass sets fresh flags for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String componentDataTitle = null;
        TileHorizontalTileComponent tileComponent = this.tileComponent;
        java.lang.String componentDataSubtitle = null;
        TileHorizontalTileComponent.Data componentData = null;

        // For example, flags of 0x2 after invalidateAll() still pass this test and reread the data.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null component, or null data, leaves both strings null, and the views then
                // receive null text.
                if (tileComponent != null) {
                    // read tileComponent.data
                    componentData = tileComponent.getData();
                }


                if (componentData != null) {
                    // read tileComponent.data.subtitle
                    componentDataSubtitle = componentData.getSubtitle();
                    // read tileComponent.data.title
                    componentDataTitle = componentData.getTitle();
                }
        }
        // Views are written only on a dirty pass; with flags at 0, executeBindings() touches
        // nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewAdapters.bindText(this.subtitleText, componentDataSubtitle);
            com.alsabex.selfcare.util.ViewExtensionsKt.setGoneIfEmpty(this.subtitleText, componentDataSubtitle);
            TextViewAdapters.bindText(this.titleText, componentDataTitle);
        }
    }
}
