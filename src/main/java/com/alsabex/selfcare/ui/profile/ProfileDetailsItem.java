/*
 * A card that shows the user's personal details as a list of section rows built from a
 * UserProfileModel. inflateContent must run first: it creates the DetailsHolder and fills the
 * list. update later swaps in a new adapter when a ProfileDataModel arrives. The header is neither
 * expandable nor clickable. setExpanded, whatever argument it gets, logs a click-stream event and
 * asks the host to create another fragment with the current profile. The port-number and
 * change-number listeners are only passed through to the rows that DetailsAdapter creates.
 */
package com.alsabex.selfcare.ui.profile;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import app.dashboard.views.SectionAdapter;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.fbrc.FirebaseHelper;
import com.alsabex.fbrc.ProfileRC;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.ui.fragment.ProfileFragment;
import com.alsabex.selfcare.util.ViewUtils;
import instrumentation2.ClickStreamTracker;

import java.util.ArrayList;

public final class ProfileDetailsItem extends BaseCardView {

    public final ProfileCardContainer.ProfileCardListener changeNumberListener;
    public final PortNumberItem.PortNumberListener portNumberListener;
    public DetailsHolder detailsHolder;
    public UserProfileModel userProfile;
    /**
     * May be null, and then setExpanded does nothing.
     */
    public final ProfileFragment.ProfileHost detailsListener;

    public ProfileDetailsItem(Context context, ProfileDataModel data, ProfileFragment.ProfileHost listener,
                              PortNumberItem.PortNumberListener portNumberListener,
                              ProfileCardContainer.ProfileCardListener changeNumberListener) {
        super(context);
        // Only the profile is kept from the data model, and data must be non-null.
        this.userProfile = data.userProfileModel;
        detailsListener = listener;
        this.portNumberListener = portNumberListener;
        this.changeNumberListener = changeNumberListener;
    }

    @Override
    public final int getViewType() {
        return R.layout.profile_user_details_layout;
    }

    @Override
    public final void update(BaseDataModel model) {
        // Other model types are ignored. This path dereferences detailsHolder, so it throws a
        // NullPointerException if it runs before inflateContent.
        if (model instanceof ProfileDataModel) {
            userProfile = ((ProfileDataModel) model).userProfileModel;
            // A new adapter is built instead of refreshing the old one, because the set of rows
            // can change. The port-in row depends on the profile, and the change-number row
            // depends on the ProfileRC flag that is read when the adapter is built.
            DetailsAdapter adapter = new DetailsAdapter(context, userProfile);
            detailsHolder.listView.setAdapter(adapter);
            // The fit is redone after every adapter swap because the number of rows can differ
            // from one profile to the next.
            ViewUtils.fitListViewHeight(detailsHolder.listView);
        }
    }

    @Override
    public final boolean isExpandable() {
        return false;
    }

    @Override
    public final boolean isHeaderClickable() {
        return false;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_profile_edit;
    }

    @Override
    public final String getTitle() {
        return context.getString(R.string.profile_personal_details);
    }

    @Override
    public final boolean usesCrossFade() {
        return false;
    }

    @Override
    public final boolean hidesHeader() {
        return false;
    }

    @Override
    public final boolean isActionable() {
        return true;
    }

    @Override
    public final void inflateContent(View rootView) {
        // The list is looked up inside the large_cardview container, not directly in the card
        // root.
        detailsHolder = new DetailsHolder(rootView.findViewById(R.id.large_cardview));
        detailsHolder.listView.setAdapter(new DetailsAdapter(context, userProfile));
        ViewUtils.fitListViewHeight(detailsHolder.listView);
    }

    @Override
    public final void setExpanded(boolean expanded) {
        // The expanded argument is never read, so each call with a host present both tracks and
        // navigates.
        if (detailsListener != null) {

            ArrayList<String> ids = new ArrayList<>();
            ids.add("b96b7b11-e340-432f-a009-3b7c2431746a");
            ClickStreamTracker.trackAndNotify("70bd8e6e-d82a-44ab-80de-543452fa836b",
                    ViewIdentifierType.uuid, UserAction.click, ids);
            // Asks the host to create fragment 2006 for the current userProfile, passing false and
            // null as the last two arguments.
            detailsListener.createFragment(2006, userProfile, false, null);
        }
    }

    public final class DetailsHolder {
        public final ListView listView;

        public DetailsHolder(View rootView) {
            listView = (ListView) rootView.findViewById(R.id.user_profile_detail_list);
        }
    }

    /**
     * Rows appear in insertion order: name and avatar, nickname, email, then the optional
     * port-number row, then the optional change-number row. When both optional rows are present,
     * the change-number row comes last.
     */
    public final class DetailsAdapter extends SectionAdapter {
        public DetailsAdapter(Context context, UserProfileModel profile) {
            super(context);
            this.addSection(new UserNameAvatarItem(context, profile));
            this.addSection(new ProfileValueItem(context, profile));
            this.addSection(new ProfileEmailCard(context, profile));
            // profile must be non-null here. When isShowPortIn is false, no port-number row is
            // added at all.
            if (profile.isShowPortIn()) {
                this.addSection(new PortNumberItem(ProfileDetailsItem.this.portNumberListener));
            }

            // The flag is read through a new FirebaseHelper.create call each time an adapter is
            // built, which happens in inflateContent and in every update.
            ProfileRC profileRc = FirebaseHelper.create(ProfileRC.class);
            if(profileRc.isProfileChangeNumberEnabled()){
                this.addSection(new ChangeNumberItem(context,
                        ProfileDetailsItem.this.changeNumberListener));
            }
        }
    }
}
