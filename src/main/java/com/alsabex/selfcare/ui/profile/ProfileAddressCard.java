/*
 * Shows the billing address from the user profile as a fixed, non-expandable card whose edit icon
 * depends on the address being editable. A tap arrives through setExpanded, which logs a
 * click-stream event and asks the host to open a fragment for the profile. inflateContent creates
 * the holder and fills the text. update swaps in the new profile, fills the text again and rebinds
 * actions.
 */
package com.alsabex.selfcare.ui.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.compose.animation.core.p0_2;

import com.alsabex.api.model.account.AddressModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.ui.fragment.ProfileFragment;

import instrumentation2.ClickStreamTracker;

import java.util.ArrayList;
import java.util.List;

public final class ProfileAddressCard extends BaseCardView {

    /**
     * May be null, in which case a tap does nothing.
     */
    public final ProfileFragment.ProfileHost listener;
    public ProfileAddressHolder holder;
    public UserProfileModel userProfile;

    public ProfileAddressCard(Context context, ProfileDataModel modelData, ProfileFragment.ProfileHost callbacks) {
        super(context);
        this.userProfile = modelData.userProfileModel;
        this.listener = callbacks;
    }

    @Override
    public final boolean isHeaderClickable() {
        return false;
    }

    @Override
    public final int getIconResId() {
        // Returns 0, meaning no icon, when the address cannot be edited.
        return isActionable() ? R.drawable.ic_profile_edit : 0;
    }

    @Override
    public final boolean isExpandable() {
        return false;
    }

    @Override
    public final String getTitle() {
        return context.getString(R.string.profile_billing_address);
    }

    @Override
    public final void onToggled() {
    }

    /**
     * Serves as the tap handler; the expanded argument is ignored.
     */
    @Override
    public final void setExpanded(boolean expanded) {
        if (listener != null) {
            // The hierarchy list holds a single id and is sent along with the click action.
            final List<String> hierarchy = new ArrayList<>();
            hierarchy.add("b96b7b11-e340-432f-a009-3b7c2431746a");
            ClickStreamTracker.trackAndNotify("54be50d3-50e8-4e22-ba2e-9534c907fef1", ViewIdentifierType.uuid, UserAction.click, hierarchy);
            listener.createFragment(2005, userProfile, false, null);
        }
    }

    @Override
    public final boolean isActionable() {
        // userProfile must be non-null here; a null address or canEdit false makes the card not
        // actionable.
        AddressModel address = userProfile.getAddress();
        return address != null && address.canEdit;
    }

    @Override
    public final boolean usesCrossFade() {
        return false;
    }

    @Override
    public final int getViewType() {
        return R.layout.profile_address_details_layout;
    }

    @Override
    public final void inflateContent(View layoutView) {
        // The text views are looked up under the large_cardview child, not the layout root.
        View topLayout = layoutView.findViewById(R.id.large_cardview);
        holder = new ProfileAddressHolder(topLayout);

        UserProfileModel userProfileModel = userProfile;
        // The title row is hidden both here and in update, so only the formatted address shows.
        holder.titleText.setVisibility(View.GONE);
        // A null address is passed to p0_2.formatAddress as it is.
        String addr = p0_2.formatAddress(userProfileModel.getAddress());
        holder.valueText.setText(addr);
    }

    @Override
    public final void update(BaseDataModel data) {
        // Other model types are ignored; holder must already exist, so inflateContent has to run
        // first.
        if (data instanceof ProfileDataModel) {
            final ProfileDataModel model = (ProfileDataModel) data;
            final UserProfileModel user = model.userProfileModel;
            userProfile = user;

            holder.titleText.setVisibility(View.GONE);
            String addr = p0_2.formatAddress(userProfile.getAddress());
            holder.valueText.setText(addr);

            // Runs after the profile swap, so it sees the new address.
            bindActions();
        }
    }

    public final class ProfileAddressHolder {

        public final TextView titleText;
        public final TextView valueText;

        public ProfileAddressHolder(View root) {
            titleText = (TextView) root.findViewById(R.id.title_text);
            valueText = (TextView) root.findViewById(R.id.value_text);
        }
    }
}
