package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TileTextCenterIconBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView tileImage;
    @NonNull
    public final TextView tileTextCenter;

    public TileTextCenterIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tileImage, @NonNull TextView tileTextCenter) {
        this.rootView = rootView;
        this.tileImage = tileImage;
        this.tileTextCenter = tileTextCenter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
