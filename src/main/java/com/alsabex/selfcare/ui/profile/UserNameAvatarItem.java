/*
 * The header row of the profile list. It shows the user's full name, the display phone number from
 * CredentialsPreferences, a locally loaded avatar, and a ring around the avatar. The ring is the
 * GradientDrawable background of the avatar border view. When UserPreferences reports a
 * golden-circle user, the stroke uses the golden color and the gem and status views are shown.
 * Otherwise the stroke uses the plain border color and those views are hidden. NameAvatarHolder
 * sets the plain stroke at inflation, and bindData sets the stroke and every badge view on each
 * bind.
 */
package com.alsabex.selfcare.ui.profile;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dashboard.views.SectionItem;
import app.prefs.CredentialsPreferences;
import app.prefs.UserPreferences;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.SelfCareUtils;

public final class UserNameAvatarItem extends SectionItem {
    public final Context context;
    public final UserProfileModel userProfile;

    /**
     * Set in createView and read by bindData, which needs it to be non-null.
     */
    public NameAvatarHolder holder;

    public UserNameAvatarItem(Context context, UserProfileModel profile) {
        this.context = context;
        this.userProfile = profile;
    }

    @Override
    public final int getViewType() {
        return R.layout.profile_user_name_avatar_layout;
    }

    @Override
    public final View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        // With no convertView but a cached holder, the cached root is returned without calling
        // bindData.
        if (convertView == null) {
            if (holder == null) {
                convertView = inflater.inflate(R.layout.profile_user_name_avatar_layout, parent, false);
                convertView.setTag(holder = new NameAvatarHolder(convertView));
                bindData();
            }
        } else {
            holder = (NameAvatarHolder) convertView.getTag();
            bindData();
        }

        return holder.rootView;
    }

    @Override
    public final void update(BaseDataModel model) {
    }

    public final void bindData() {

        String userName = userProfile.getFullName();

        holder.nameView.setText(androidx.compose.foundation.contextmenu.c_2.h(userName));
        // A new CredentialsPreferences is built from the item's context on every bind. The profile
        // model supplies only the name.
        String phoneNumber = new CredentialsPreferences(context).getDisplayPhoneNumber();
        holder.phoneNumberView.setText(phoneNumber);
        SelfCareUtils.loadLocalAvatar(holder.avatarView);
        if (UserPreferences.getInstance().isGoldenCircleUser()){
            GradientDrawable drawable = (GradientDrawable) holder.avatarBorderView.getBackground();
            drawable.setStroke(SelfCareUtils.getAvatarBorderWidth(),
                    context.getResources().getColor(R.color.golden_circle_avatar_border));
            holder.avatarBorderView.setBackground(drawable);
            holder.statusIndicatorView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
        }
        // This second pass sets the stroke and all three badge views in both branches, so after it
        // runs, the row's look depends only on isGoldenCircleUser.
        final GradientDrawable drawable = (GradientDrawable) holder.avatarBorderView
                .getBackground();

        if (UserPreferences.getInstance().isGoldenCircleUser()){
            drawable.setStroke(SelfCareUtils.getAvatarBorderWidth(),
                    holder.rootView.getResources().getColor(R.color.golden_circle_avatar_border));
            holder.goldGemView.setVisibility(View.VISIBLE);
            holder.statusIndicatorView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            drawable.setStroke(SelfCareUtils.getAvatarBorderWidth(),
                    holder.rootView.getResources().getColor(R.color.avatar_border));
            holder.goldGemView.setVisibility(View.GONE);
            holder.statusIndicatorView.setVisibility(View.GONE);
            // statusView becomes INVISIBLE, not GONE, so it keeps its layout space while the
            // indicator and gem collapse.
            holder.statusView.setVisibility(View.INVISIBLE);
        }
        // The same drawable object is set back as the background after its stroke has changed.
        holder.avatarBorderView.setBackground(drawable);
    }

    public final class NameAvatarHolder {
        public final View rootView;
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView phoneNumberView;
        public final View avatarBorderView;
        public final View statusIndicatorView;
        public final ImageView goldGemView;
        public final TextView statusView;
        public NameAvatarHolder(View rootView) {
            this.rootView = rootView;
            this.avatarView = (ImageView) rootView.findViewById(R.id.user_avatar);
            this.nameView = (TextView) rootView.findViewById(R.id.user_name);
            this.phoneNumberView = (TextView) rootView.findViewById(R.id.phone_number);
            this.avatarBorderView = rootView.findViewById(R.id.avatar_border);
            // The cast requires the avatar_border background to be a GradientDrawable, or it
            // throws ClassCastException. The plain avatar_border stroke set here is the starting
            // look until bindData runs.
            final GradientDrawable drawable = (GradientDrawable) avatarBorderView.getBackground();
            drawable.setStroke(SelfCareUtils.getAvatarBorderWidth(),
                    context.getResources().getColor(R.color.avatar_border));
            avatarBorderView.setBackground(drawable);
            this.statusIndicatorView = rootView.findViewById(R.id.status_indication);
            this.goldGemView = (ImageView) rootView.findViewById(R.id.avatar_golden_gem);
            this.statusView = (TextView) rootView.findViewById(R.id.status);
        }
    }
}
