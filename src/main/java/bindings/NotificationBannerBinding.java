package bindings;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class NotificationBannerBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final TextView description;
    @NonNull
    public final MaterialCardView notificationTileCard;
    @NonNull
    public final TextView title;

    public NotificationBannerBinding(@NonNull MaterialCardView rootView, @NonNull TextView description, @NonNull MaterialCardView notificationTileCard, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.notificationTileCard = notificationTileCard;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
