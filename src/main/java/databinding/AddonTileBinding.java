package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class AddonTileBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final ImageView addonCtaImage;
    @NonNull
    public final TextView addonDescription;
    @NonNull
    public final ImageView addonInfoIcon;
    @NonNull
    public final MaterialCardView addonLabel;
    @NonNull
    public final TextView addonLabelText;
    @NonNull
    public final TextView addonSecondaryDescription;
    @NonNull
    public final TextView addonSubtitle;
    @NonNull
    public final TextView addonTitle;
    @NonNull
    public final MaterialCardView addonType;
    @NonNull
    public final MaterialCardView addonCard;

    public AddonTileBinding(@NonNull MaterialCardView rootView, @NonNull ImageView addonCtaImage, @NonNull TextView addonDescription, @NonNull ImageView addonInfoIcon, @NonNull MaterialCardView addonLabel, @NonNull TextView addonLabelText, @NonNull TextView addonSecondaryDescription, @NonNull TextView addonSubtitle, @NonNull TextView addonTitle, @NonNull MaterialCardView addonType, @NonNull MaterialCardView addonCard) {
        this.rootView = rootView;
        this.addonCtaImage = addonCtaImage;
        this.addonDescription = addonDescription;
        this.addonInfoIcon = addonInfoIcon;
        this.addonLabel = addonLabel;
        this.addonLabelText = addonLabelText;
        this.addonSecondaryDescription = addonSecondaryDescription;
        this.addonSubtitle = addonSubtitle;
        this.addonTitle = addonTitle;
        this.addonType = addonType;
        this.addonCard = addonCard;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
