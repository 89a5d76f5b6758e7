/*
 * Holds typed references to the views of a dispute-charge card item using plain view binding, with
 * no dirty flags or observers. inflate() inflates the item layout without attaching it, looks up
 * the card, icon, description and title by id in that order, and builds the holder from them. The
 * root must be a ConstraintLayout for the final cast to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alsabex.selfcare.R;
import androidx.viewbinding.ViewBindings;

public final class BillsWaiverRequestFormItemBinding implements androidx.viewbinding.ViewBinding {
    public final CardView cardDisputeCharge;
    public final TextView disputeDescription;
    public final ImageView disputeIcon;
    public final TextView disputeTitle;
    public final ConstraintLayout rootView;

    public BillsWaiverRequestFormItemBinding(ConstraintLayout rootView, CardView cardDisputeCharge, ImageView disputeIcon, TextView disputeDescription, TextView disputeTitle) {
        this.rootView = rootView;
        this.cardDisputeCharge = cardDisputeCharge;
        this.disputeIcon = disputeIcon;
        this.disputeDescription = disputeDescription;
        this.disputeTitle = disputeTitle;
    }

    public static BillsWaiverRequestFormItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToParent is false, so the parent only supplies layout params and the caller adds
        // the view itself.
        View view = layoutInflater.inflate(R.layout.bills_waiver_request_form_item, viewGroup, false);
        // Tracks the id of the view being looked up, for the error message
        int i = R.id.card_dispute_charge;
        // Each lookup runs only when the previous one succeeded, so i always names the first id
        // that could not be found.
        CardView cardView = ViewBindings.findChildViewById(view, R.id.card_dispute_charge);
        if (cardView != null) {
            i = R.id.iv_dispute_icon;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.iv_dispute_icon);
            if (imageView != null) {
                i = R.id.tv_dispute_description;
                TextView descriptionView = ViewBindings.findChildViewById(view, R.id.tv_dispute_description);
                if (descriptionView != null) {
                    i = R.id.tv_dispute_title;
                    TextView titleView = ViewBindings.findChildViewById(view, R.id.tv_dispute_title);
                    if (titleView != null) {
                        return new BillsWaiverRequestFormItemBinding((ConstraintLayout) view, cardView, imageView, descriptionView, titleView);
                    }
                }
            }
        }
        // Example: if the card and icon are found but tv_dispute_description is not, i still holds
        // that id when the chain falls through, and its resource name ends up in the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
