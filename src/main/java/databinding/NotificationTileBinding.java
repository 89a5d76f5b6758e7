package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alsabex.selfcare.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for layout/layout_quilt_component_tile_notification.
 */
public final class NotificationTileBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final TextView description;
    @NonNull
    public final MaterialCardView primaryButton;
    @NonNull
    public final ImageView primaryButtonIcon;
    @NonNull
    public final ImageView primaryButtonLeftIcon;
    @NonNull
    public final TextView primaryButtonText;
    @NonNull
    public final MaterialCardView rootCard;
    @NonNull
    public final MaterialCardView secondaryButton;
    @NonNull
    public final ImageView secondaryButtonIcon;
    @NonNull
    public final TextView secondaryButtonText;
    @NonNull
    public final TextView title;

    private NotificationTileBinding(@NonNull MaterialCardView rootView, @NonNull TextView description, @NonNull MaterialCardView primaryButton, @NonNull ImageView primaryButtonIcon, @NonNull ImageView primaryButtonLeftIcon, @NonNull TextView primaryButtonText, @NonNull MaterialCardView rootCard, @NonNull MaterialCardView secondaryButton, @NonNull ImageView secondaryButtonIcon, @NonNull TextView secondaryButtonText, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.primaryButton = primaryButton;
        this.primaryButtonIcon = primaryButtonIcon;
        this.primaryButtonLeftIcon = primaryButtonLeftIcon;
        this.primaryButtonText = primaryButtonText;
        this.rootCard = rootCard;
        this.secondaryButton = secondaryButton;
        this.secondaryButtonIcon = secondaryButtonIcon;
        this.secondaryButtonText = secondaryButtonText;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by its id; the first one missing throws with its resource name.
     */
    @NonNull
    public static NotificationTileBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.primaryButton;
            MaterialCardView primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = R.id.primaryButtonIcon;
            ImageView primaryButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (primaryButtonIcon == null) {
                break missingId;
            }
            id = R.id.primaryButtonLeftIcon;
            ImageView primaryButtonLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (primaryButtonLeftIcon == null) {
                break missingId;
            }
            id = R.id.primaryButtonText;
            TextView primaryButtonText = ViewBindings.findChildViewById(rootView, id);
            if (primaryButtonText == null) {
                break missingId;
            }
            id = R.id.secondaryButton;
            MaterialCardView secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = R.id.secondaryButtonIcon;
            ImageView secondaryButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButtonIcon == null) {
                break missingId;
            }
            id = R.id.secondaryButtonText;
            TextView secondaryButtonText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButtonText == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new NotificationTileBinding((MaterialCardView) rootView, description, primaryButton, primaryButtonIcon, primaryButtonLeftIcon, primaryButtonText, (MaterialCardView) rootView, secondaryButton, secondaryButtonIcon, secondaryButtonText, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
