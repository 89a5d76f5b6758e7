package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class SectionExploreBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final TextView title;

    public SectionExploreBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card1, @NonNull TextView title) {
        this.rootView = rootView;
        this.card = card1;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
