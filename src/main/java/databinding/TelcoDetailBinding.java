package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TelcoDetailBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final MaterialCardView alert;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView imageTitle;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final TextView title;

    public TelcoDetailBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView alert, @NonNull TextView description, @NonNull ImageView icon, @NonNull ImageView imageTitle, @NonNull TextView subtitle, @NonNull MaterialCardView card6, @NonNull TextView title) {
        this.rootView = rootView;
        this.alert = alert;
        this.description = description;
        this.icon = icon;
        this.imageTitle = imageTitle;
        this.subtitle = subtitle;
        this.card = card6;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
