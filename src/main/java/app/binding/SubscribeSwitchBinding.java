/*
 * Binding for a subscribe row, with a title, a subtitle and a switch inside a frame, built on
 * SwitchRowBinding3. The constructor locates four ids plus the root, passes the frame, the root
 * ConstraintLayout and the switch to the superclass, registers itself on the root and schedules a
 * first bind. There are no expressions or observed fields, so the dirty flag only records whether
 * a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SubscribeSwitchBinding extends SwitchRowBinding3 {
    public long mDirtyFlags;
    public static final SparseIntArray mViewsWithIds;

    static {

        SparseIntArray sparseIntArray = new SparseIntArray();
        mViewsWithIds = sparseIntArray;

        sparseIntArray.put(R.id.title_text, 1);
        sparseIntArray.put(R.id.subtitle_text, 2);
        sparseIntArray.put(R.id.button_layout, 3);
        sparseIntArray.put(R.id.subscribe_button, 4);
    }


    public SubscribeSwitchBinding(DataBindingComponent _bindingComponent, View _root) {
        // Five slots, 0 to 4: the root, title_text, subtitle_text, button_layout and
        // subscribe_button; the two text views are not kept.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, null, mViewsWithIds));
    }
    private SubscribeSwitchBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root
            , (FrameLayout) _bindings[3]
            , (ConstraintLayout) _bindings[0]
            , (SwitchCompat) _bindings[4]
            );
        // Every bit starts set. invalidateAll() below narrows it to 1.
        this.mDirtyFlags = -1L;
        // Clears the mapping tag on containerLayout before the root gets its binding tag.
        this.containerLayout.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never marks the binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

}
