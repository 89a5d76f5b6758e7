package databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class NotificationBannerBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final MaterialCardView nextButton;
    @NonNull
    public final MaterialCardView prevButton;
    @NonNull
    public final RecyclerView recycler;

    public NotificationBannerBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView nextButton, @NonNull MaterialCardView prevButton, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
