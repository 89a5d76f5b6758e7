/*
 * Binds a one-liner tile component to a title and a subtitle text view. setVariable stores the
 * component in the base's mComponent and sets bit 0x1. executeBindings then reads component.data
 * and writes its title and subtitle, also passing the subtitle to setGoneIfEmpty. A null component
 * or null data leaves both strings null.
 */
package app.binding;

import android.view.View;

import com.alsabex.selfcare.R;

public final class TileOneLinerBinding extends app.binding.OneLinerBaseBinding  {

    public TileOneLinerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // With no id map, the root and both text views are found by layout tags, three slots in
        // all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private TileOneLinerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes in first and slot 1 second, the order the base constructor takes.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone makes the first executeBindings write both views from a null
                // component.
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
        if (1 == variableId) {
            // A value that is not a TileOneLinerComponent throws ClassCastException here.
            this.mComponent = (com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a set during this pass marks the next one.
            mDirtyFlags = 0;
        }
        java.lang.String componentDataSubtitle = null;
        com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent component = mComponent;
        java.lang.String componentDataTitle = null;
        com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent.Data componentData = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (component != null) {
                    // read component.data
                    componentData = component.getData();
                }


                // Checked apart from component, so both a null component and a component with null
                // data end with a null title and subtitle.
                if (componentData != null) {
                    // read component.data.title
                    componentDataTitle = componentData.getTitle();
                    // read component.data.subtitle
                    componentDataSubtitle = componentData.getSubtitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, componentDataSubtitle);
            // Gets the same subtitle value right after it is set as text; for data whose subtitle
            // is empty, the text is set to empty and this call then gets that empty string.
            com.alsabex.selfcare.util.ViewExtensionsKt.setGoneIfEmpty(this.subtitleText, componentDataSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, componentDataTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): component
        flag 1 (0x2L): null
    flag mapping end*/
}
