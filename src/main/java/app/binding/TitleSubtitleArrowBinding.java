package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

/**
 * Binding for a row with a title, subtitle and arrow; only the root ConstraintLayout in slot 0
 * reaches the base class.
 */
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

    public TitleSubtitleArrowBinding(f_2 bindingComponent, View view) {
        // 4 is the highest slot (3) plus the root slot 0.
        this(bindingComponent, view, k_2.n(bindingComponent, view, 4, null, viewsWithIds));
    }

    private TitleSubtitleArrowBinding(f_2 bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (ConstraintLayout) mapBindings[0]);
        this.dirtyFlags = -1;
        ImageView imageView = (ImageView) mapBindings[3];
        ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
        TextView textView = (TextView) mapBindings[2];
        TextView textView2 = (TextView) mapBindings[1];
        // Slot 0 is both the root passed to super and this local, so clearing its tag here affects
        // the same view the base holds.
        constraintLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        l();
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void l() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        u();
    }

    @Override
    public final boolean o(int i, int i2, Object obj) {
        return false;
    }

    @Override
    public final boolean z(int i, Object obj) {
        return true;
    }
}
