/*
 * One tappable card on the support screen: a title, an optional icon and a description, placed
 * inside the base card layout with its header hidden. The constructors store the title, text,
 * icon, action type, state and color settings. createView inflates or recycles the card, binds
 * those values and runs applyState. applyState can also be called later with new text and colors
 * and re-applies them to the current holder. Both the card root and its description text send taps
 * to clickListener. clickListener switches on actionType and reaches the hosting
 * SupportHelpFragment through the callback to track the tap, open a fragment by numeric type, or
 * start the WhatsApp or callback-request flow.
 */
package com.alsabex.selfcare.ui.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import app.dashboard.views.SectionItem;
import app.prefs.CredentialsPreferences;
import callbacks.ItemCallback;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.contacts.ContactHelper;
import com.alsabex.selfcare.ui.fragment.SupportHelpFragment;
import com.alsabex.selfcare.ui.fragment.RefreshRunnable;
import com.alsabex.selfcare.util.ErrorDialogs;
import com.alsabex.selfcare.util.SelfCareUtils;
import instrumentation2.ClickStreamTracker;
import navigation.FragmentNavigator;

import java.util.ArrayList;

public final class SupportItemView extends SectionItem {
    public final Context context;
    public final LayoutInflater inflater;
    public final int titleResId;
    public SpannableString text;
    public final int iconResId;
    /**
     * Nothing happens when callback is null. Otherwise callback must be a
     * SupportHelpFragment.ItemClickListener. The constructors only accept that type, but
     * applyState stores any ActionCallback, and any other type makes the cast throw
     * ClassCastException.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null) {
                SupportHelpFragment.ItemClickListener listener = (SupportHelpFragment.ItemClickListener) callback;
                SupportHelpFragment fragment = listener.fragment;
                // The navigation cases read fragment.callbacks and quietly skip navigation when it
                // is null. Any tracking calls made before that still run.
                switch (actionType) {
                    case ACTION_LIVE_CHAT: {
                        fragment.getHelpTracker().getValue().trackLiveChatClick();
                        fragment.getHelpTracker().getValue().trackHelpButtonClick("Help - Live Chat");
                        FragmentNavigator navigator = fragment.callbacks;
                        if (navigator != null) {
                            navigator.createFragmentByType(13001, false);
                        }
                        break;
                    }
                    case ACTION_WHATSAPP: {
                        fragment.getHelpTracker().getValue().trackHelpButtonClick("Help - WhatsApp Chat");
                        // The number comes from the fragment's settingsStore. If it is null or
                        // empty, control jumps to the toast below and no WhatsApp step runs.
                        String number = fragment.settingsStore.getString("whatsapp_number");
                        if (!TextUtils.isEmpty(number)) {
                            // Only continue when the WhatsApp app is installed
                            boolean whatsAppInstalled = false;
                            // getApplicationInfo throws NameNotFoundException when the package is
                            // absent. That leaves the flag false, and the tap then ends at the
                            // break below without any message.
                            try {
                                AmApplication.Companion.getInstance().getPackageManager()
                                        .getApplicationInfo("com.whatsapp", 0);
                                whatsAppInstalled = true;
                            } catch (PackageManager.NameNotFoundException e) {}
                            if (whatsAppInstalled) {
                                // The first tap for a number that is not in the contacts saves it
                                // under the support contact name, with the email from
                                // settingsStore. A dialog then explains the step; its action runs
                                // a RefreshRunnable for that number, and this tap ends here. A new
                                // ContactHelper is created for the check and again for the save.
                                if (!new ContactHelper(fragment.getContext()).isContactSaved(number)) {
                                    String email = fragment.settingsStore.getString("email");
                                    String contactName = fragment.getString(R.string.support_contact_name);
                                    new ContactHelper(fragment.getContext())
                                            .saveContact(number, contactName, email);
                                    ErrorDialogs.createDialogWithActionsFromResources(fragment.getContext(), R.string.support_whatsapp_title,
                                            R.string.support_message_add_contact,
                                            new RefreshRunnable(fragment, number), null,
                                            R.string.ok, 0).show();
                                    break;
                                }
                                // WhatsApp stores its contact rows under the number's JID
                                String[] selectionArgs = {number.replace("+", "") + "@s.whatsapp.net"};
                                Cursor cursor = fragment.getContext().getContentResolver()
                                        .query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"}, "data1=?",
                                                selectionArgs, null);
                                String contactId = null;
                                if (cursor != null) {
                                    if (cursor.getCount() > 0) {
                                        cursor.moveToFirst();
                                        contactId = cursor.getString(0);
                                    }
                                    // A non-null cursor is closed before contactId is used,
                                    // whether or not it had rows.
                                    cursor.close();
                                }
                                if (!TextUtils.isEmpty(contactId)) {
                                    String contactUri = "content://com.android.contacts/data/" + contactId;
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(contactUri));
                                    try {
                                        fragment.startActivity(intent);
                                        break;
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                        // ActivityNotFoundException means no app handled the VIEW
                                        // intent, so the fragment shows its WhatsApp-not-found
                                        // message.
                                        fragment.showWhatsAppNotFound();
                                        break;
                                    }
                                }
                                // Reached only when no matching WhatsApp data row exists. A SENDTO
                                // intent with an smsto: URI for the number as stored, pinned to
                                // the WhatsApp package, is started instead.
                                Uri uri = Uri.parse("smsto:".concat(number));
                                Intent intent = new Intent("android.intent.action.SENDTO", uri);
                                intent.setPackage("com.whatsapp");
                                fragment.startActivity(intent);
                            }
                            break;
                        }
                        // Reached only when the stored WhatsApp number is null or empty.
                        Toast.makeText(fragment.getContext(),
                                fragment.getString(R.string.support_phone_number_not_available),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case ACTION_FAQ: {
                        FragmentNavigator navigator = fragment.callbacks;
                        if (navigator != null) {
                            navigator.createFragmentByType(2011, false);
                        }
                        break;
                    }
                    case ACTION_EMAIL: {
                        fragment.getHelpTracker().getValue().trackHelpEmailClick();
                        FragmentNavigator navigator = fragment.callbacks;
                        if (navigator != null) {
                            navigator.createFragmentByType(2017, false);
                        }
                        break;
                    }
                    case ACTION_TICKETS: {
                        FragmentNavigator navigator = fragment.callbacks;
                        if (navigator != null) {
                            navigator.createFragmentByType(2012, false);
                        }
                        break;
                    }
                    case ACTION_NETWORK: {
                        ArrayList<String> ids = new ArrayList<>();
                        // The help page id string is the single id sent with the click-stream
                        // event. The same pattern is used for ACTION_REPORT_DATA below.
                        ids.add(fragment.getString(R.string.help_page_id));
                        ClickStreamTracker.trackAndNotify("ec7e668d-7c08-454d-b144-7e53be2840c1",
                                ViewIdentifierType.uuid, UserAction.click, ids);
                        FragmentNavigator navigator = fragment.callbacks;
                        if (navigator != null) {
                            navigator.createFragmentByType(5005, false);
                        }
                        break;
                    }
                    case ACTION_VOICEMAIL: {
                        fragment.getHelpTracker().getValue().trackVoicemailClick();
                        FragmentNavigator navigator = fragment.callbacks;
                        if (navigator != null) {
                            navigator.createFragmentByType(2018, false);
                        }
                        break;
                    }
                    case ACTION_REPORT_DATA: {
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add(fragment.getString(R.string.help_page_id));
                        ClickStreamTracker.trackAndNotify("97a7f0b4-9bb1-4416-8673-c03cf2e80e41",
                                ViewIdentifierType.uuid, UserAction.click, ids);
                        FragmentNavigator navigator = fragment.callbacks;
                        if (navigator != null) {
                            navigator.createFragmentByType(2023, false);
                        }
                        break;
                    }
                    case ACTION_CALLBACK:
                        // A second request is skipped while one is already pending in
                        // settingsStore.
                        if (!fragment.settingsStore.isCallbackExpired()) {
                            // The dialog receives the display phone number from
                            // CredentialsPreferences and an ItemCallback built from 6 and the same
                            // listener.
                            SelfCareUtils.showCallBackDialog(fragment.getActivity(),
                                    CredentialsPreferences.getInstance().getDisplayPhoneNumber(),
                                    new ItemCallback(6, listener));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Not final, because applyState can replace it with any ActionCallback.
     */
    public ActionCallback callback;
    public final ActionType actionType;
    /**
     * Treated as a color resource id when positive, and as a raw color int otherwise. It starts at
     * -1, which as an ARGB int is opaque white.
     */
    public int backgroundColor;
    /**
     * When positive, it is resolved as a color resource and used as the title text color, not as a
     * background. The -1 default keeps the default title color.
     */
    public int backgroundColorResId;
    /**
     * Only the value "disable" has an effect: it hides the description view. Any other value,
     * including null, shows it.
     */
    public String state;
    /**
     * Used only when positive. The -1 default leaves the description text color untouched.
     */
    public int textColorResId;
    /**
     * Copied from the holder in createView, and used by applyState as the title color when no
     * positive resource id is set.
     */
    public int defaultTextColor;

    /**
     * Set by createView and required by applyState, which reads it without a null check.
     */
    public SupportItemViewHolder holder;

    public static enum ActionType {
        ACTION_LIVE_CHAT,
        ACTION_WHATSAPP,
        ACTION_FAQ,
        ACTION_EMAIL,
        ACTION_TICKETS,
        ACTION_NETWORK,
        ACTION_VOICEMAIL,
        ACTION_REPORT_DATA,
        ACTION_CALLBACK
    };

    /**
     * A marker type with no methods. clickListener casts it to the concrete listener type before
     * it uses it.
     */
    public interface ActionCallback {};

    public SupportItemView(Context context, LayoutInflater inflater, int titleResId, String description,
                           SupportHelpFragment.ItemClickListener callback, ActionType actionType) {
        // Delegates to the next constructor with a null state, so the description stays visible.
        this(context, inflater, titleResId, description, callback, actionType, null);
    }

    public SupportItemView(Context context, LayoutInflater inflater, int titleResId, String description,
                           SupportHelpFragment.ItemClickListener callback, ActionType actionType, String state) {
        // The plain-text path wraps the string in a SpannableString, uses no icon (0) and passes
        // backgroundColorResId -1, so the title keeps its default color.
        this(context, inflater, titleResId, new SpannableString(description), 0, callback, actionType,
                state, -1);
    }

    public SupportItemView(Context context, LayoutInflater inflater, int titleResId, SpannableString description,
                           int iconResId, SupportHelpFragment.ItemClickListener callback, ActionType actionType,
                           String state, int backgroundColorResId) {

        this.context = context;
        this.inflater = inflater;
        this.titleResId = titleResId;
        this.text = description;
        this.iconResId = iconResId;
        this.callback = callback;
        this.actionType = actionType;
        this.state = state;
        this.backgroundColorResId = backgroundColorResId;
        // backgroundColor and textColorResId are not constructor parameters. They start at -1 and
        // change only through applyState.
        this.backgroundColor = -1;
        this.textColorResId = -1;
    }
    @Override
    public final int getViewType() {
        return R.layout.base_card_view;
    }

    @Override
    public final View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        // Unlike the profile rows, this method always binds, whether the view is new or recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.base_card_view, parent, false);
            convertView.setTag(holder = new SupportItemViewHolder(convertView));
        } else {
            holder = (SupportItemViewHolder) convertView.getTag();
        }
        final ImageView iconView = holder.iconView;
        // A zero icon id leaves the icon view untouched, so it keeps whatever visibility and image
        // it already had.
        if (iconResId != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconResId);
        }
        final TextView titleView = holder.titleView;
        // A zero title id likewise leaves the title text as it was.
        if (titleResId != 0) {
            titleView.setText(context.getString(titleResId));
        }
        holder.descriptionTextView.setText(text);
        // The description text gets the same listener as the root, so a tap on either runs the
        // same action.
        holder.descriptionTextView.setOnClickListener(clickListener);
        holder.rootView.setOnClickListener(clickListener);
        // Captured by the holder at inflation, before any recoloring, so it serves as the fallback title color.
        defaultTextColor = holder.defaultTitleColor;
        final TypedValue value = new TypedValue();
        context.getTheme()
                .resolveAttribute(android.R.attr.colorBackground, value, true);
        // The item's own fields are passed back in, so this call only re-applies the current state
        // to the holder that was just bound.
        applyState(text, callback, backgroundColorResId, backgroundColor, textColorResId);
        return convertView;
    }

    /**
     * Stores the new values and redraws them on the holder. It may be called after createView to
     * change the text or colors, but not before, because holder is null until then.
     */
    public final void applyState(SpannableString description, ActionCallback callback, int backgroundColorResId,
                                 int backgroundColor, int textColorResId) {
        this.text = description;
        this.callback = callback;
        this.backgroundColorResId = backgroundColorResId;
        this.backgroundColor = backgroundColor;
        this.textColorResId = textColorResId;
        // A null or empty description keeps the text already on screen, although the field still
        // stores the new value.
        if (!TextUtils.isEmpty(description)){
            holder.descriptionTextView.setText(this.text);
        }
        // Example: backgroundColorResId -1 is not positive, so the title takes defaultTextColor. A
        // positive id is resolved through getColor instead.
        int titleTextColor = defaultTextColor;
        if (this.backgroundColorResId > 0) {
            titleTextColor = context.getResources().getColor(this.backgroundColorResId);
        }
        holder.titleView.setTextColor(titleTextColor);
        // Example: the default -1 is not positive, so it is passed on as a raw color and the
        // description area becomes opaque white. A positive value is first read as a resource id.
        // A raw ARGB color therefore works here only when it is negative, which means its alpha is
        // 0x80 or more.
        int descriptionBackground = this.backgroundColor;
        if (descriptionBackground > 0) {
            descriptionBackground = context.getResources().getColor(descriptionBackground);
        }
        holder.descriptionView.setBackgroundColor(descriptionBackground);
        // Otherwise the description keeps its current text color, including one set earlier on a
        // recycled view.
        if (this.textColorResId > 0) {
            holder.descriptionTextView.setTextColor(context.getResources().getColor(this.textColorResId));
        }
        // Evaluated on every apply, so a state other than "disable" makes the description visible
        // again.
        holder.descriptionView.setVisibility(TextUtils.equals(state, "disable") ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void update(BaseDataModel model) {
    }

    /**
     * Builds the card contents. It hides the base card's header, inflates support_description_view
     * into card_data_container, and looks up the icon, title, description and next-arrow views
     * inside it. It uses the outer item's inflater.
     */
    public final class SupportItemViewHolder {
        public final View descriptionView;
        public final View rootView;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView descriptionTextView;
        public final View nextView;
        public final int defaultTitleColor;

        public SupportItemViewHolder(View rootView) {
            this.rootView = rootView;
            final FrameLayout frameLayout = (FrameLayout) this.rootView.findViewById(R.id.card_data_container);
            final View headerView = rootView.findViewById(R.id.card_header_container);
            headerView.setVisibility(View.GONE);
            // With attachToRoot true, inflate returns the parent frame, not the new view, so
            // findViewById is needed to reach the inflated description view.
            this.descriptionView = inflater.inflate(R.layout.support_description_view,
                    frameLayout, true)
                    .findViewById(R.id.support_description_view);
            this.iconView = (ImageView) this.descriptionView
                    .findViewById(R.id.support_description_view_icon);
            this.titleView = (TextView) this.descriptionView
                    .findViewById(R.id.support_description_view_title);
            this.defaultTitleColor = this.titleView.getTextColors().getDefaultColor();
            this.descriptionTextView = (TextView) this.descriptionView
                    .findViewById(R.id.support_description_view_description);
            this.nextView = this.descriptionView
                    .findViewById(R.id.support_description_view_next);
        }
    }
}
