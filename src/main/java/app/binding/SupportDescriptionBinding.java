package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class SupportDescriptionBinding extends CardBinding {

    /**
     * Three ids fill slots 1 to 3. Only slot 0, the root CardView, is passed on.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.ViewIds.tvTitle, 1);
        viewIdMap.put(R.ViewIds.tvSubtitle, 2);
        viewIdMap.put(R.ViewIds.support_description_view_next, 3);
    }

    public long dirtyFlags = -1;

    public SupportDescriptionBinding(f_2 root, View view) {
        // The 4 covers slots 0 to 3. Arguments go to super as view, card, root, which differs from
        // the other bindings.
        super(view,
                (CardView) k_2.n(root, view, 4, null, viewIdMap)[0],
                root);
        // The root's tag is cleared before this binding is stored under the dataBinding tag on the
        // view.
        this.cardView.setTag(null);
        view.setTag(R.ViewIds.dataBinding, this);
        l();
    }

    @Override
    public final void l() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        u();
    }

    @Override
    public final boolean j() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void g() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
