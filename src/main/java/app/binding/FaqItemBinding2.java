/*
 * Binds an FAQ card whose root is a MaterialCardView. mapBindings fills six slots: slot 0 is the
 * root and slots 1 to 5 are the ids in viewsWithIds, and three of these go to
 * MaterialCardInfoBinding. No variables are bound. invalidateAll sets dirtyFlags to 1 and requests
 * a rebind, and executeBindings clears it without touching any view.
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

public final class FaqItemBinding2 extends MaterialCardInfoBinding {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvTitle, 1);
        // The barrier id comes from the zendesk support library's R class, while the other ids
        // come from the app's own R.
        sparseIntArray.put(zendesk.support.R.id.barrier, 2);
        sparseIntArray.put(R.id.sp, 3);
        sparseIntArray.put(R.id.tvAnswer, 4);
        sparseIntArray.put(R.id.ivNavArrow, 5);
    }

    public FaqItemBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewsWithIds));
    }

    private FaqItemBinding2(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // Slot 4 (tvAnswer) is passed before slot 1 (tvTitle), matching the order of the
        // superclass constructor's parameters.
        super(bindingComponent, view, (MaterialCardView) mapBindings[0], (TextView) mapBindings[4], (TextView) mapBindings[1]);
        this.dirtyFlags = -1;
        Barrier barrier = (Barrier) mapBindings[2];
        MaterialCardView materialCardView = (MaterialCardView) mapBindings[0];
        ImageView imageView = (ImageView) mapBindings[5];
        Space space = (Space) mapBindings[3];
        // This is the same card as slot 0. Its tag is cleared after mapBindings has read it.
        materialCardView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
