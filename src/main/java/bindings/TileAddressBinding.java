package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TileAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivNavArrow;
    @NonNull
    public final TextView tvAddress;

    public TileAddressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNavArrow, @NonNull TextView tvAddress) {
        this.rootView = rootView;
        this.ivNavArrow = ivNavArrow;
        this.tvAddress = tvAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
