package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TelcoDetailItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final MaterialCardView card;

    public TelcoDetailItemBinding(@NonNull ImageView image, @NonNull TextView description, @NonNull TextView title, @NonNull TextView subtitle, @NonNull MaterialCardView card, @NonNull MaterialCardView rootView) {
        this.rootView = rootView;
        this.image = image;
        this.description = description;
        this.title = title;
        this.subtitle = subtitle;
        this.card = card;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
