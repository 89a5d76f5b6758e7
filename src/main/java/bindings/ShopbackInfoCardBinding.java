package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alsabex.selfcare.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for layout/user_shopback_info_card_adapter.
 */
public final class ShopbackInfoCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView cashbackAmount;
    @NonNull
    public final TextView cashbackTitle;
    @NonNull
    public final MaterialCardView ctaButton;
    @NonNull
    public final ImageView ctaIcon;
    @NonNull
    public final TextView ctaText;
    @NonNull
    public final TextView dealsSubtitle;
    @NonNull
    public final TextView dealsTitle;
    @NonNull
    public final ImageView mainCardBackground;
    @NonNull
    public final TextView percentageText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final MaterialCardView progressCard;

    private ShopbackInfoCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cashbackAmount, @NonNull TextView cashbackTitle, @NonNull MaterialCardView ctaButton, @NonNull ImageView ctaIcon, @NonNull TextView ctaText, @NonNull TextView dealsSubtitle, @NonNull TextView dealsTitle, @NonNull ImageView mainCardBackground, @NonNull TextView percentageText, @NonNull ProgressBar progressBar, @NonNull MaterialCardView progressCard) {
        this.rootView = rootView;
        this.cashbackAmount = cashbackAmount;
        this.cashbackTitle = cashbackTitle;
        this.ctaButton = ctaButton;
        this.ctaIcon = ctaIcon;
        this.ctaText = ctaText;
        this.dealsSubtitle = dealsSubtitle;
        this.dealsTitle = dealsTitle;
        this.mainCardBackground = mainCardBackground;
        this.percentageText = percentageText;
        this.progressBar = progressBar;
        this.progressCard = progressCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by its id; the first one missing throws with its resource name.
     */
    @NonNull
    public static ShopbackInfoCardBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.cashbackAmount;
            TextView cashbackAmount = ViewBindings.findChildViewById(rootView, id);
            if (cashbackAmount == null) {
                break missingId;
            }
            id = R.id.cashbackTitle;
            TextView cashbackTitle = ViewBindings.findChildViewById(rootView, id);
            if (cashbackTitle == null) {
                break missingId;
            }
            id = R.id.ctaButton;
            MaterialCardView ctaButton = ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }
            id = R.id.ctaIcon;
            ImageView ctaIcon = ViewBindings.findChildViewById(rootView, id);
            if (ctaIcon == null) {
                break missingId;
            }
            id = R.id.ctaText;
            TextView ctaText = ViewBindings.findChildViewById(rootView, id);
            if (ctaText == null) {
                break missingId;
            }
            id = R.id.dealsSubtitle;
            TextView dealsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (dealsSubtitle == null) {
                break missingId;
            }
            id = R.id.dealsTitle;
            TextView dealsTitle = ViewBindings.findChildViewById(rootView, id);
            if (dealsTitle == null) {
                break missingId;
            }
            id = R.id.mainCardBackground;
            ImageView mainCardBackground = ViewBindings.findChildViewById(rootView, id);
            if (mainCardBackground == null) {
                break missingId;
            }
            id = R.id.percentageText;
            TextView percentageText = ViewBindings.findChildViewById(rootView, id);
            if (percentageText == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.progressCard;
            MaterialCardView progressCard = ViewBindings.findChildViewById(rootView, id);
            if (progressCard == null) {
                break missingId;
            }
            return new ShopbackInfoCardBinding((ConstraintLayout) rootView, cashbackAmount, cashbackTitle, ctaButton, ctaIcon, ctaText, dealsSubtitle, dealsTitle, mainCardBackground, percentageText, progressBar, progressCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
