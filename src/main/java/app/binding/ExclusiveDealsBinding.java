package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class ExclusiveDealsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView cashbackText;
    @NonNull
    public final ImageView imgBackground;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView oldOffer;
    @NonNull
    public final ImageView tagBadge;

    public ExclusiveDealsBinding(@NonNull FrameLayout rootView, @NonNull TextView cashbackText, @NonNull ImageView imgBackground, @NonNull ImageView logo, @NonNull TextView oldOffer, @NonNull ImageView tagBadge) {
        this.rootView = rootView;
        this.cashbackText = cashbackText;
        this.imgBackground = imgBackground;
        this.logo = logo;
        this.oldOffer = oldOffer;
        this.tagBadge = tagBadge;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
