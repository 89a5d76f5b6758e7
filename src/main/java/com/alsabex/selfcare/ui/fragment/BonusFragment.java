package com.alsabex.selfcare.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.dashboard.views.HomeViews;
import app.dashboard.views.SectionAdapter;
import app.di4.ProviderGroup;
import app.di4.ProviderRegistry;

import com.alsabex.api.model.account.ReferralDataModel;
import com.alsabex.fbrc.FirebaseHelper;
import com.alsabex.fbrc.PollingGameRC;
import com.alsabex.selfcare.discover.polls.model.Poll;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost;
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction;
import com.alsabex.selfcare.ui.bonus.BonusCardContainer;
import com.alsabex.selfcare.ui.bonus.PromoCodeCard;
import com.alsabex.selfcare.ui.bonus.ShareListener;
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.ui.referrals.IntlBottomSheetListener;
import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController;
import com.alsabex.selfcare.ui.referrals.ReferralShareProvider;
import com.alsabex.selfcare.util.ImageUtils;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.SocialMediaUtils;
import com.alsabex.selfcare.v2.referrals.ReferralsFragment;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;
import kotlin.Lazy;
import navigation.FragmentNavigator;
import org.koin.java.KoinJavaComponent;
import referral.api.ReferralApi;

/**
 * Bonus screen: referral, promo code, surprise bonus and game cards in one list. Data is asked
 * for in onStart and reaches the screen through BonusFragmentListener while it is started.
 */
public class BonusFragment extends BonusFragmentKt implements VelriVelHost, CommonActionDialog.ActionCallback {

    public static final int DEFAULT_VALUE = 0;

    public static final int REFERRAL_SHEET_ID = 0;

    /**
     * Host that opens the referral code editor.
     */
    public interface BonusListener {
        void onEditReferralCode(ReferralsFragment fragment, String referralCode);
    }

    public interface Listener {
    }

    public interface ReferralCodeEditListener extends BonusListener {
    }

    /**
     * Host that opens the history of the grouped referrals.
     */
    public interface ReferralHistoryListener {
        void openReferralHistory(java.util.List referrals);
    }

    /**
     * Sends a submitted promo code to the services; the result comes back in
     * BonusFragmentListener.onStatusChanged.
     */
    public final class PromoCodeHandler implements PromoCodeCard.PromoCodeListener {
        @Override
        public void onPromoCodeSubmitted(String promoCode) {
            getDisposables().add(providerRegistry.getValue().getServices().fetchPromoCode(promoCode));
        }
    }

    /**
     * Plain text goes to the system share sheet; share details open the referral bottom sheet.
     */
    public final class ShareHandler implements ShareListener {
        @Override
        public void onShareText(String text) {
            SocialMediaUtils.INSTANCE.sendShareIntent(getActivity(), null, text);
        }

        @Override
        public void onShareDetails(ReferralDataModel.ShareDetails shareDetails) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            setLoading(true);
            ReferralSheetOwner owner = new ReferralSheetOwner(BonusFragment.this, activity);
            ReferralSheetConsumer consumer = new ReferralSheetConsumer(owner);
            ReferralInfoCallback onSuccess = new ReferralInfoCallback(consumer);
            ReferralInfoErrorHandler onError = new ReferralInfoErrorHandler(consumer, BonusFragment.this);
            getDisposables().add(referralApi.getValue().getReferralAndRanking()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(ReferralInfoMapper.INSTANCE::invoke)
                    .subscribe(onSuccess::invoke, onError::invoke));
        }
    }

    /**
     * State of one referral bottom sheet: the share values come from the loaded payload.
     */
    public static final class ReferralSheetOwner implements ReferralShareProvider {
        public final BonusFragment fragment;
        public final FragmentActivity activity;
        public final IntlBottomSheetListener listener;
        public NewReferralPayload payload;
        public ReferralBottomSheetController sheetController;

        public ReferralSheetOwner(BonusFragment fragment, FragmentActivity activity) {
            this.fragment = fragment;
            this.activity = activity;
            this.listener = new IntlBottomSheetListener(fragment, this);
        }

        @NonNull
        @Override
        public FragmentActivity getFragment() {
            return activity;
        }

        @NonNull
        @Override
        public String getReferralCode() {
            return payload.getCode();
        }

        @NonNull
        @Override
        public String getDisplayName() {
            return payload.getReferralMsg();
        }

        @NonNull
        @Override
        public String getColorHex() {
            return payload.getImgUrl();
        }

        @Override
        public double getPercent() {
            return payload.getImgPos();
        }

        @NonNull
        @Override
        public String getShareUrl() {
            return payload.getTextColor();
        }
    }

    public final Lazy<ProviderGroup> providerGroup = KoinJavaComponent.inject(ProviderGroup.class);
    public final Lazy<ProviderRegistry> providerRegistry = KoinJavaComponent.inject(ProviderRegistry.class);
    public final Lazy<ReferralApi> referralApi = KoinJavaComponent.inject(ReferralApi.class);

    public final BonusFragmentListener bonusListener = new BonusFragmentListener(this);

    public HomeViews bonusListHolder;
    public BonusCardContainer bonusContainer;
    public PollGameResultShareSheetManager shareSheetManager;

    /**
     * True once bonus data has reached the screen.
     */
    public boolean dataCache = false;

    /**
     * Tag of the section to scroll to after the data arrives; -1 means no scroll.
     */
    public int scrollIndex = -1;

    @Override
    public String getFragmentTag() {
        return "BonusFragment";
    }

    @Override
    public String getScreenTitle() {
        return "Bonus";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bonusListHolder = new HomeViews(inflater.inflate(R.layout.fragment_base_layout, container, false),
                (CircleRequestManager) Glide.with(this));
        Bundle args = getArguments();
        String promoText = null;
        if (args != null) {
            promoText = args.getString("promo_code_input");
            scrollIndex = args.getInt("auto_scroll", -1);
        }
        bonusListHolder.addHeaderFooter(inflater);
        bonusListHolder.refreshLayout.setOnRefreshListener(this::reloadBonuses);
        bonusListHolder.markListLoaded();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentNavigator navigator = activity instanceof FragmentNavigator ? (FragmentNavigator) activity : null;
            bonusContainer = new BonusCardContainer(activity, new PromoCodeHandler(), new ShareHandler(),
                    this, navigator, promoText, this);
            bonusContainer.attachTo(bonusListHolder.homeList);
            bonusListHolder.homeList.setAdapter(new SectionAdapter(activity));
        }
        return bonusListHolder.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so results never reach a stopped screen.
        providerGroup.getValue().getConfig().addListener(bonusListener, handler);
        refreshBonuses(dataCache);
    }

    @Override
    public void onStop() {
        super.onStop();
        providerGroup.getValue().getConfig().removeListener(bonusListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getDisposables().clear();
    }

    /**
     * With data already shown only the pull-to-refresh spinner runs; otherwise the progress
     * overlay is shown.
     */
    public final void refreshBonuses(boolean hasData) {
        if (bonusListHolder != null) {
            bonusListHolder.showLoading(hasData);
        }
        getDisposables().add(providerRegistry.getValue().getServices().fetchBonusList());
    }

    public final void reloadBonuses() {
        refreshBonuses(true);
    }

    public final void setLoading(boolean loading) {
        if (bonusListHolder == null) {
            return;
        }
        if (loading) {
            bonusListHolder.toggleLoading(true);
        } else {
            bonusListHolder.refreshLayout.setRefreshing(false);
            bonusListHolder.hideOverlays();
        }
    }

    /**
     * A surprise bonus action changes the bonuses, so they are loaded again.
     */
    @Override
    public void onAction() {
        refreshBonuses(true);
    }

    @Override
    public boolean isRefreshing() {
        return bonusListHolder != null && bonusListHolder.refreshLayout.isRefreshing();
    }

    @NonNull
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_layout;
    }

    /**
     * Actions of the poll game card.
     */
    @Override
    public void dispatchAction(@NonNull WidgetAction action) {
        FragmentActivity activity = getActivity();
        switch (action.getType()) {
            case SHARE_POLL: {
                Map<String, Object> params = action.getParams();
                Poll poll = (Poll) params.get("poll");
                getDisposables().add(Observable.fromCallable(() -> ImageUtils.getUriFromBitmap2(getContext(), (Bitmap) params.get("bitmap"), "pollgame_share.png"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PollShareConsumer(this, poll)::accept, new ErrorOrForwardConsumer(0, this)::accept));
                break;
            }
            case POLL_SHARE_RATING:
                showDelightDialog("daily_poll_voted", false);
                break;
            case SUGGEST_QUESTION: {
                String url = FirebaseHelper.create(PollingGameRC.class).getSuggestPollQuestionFormUrl();
                if (TextUtils.isEmpty(url)) {
                    url = "https://docs.google.com/forms/d/e/1FAIpQLSfc7yZ_IXIPLqJpWzitCMAnRDJt-SnhuU5a0DQrgJ0ft_PX8A/viewform";
                }
                if (activity != null) {
                    SelfCareUtils.openWebView(false, true, url, activity);
                }
                break;
            }
            case POLL_RESULTS:
                if (activity != null) {
                    SelfCareUtils.openWebView(false, true, "https://polls.example/past_results", activity);
                }
                break;
            default:
                break;
        }
    }
}
