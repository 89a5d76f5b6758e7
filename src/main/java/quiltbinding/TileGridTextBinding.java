package quiltbinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TileGridTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView primarySubtitle;
    @NonNull
    public final TextView primaryTitle;
    @NonNull
    public final TextView secondarySubtitle;
    @NonNull
    public final TextView secondaryTitle;

    public TileGridTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView primarySubtitle, @NonNull TextView primaryTitle, @NonNull TextView secondarySubtitle, @NonNull TextView secondaryTitle) {
        this.rootView = rootView;
        this.primarySubtitle = primarySubtitle;
        this.primaryTitle = primaryTitle;
        this.secondarySubtitle = secondarySubtitle;
        this.secondaryTitle = secondaryTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
