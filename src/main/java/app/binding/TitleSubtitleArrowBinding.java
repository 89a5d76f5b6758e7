/*
 * Binds a ConstraintLayout row with title and subtitle TextViews and an arrow ImageView, mapped
 * into four slots. Only slot 0, the root, goes to ConstraintBaseBinding3. There are no variables.
 * invalidateAll marks dirtyFlags and requests a rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class TitleSubtitleArrowBinding extends ConstraintBaseBinding3 {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_text, 1);
        sparseIntArray.put(R.id.subtitle_text, 2);
        sparseIntArray.put(R.id.arrow, 3);
    }

    public TitleSubtitleArrowBinding(DataBindingComponent bindingComponent, View view) {
        // Size 4 covers the root plus the three ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewsWithIds));
    }

    private TitleSubtitleArrowBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (ConstraintLayout) mapBindings[0]);
        this.dirtyFlags = -1;
        ImageView imageView = (ImageView) mapBindings[3];
        // This is the same object as the root passed to super; its tag is cleared once mapBindings
        // has used it.
        ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
        TextView textView = (TextView) mapBindings[2];
        TextView textView2 = (TextView) mapBindings[1];
        constraintLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 with 1 and schedules a rebind.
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
            // Non-zero means invalidateAll has run since the last executeBindings.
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
        // Every variable id is accepted and ignored.
        return true;
    }
}
