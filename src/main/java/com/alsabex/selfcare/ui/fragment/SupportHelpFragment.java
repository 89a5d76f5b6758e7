/*
 * Builds the customer help screen from an inflated base layout. Delayed tasks fill in its header,
 * the support-help widget and several background requests after the view is returned. The fragment
 * listens to the session config for profile results, which it copies into the SupportDetails
 * store. While started, it also listens for ticket results, which TicketsCallback handles. A tap
 * on the tickets header shows a progress dialog and starts a fetch, and TicketsCallback later
 * dismisses that dialog. SupportAdapter picks its FAQ, chat, WhatsApp, email, voicemail, callback,
 * report and network rows from AppSettings flags, account state and stored support details.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.core.repository.RepositoryDependencies;
import com.alsabex.selfcare.core.repository.ZendeskRepository;
import com.alsabex.selfcare.data.local.application.SupportDetails;
import com.alsabex.selfcare.faq.section.FaqClickListener;
import com.alsabex.selfcare.ui.support.DynamicFaqsCardView;
import com.alsabex.selfcare.ui.support.SupportCard;
import com.alsabex.selfcare.ui.support.SupportCardView;
import com.alsabex.selfcare.ui.support.SupportHelpList;
import com.alsabex.selfcare.ui.support.SupportItemView;
import com.alsabex.selfcare.ui.support.SupportTitleItem;
import com.alsabex.selfcare.util.SelfCareUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import account.AccountState;
import app.prefs.UserPreferences;
import tracking.EventTracker;
import app.preferences.AppSettings;
import app.support.CombinedBooleanShouldShowCSButton;
import support.DynamicFaqsResponse;
import app.help.api.HelpApi;
import app.selfcare.StateListener;
import navigation.FragmentNavigator;
import org.koin.java.KoinJavaComponent;
import app.referral2.ContactInfo;
import api.result.ApiResult;
import app.dashboard.views.HomeViews;
import app.dashboard.views.SectionAdapter;
import app.dashboard.views.SectionItem;
import app.settings.SettingsSyncHandler;
import app.support.ZendeskTicketsIsValidTime;

public class SupportHelpFragment extends SupportFragmentKt implements
        SwipeRefreshLayout.OnRefreshListener, DynamicFaqsCardView.FaqClickListener {

    public static final int ZERO_CODE = 0;

    public HomeViews baseLayout;
    public SupportAdapter adapter;
    public SupportItemView liveChatView;
    public SupportItemView ticketsView;
    /**
     * Holds the settings sync, the combined ticket-time and beta request and the tickets fetch;
     * onStop clears it, which disposes that work but leaves the container usable when the fragment
     * starts again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created once per fragment but registered with the session config only between onStart and
     * onStop, so ticket results that arrive while the fragment is stopped are not handled here.
     */
    public final TicketsCallback ticketsCallback = new TicketsCallback(this);
    /**
     * Null until the tickets header is first tapped; TicketsCallback reads it to dismiss the
     * dialog once tickets load.
     */
    public AlertDialog progressDialog;
    /**
     * Assigned in onCreateView; profileListener and the callback rows in SupportAdapter both read
     * or write it, so neither may run before the view is created.
     */
    public SupportDetails settingsStore;

    /**
     * Set once in onCreateView by looking up the WhatsApp package; populateItems needs it to be
     * true before it adds the WhatsApp row.
     */
    public boolean whatsAppInstalled;
    /**
     * The host activity as cast in onAttach; TicketsCallback uses it to open the ticket list
     * screen.
     */
    public FragmentNavigator callbacks;

    /**
     * Registered in onCreateView and removed in onDestroy, so it keeps updating settingsStore for
     * the whole life of the fragment rather than only while visible.
     */
    public final StateListener.StateAdapter profileListener = new StateListener.StateAdapter() {
        @Override
        public final void onResultReceived(ApiResult result, ContactInfo model) {
            // Failed results and null models are ignored, so stored contact and FAQ details are
            // only overwritten by a successful response.
            if (!result.success || model == null) return;

            settingsStore.putString("email", model.email, false);

            // The previous number is kept under whatsapp_number_old only when one was stored and
            // differs from the new one; e.g. stored 111 and new 222 saves 111 as old, while stored
            // 222 and new 222, or nothing stored, leaves the old key untouched.
            String currentWhatsAppNumber = settingsStore.getString("whatsapp_number");
            if (!TextUtils.isEmpty(currentWhatsAppNumber) && !currentWhatsAppNumber.equals(model.whatsappNumber)) {
                settingsStore.putString("whatsapp_number_old", currentWhatsAppNumber, false);
            }
            settingsStore.putString("whatsapp_number", model.whatsappNumber, false);
            settingsStore.putString("faq_category", model.faqCategory, false);
            settingsStore.putString("faq_section", model.faqSection, false);
        }
    };

    /**
     * Carries this fragment to each SupportItemView, which dispatches the click on its own
     * action type.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Carries this fragment to each SupportCard; the card's action type selects the screen to open.
     */
    public final CardClickListener cardClickListener = new CardClickListener(this);

    public static final class ItemClickListener implements SupportItemView.ActionCallback {
        public final SupportHelpFragment fragment;

        public ItemClickListener(SupportHelpFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static final class CardClickListener implements SupportCardView.ActionListener {
        public final SupportHelpFragment fragment;

        public CardClickListener(SupportHelpFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FragmentNavigator; any other activity makes this cast
        // throw ClassCastException at attach time.
        callbacks = (FragmentNavigator) activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle icicle) {

        // HomeViews wraps the inflated layout and supplies the refresh layout, list, content
        // container and root view used below and in addListHeader.
        baseLayout = new HomeViews(inflater.inflate(R.layout.fragment_base_layout, parent, false),
                (CircleRequestManager) Glide.with(this));

        // Must be assigned before profileListener is registered a few steps below, because that
        // listener writes into this store.
        settingsStore = new SupportDetails(getContext());

        adapter = new SupportAdapter(this.getActivity());

        // show the loading view
        baseLayout.showLoading(false);

        // disable pull to refresh
        baseLayout.refreshLayout.setEnabled(false);

        getStore().getSession().getConfig().addListener(profileListener, handler);

        // getApplicationInfo throws NameNotFoundException when the package is absent, so catching
        // it is how the "not installed" case is detected.
        try {
            AmApplication.Companion.getInstance().getPackageManager()
                    .getApplicationInfo("com.whatsapp", 0);
            whatsAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            whatsAppInstalled = false;
        }

        // Runs 1000 ms after creation, so after the 400 ms task below; its disposable is tracked
        // so onStop cancels a sync still in progress.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SettingsSyncHandler settingsSync = getStore().getRouter().getPlans();
                disposables.add(settingsSync.doSyncSettings());
            }
        }, 1000L);

        // Runs 400 ms after the view is returned and does three things in order: starts the
        // ticket-time and beta request, builds the header and support widget, then fetches the
        // dynamic FAQs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both requests run on the io scheduler and deliver on the main thread; zip waits
                // for both results and builds one CombinedBooleanShouldShowCSButton for
                // ResultConsumer, and a failure in either source fails the pair.
                Single<ZendeskTicketsIsValidTime> validTimeSingle =
                        ((ZendeskRepository) getZendeskChatRepository().getValue()).getApi().isValidTicketTime();
                Scheduler ioScheduler = Schedulers.io();
                Single<ZendeskTicketsIsValidTime> validTimeOnIo = validTimeSingle.subscribeOn(ioScheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                SingleObserveOn<ZendeskTicketsIsValidTime> singleOne = new SingleObserveOn<>(validTimeOnIo, mainScheduler);

                Single singleTwoOnIo = ((RepositoryDependencies) getRepositoryDependencies().getValue()).getApi().getBetaUserStatus()
                        .subscribeOn(ioScheduler);
                Scheduler mainSchedulerTwo = AndroidSchedulers.mainThread();

                Single combined = Single.zip(singleOne, new SingleObserveOn<>(singleTwoOnIo, mainSchedulerTwo),
                        (io.reactivex.functions.BiFunction<ZendeskTicketsIsValidTime, app.support.UserBetaResponse, CombinedBooleanShouldShowCSButton>) CombinedBooleanShouldShowCSButton::new);
                ResultConsumer resultConsumer = new ResultConsumer(0, SupportHelpFragment.this);
                // Errors from the zipped request go to RxJava's default error consumer rather than
                // to code in this fragment.
                io.reactivex.functions.Consumer<Throwable> errorConsumer = Functions.ERROR_CONSUMER;
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(resultConsumer, errorConsumer);
                combined.subscribe(observer);
                // Tracking the observer lets onStop dispose the zip if it has not finished yet.
                disposables.add(observer);

                // The header is built inside this delayed task, so it appears about 400 ms after
                // the view; addListHeader itself checks that the activity has not gone away in the
                // meantime.
                addListHeader(inflater);

                Single helpListOnIo = ((HelpApi) getHelpApi().getValue()).getDynamicFaqs()
                        .subscribeOn(ioScheduler);
                Scheduler mainSchedulerThree = AndroidSchedulers.mainThread();
                // The dynamic FAQ response is delivered on the main thread to BonusListObserver,
                // which receives this fragment.
                new SingleObserveOn<>(helpListOnIo, mainSchedulerThree)
                        .subscribe(new BonusListObserver(SupportHelpFragment.this));

            }
        }, 400L);

        return baseLayout.rootView;
    }

    public void addListHeader(final LayoutInflater inflater) {

        FragmentActivity activity = getActivity();
        // Called from a delayed task, so the fragment may already be detached or its activity
        // closing; in that case no header or support widget is built.
        if (null == activity || activity.isFinishing()) return;

        baseLayout.addHeaderFooter(inflater);

        LayoutInflater headerInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View view = headerInflater.inflate(R.layout.support_fragment_list_header_view, null, false);
        TextView textView = (TextView) view.findViewById(R.id.list_header_view_text);

        view.findViewById(R.id.support_fragment_list_header_view_see_support_tickets)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 0);
                        builder.setView(R.layout.progressbar_overlay);
                        // Kept in progressDialog so TicketsCallback can dismiss it when tickets
                        // arrive; the transparent window background leaves only the progress
                        // overlay visible.
                        progressDialog = builder.create();

                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        progressDialog.show();

                        // Tracked in disposables so stopping the fragment cancels a fetch that is
                        // still running.
                        Disposable ticketsDisposable = getStore().dashboard().fetchNotifications();
                        disposables.add(ticketsDisposable);
                    }
                });

        textView.setText(R.string.support_help_title);

        textView.setTypeface(SelfCareUtils.getFontTypeface(true));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        // The title text is set and styled but then hidden, so it takes no space in the header.
        textView.setVisibility(View.GONE);

        baseLayout.homeList.addHeaderView(view);

        // Clicks on the search field are handed to FaqClickListener together with this fragment.
        view.findViewById(R.id.help_search_view).setOnClickListener(new FaqClickListener(3, this));

        // The support widget is added only after the header and only when the activity check above
        // passed.
        addSupportList(inflater, activity);
    }

    public final void addSupportList(LayoutInflater inflater, FragmentActivity activity) {
        SupportHelpList supportHelpWidget = new SupportHelpList(activity, new ActivityLauncher(activity));
        baseLayout.contentContainer.addView(supportHelpWidget.createView(null, inflater, null));

        RelativeLayout.LayoutParams baseLayoutlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Anchoring below the toolbar keeps the content container from drawing under it while it
        // fills the rest of the parent.
        baseLayoutlayoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        baseLayout.contentContainer.setLayoutParams(baseLayoutlayoutParams);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // remove profile listeners
        getStore().getSession().getConfig().removeListener(profileListener);

        // onStop already clears the container, so it is often empty by now and dispose is skipped;
        // dispose runs only when work was added after the last stop.
        if (null != disposables && 0 < disposables.size() && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public final void onRefresh() {

        // Pull to refresh is disabled in onCreateView; if it fires anyway, this only hides the
        // spinner and reloads nothing.
        baseLayout.refreshLayout.setRefreshing(false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Pairs with unsubscribeTickets in onStop, which limits ticket results to the time the
        // fragment is started.
        subscribeTickets();
    }

    @Override
    public final void onStop() {
        super.onStop();
        unsubscribeTickets();
        disposables.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle icicle) {
        super.onViewCreated(view, icicle);

        EventTracker.track(getString(R.string.help_page_id), ViewIdentifierType.uuid,
                null, UserAction.viewLoaded, null);

        // getToolbarTitle calls requireActivity, which is safe here because the view is only
        // created while attached.
        toolbarHolder.setTitle(getToolbarTitle());
    }

    public void subscribeTickets() {
        getStore().getSession().getConfig().addListener(ticketsCallback, null);
    }

    public void unsubscribeTickets() {
        getStore().getSession().getConfig().removeListener(ticketsCallback);
    }

    /**
     * fragment list adapter
     */
    public final class SupportAdapter extends SectionAdapter {

        /**
         * Resolved through Koin when the adapter is constructed; every show/hide flag in
         * populateItems is read from it.
         */
        public final AppSettings settings = KoinJavaComponent.get(AppSettings.class);

        public SupportAdapter(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Appends sections in a fixed order: dynamic FAQ card, title, FAQ cards, chat and tickets,
         * WhatsApp, email, voicemail, callback, report data and network, with each optional group
         * gated by its own check.
         */
        public final void populateItems(DynamicFaqsResponse dyna) {

            // The dynamic FAQ card needs at least one top FAQ; a null or empty response skips only
            // this card and the other rows are still added.
            if (dyna != null && dyna.getTopFaqs() != null && dyna.getTopFaqs().getItems() != null
                    && dyna.getTopFaqs().getItems().size() > 0) {
                addSection(new DynamicFaqsCardView(dyna, SupportHelpFragment.this));
            }

            String title = getString(R.string.commonly_asked_title);

            addSection(new SupportTitleItem(title));

            AppSettings preferences = settings;

            // true is passed as the default, so the FAQ cards show unless the flag is stored as
            // false.
            boolean isFaqShown = preferences.getBoolean("setting_faq_shown", true);

            if (isFaqShown) {

                ArrayList<SupportCard> cards = new ArrayList<>();
                cards.add(new SupportCard(R.string.support_faq_myplan, R.drawable.ic_support_card_myplan, cardClickListener, SupportCardView.CardActionType.ACTION_FAQ_MYPLAN, 0, 0, true, true));
                cards.add(new SupportCard(R.string.support_faq_porting, R.drawable.ic_support_card_porting, cardClickListener, SupportCardView.CardActionType.ACTION_FAQ_PORTING, 0, 0, true, true));

                // Card view
                addSection(new SupportCardView(context, inflater, cards));

                // Restricted accounts skip the billing and roaming cards; the plan, porting and
                // show-all cards appear either way.
                if (!AccountState.getInstance().isRestricted()) {
                    ArrayList<SupportCard> cards2 = new ArrayList<>();
                    cards2.add(new SupportCard(R.string.support_faq_billing, R.drawable.ic_support_card_billing, cardClickListener, SupportCardView.CardActionType.ACTION_FAQ_BILLING, 0, 0, true, true));
                    cards2.add(new SupportCard(R.string.support_faq_roaming, R.drawable.ic_support_card_roaming, cardClickListener, SupportCardView.CardActionType.ACTION_FAQ_ROAMING, 0, 0, true, true));

                    addSection(new SupportCardView(context, inflater, cards2));
                }
                ArrayList<SupportCard> cards3 = new ArrayList<>();
                cards3.add(new SupportCard(R.string.support_faq_show_all, 0, cardClickListener, SupportCardView.CardActionType.ACTION_FAQ_SHOW_ALL, 0, 0, true, true));

                addSection(new SupportCardView(context, inflater, cards3));
            }

            boolean isChatShown = preferences.getBoolean("setting_chat_shown", true);

            if (isChatShown) {
                // Live Chat section
                int startDescRes = R.string.support_live_chat_desc_start;
                String desc = requireActivity().getString(startDescRes);
                SpannableString chatDesc = new SpannableString(desc);

                // Golden circle users get the gem icon, the golden title colour and their own
                // title; other users pass icon 0, colour -1 and the standard title.
                boolean isGoldenCircle = UserPreferences.getInstance().isGoldenCircleUser();
                int gemIcon =      isGoldenCircle ? R.drawable.goldencircle_gem_logo_colored : 0;
                int goldenColor =  isGoldenCircle ? R.color.golden_circle_live_chat_title_textcolor : -1;
                int liveChatResTitle = isGoldenCircle ? R.string.support_live_chat_golden_circle_title : R.string.support_live_chat_title;

                // Both rows share chatDesc and the same icon and colour, differing only in title
                // and action type.
                liveChatView = new SupportItemView(context, inflater, liveChatResTitle, chatDesc, gemIcon, itemClickListener, SupportItemView.ActionType.ACTION_LIVE_CHAT, null, goldenColor);
                // Shares the description with the item above, but takes the tickets action.
                ticketsView = new SupportItemView(context, inflater, R.string.zendesk_ticket_see_your_support_tickets, chatDesc, gemIcon, itemClickListener, SupportItemView.ActionType.ACTION_TICKETS,  null, goldenColor);

                addSection(liveChatView);
                addSection(ticketsView);
            }

            // WhatsApp
            boolean isWhatsappShown = preferences.getBoolean("setting_whatsapp_shown");
            // Unlike the other flags, this one is read without a passed default.
            if (isWhatsappShown) {
                // The number comes from the support_details shared preferences; the row is added
                // only when WhatsApp is installed and this number is non-empty.
                String whatsAppNumber = requireActivity().getApplicationContext().getSharedPreferences(
                        "support_details", Context.MODE_PRIVATE)
                        .getString("whatsapp_number", "");

                if (whatsAppInstalled && !TextUtils.isEmpty(whatsAppNumber)) {
                    String whatsappContactDesc = context.getString(R.string.support_whatsapp_chat_desc);

                    // fetch the customer service hours
                    String startTime = preferences.getString("customer_service_start_time");
                    String endTime = preferences.getString("customer_service_end_time");

                    if (TextUtils.isEmpty(whatsappContactDesc)) {
                        whatsappContactDesc = context.getString(R.string.support_whatsapp_chat_desc); // fallback to regular text
                    }

                    // If either formatted time is empty, both are replaced by the fixed strings,
                    // so the description never mixes one formatted time with one default time.
                    String start = SelfCareUtils.formatUtcTime(startTime);
                    String end = SelfCareUtils.formatUtcTime(endTime);

                    if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                        start = context.getString(R.string.support_start_time); // fallback to regular text
                        end = context.getString(R.string.support_end_time); // fallback to regular text
                    }

                    // Example: "Chat with us from $start_time to $end_time" with start "9:00" and
                    // end "17:00" becomes "Chat with us from 9:00 to 17:00".
                    String whatsAppDesc = whatsappContactDesc.replace("$start_time", start)
                            .replace("$end_time", end);


                    SpannableString spannable = new SpannableString(whatsAppDesc);
                    // indexOf finds the first occurrence; in the example start is found at 18, so
                    // characters 18 to 22 are bolded. A match at index 0 gets no span because the
                    // check is > 0, and equal start and end texts bold the same range twice.
                    int startInx = whatsAppDesc.indexOf(start);

                    if (startInx > 0) {
                        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                                startInx, startInx + start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    int endIdx = whatsAppDesc.indexOf(end);
                    if (endIdx > 0) {
                        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                                endIdx, endIdx + end.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Passes icon 0 and colour -1, the same values the non-golden chat rows use.
                    addSection(new SupportItemView(context, inflater,
                            R.string.support_whatsapp_title,
                            new SpannableString(spannable), 0, itemClickListener, SupportItemView.ActionType.ACTION_WHATSAPP, null, -1));
                }
            }

            // Email
            boolean isEmailShown = preferences.getBoolean("setting_email_shown", true);

            if (isEmailShown) {
                String email = "";
                String emailDesc = TextUtils.isEmpty(email)
                        ? context.getString(R.string.support_email_desc)
                        : email;

                addSection(new SupportItemView(context, inflater,
                        R.string.support_email_title, emailDesc, itemClickListener, SupportItemView.ActionType.ACTION_EMAIL));

            }

            // Voicemail, shown unless the network operator is an empty string
            TelephonyManager telephonyManager = (TelephonyManager) AmApplication.Companion.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator also leaves the row shown; only an operator string equal to "" hides
            // it.
            boolean isVoicemailShown = !(telephonyManager.getNetworkOperator() != null
                    && telephonyManager.getNetworkOperator().equals(""));
            if (isVoicemailShown) {
                String voicemailDesc = context.getString(R.string.support_voicemail_desc);

                addSection(new SupportItemView(context, inflater,
                        R.string.support_voicemail_title, voicemailDesc, itemClickListener, SupportItemView.ActionType.ACTION_VOICEMAIL));

            }

            // Call back
            int callbackDescId = settingsStore.isCallbackExpired()
                    ? R.string.support_callback_desc_wait
                    : R.string.support_callback_desc;
            // The wait text is chosen when isCallbackExpired is true, the regular text otherwise.
            String callbackDesc = context.getString(callbackDescId);

            // The subtitle is the literal "enable" or "disable" from the region flag;
            // updateCallbackItem writes the same value when it refreshes this row.
            String subTitle = settingsStore.getBoolean("has_callback_section_key", false) ? "enable" : "disable";

            // Unlike most rows, this one uses the fragment's own layout inflater; the callback and
            // report rows are added without checking any AppSettings flag.
            addSection(new SupportItemView(context, SupportHelpFragment.this.getLayoutInflater(),
                    R.string.support_callback_title,
                    callbackDesc, itemClickListener, SupportItemView.ActionType.ACTION_CALLBACK, subTitle));


            String report = context.getString(R.string.support_report_data_desc);

            addSection(new SupportItemView(context, inflater,
                    R.string.support_report_data_title,
                    report, itemClickListener, SupportItemView.ActionType.ACTION_REPORT_DATA));


            // true is passed as the default, so the network row shows unless the flag is stored as
            // false.
            if (preferences.getBoolean("setting_network_shown", true)) {
                String networkStatusDesc = context.getString(R.string.support_network_desc);
                addSection(new SupportItemView(context, inflater,
                        R.string.support_network_title, networkStatusDesc, itemClickListener, SupportItemView.ActionType.ACTION_NETWORK));
            }
        }

        /**
         * Refreshes the callback row in place after the stored callback state changes. Nothing
         * happens unless the region flag is set, so the subtitle written below comes out as
         * "enable" unless the flag changes between the two reads.
         */
        public final void updateCallbackItem() {
            if (!settingsStore.getBoolean("has_callback_section_key", false)) {
                return;
            }

            SupportItemView.ActionType key = SupportItemView.ActionType.ACTION_CALLBACK;
            SupportItemView callbackItem = null;

            // retrieve the item
            for (SectionItem item : sections) {
                // Only the first SupportItemView with the callback action is updated; if none
                // exists, the method ends without touching any view.
                if (!(item instanceof SupportItemView)) continue;

                SupportItemView itemView = (SupportItemView) item;
                if (itemView.actionType == key) {
                    callbackItem = itemView;
                    break;
                }
            }

            if (null != callbackItem) {
                boolean isCallBackExpired = settingsStore.isCallbackExpired();
                // update the view
                boolean isCallbackEnabledForRegion = settingsStore.getBoolean("has_callback_section_key", false);
                String subTitle = isCallbackEnabledForRegion ? "enable" : "disable";
                String callBackDesc = getString(isCallBackExpired ?
                        R.string.support_callback_desc_wait : R.string.support_callback_desc);

                // applyState runs twice: first to apply the new state with the current text, then
                // again after the text is replaced with the new description.
                callbackItem.state = subTitle; // update the callback type or subtitle
                callbackItem.applyState(callbackItem.text, callbackItem.callback, callbackItem.backgroundColorResId,
                        callbackItem.backgroundColor, callbackItem.textColorResId);
                // update the content based on queue status
                callbackItem.applyState(callbackItem.text = SpannableString.valueOf(callBackDesc), callbackItem.callback,
                        callbackItem.backgroundColorResId, callbackItem.backgroundColor, callbackItem.textColorResId);

                // Example: an expired callback gets the wait text and a hidden description view,
                // while a live one gets the regular text with the description visible; nothing is
                // hidden when the holder has no description view.
                boolean showDesc = !isCallBackExpired;
                View descriptionView = callbackItem.holder.descriptionView;
                if (descriptionView != null) {
                    descriptionView.setVisibility(!showDesc ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sends an empty plain-text share straight to the WhatsApp package; startActivity throws
     * ActivityNotFoundException when no activity in that package accepts it.
     */
    public final void shareToWhatsApp() {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.setType("text/plain");
        shareIntent.setPackage("com.whatsapp");
        startActivity(shareIntent);


    }

    /**
     * Shown when no installed app can open the WhatsApp contact row.
     */
    public final void showWhatsAppNotFound() {
        Toast.makeText(getContext(), getString(R.string.support_whatsapp_not_found), Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getFragmentTag() {
        return "com.alsabex.selfcare.ui.fragment.o2";
    }

    @Override
    public String getScreenTitle() {
        return "Help";
    }


    @Override
    public final String getToolbarTitle() {
        // requireActivity throws IllegalStateException if this is called while the fragment is
        // detached.
        return requireActivity().getString(R.string.screen_customer_support);
    }

}
