package quiltbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class ManageTileBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView title;

    public ManageTileBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card1, @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView status, @NonNull TextView title) {
        this.rootView = rootView;
        this.card = card1;
        this.description = description;
        this.icon = icon;
        this.status = status;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
