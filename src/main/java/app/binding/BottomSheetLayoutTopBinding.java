package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the bottom sheet header that is included in other layouts. Its child views are
 * checked by the including binding; only the root is kept.
 */
public final class BottomSheetLayoutTopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public BottomSheetLayoutTopBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
