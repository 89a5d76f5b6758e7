/*
 * Shows the profile nickname as one row of the profile list. When the nickname is null or empty,
 * it shows a not-available string instead. createView inflates or recycles the row through a
 * ValueHolder kept in the view tag, then calls bindValue. update does nothing, so showing a
 * different profile needs a new item.
 */
package com.alsabex.selfcare.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dashboard.views.SectionItem;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

public final class ProfileValueItem extends SectionItem {
    public final Context context;
    public final UserProfileModel userProfile;

    /**
     * Set in createView and read by bindValue, which needs it to be non-null.
     */
    public ValueHolder holder;

    public ProfileValueItem(Context context, UserProfileModel profile) {
        this.context = context;
        userProfile = profile;
    }

    @Override
    public final int getViewType() {
        return R.layout.profile_user_item_layout;
    }

    @Override
    public final View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        // With no convertView but a cached holder, the cached root is returned without calling
        // bindValue.
        if (convertView == null) {
            if (holder == null) {
                convertView = inflater.inflate(R.layout.profile_user_item_layout, parent, false);
                convertView.setTag(holder = new ValueHolder(convertView));
                bindValue();
            }
        } else {
            holder = (ValueHolder) convertView.getTag();
            bindValue();
        }

        return holder.rootView;
    }

    @Override
    public final void update(BaseDataModel model) {

    }

    public final void bindValue() {

        String nickname;
        nickname = userProfile.getNickName();
        // TextUtils.isEmpty treats null and "" alike, so a profile without a nickname shows
        // R.string.not_available instead of a blank value.
        if (TextUtils.isEmpty(nickname)) {
            nickname = context.getString(R.string.not_available);
        }
        holder.valueView.setText(nickname);
    }


    public final class ValueHolder {
        public final View rootView;
        public final TextView valueView;

        public ValueHolder(View rootView) {
            this.rootView = rootView;
            // Only the value text is bound, so the title in the shared row layout stays as the
            // layout defines it.
            this.valueView = (TextView) rootView.findViewById(R.id.value_text);
        }
    }
}
