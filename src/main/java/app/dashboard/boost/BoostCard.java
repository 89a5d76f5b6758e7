/*
 * Dashboard card that shows purchasable boosts in a small grid and the boost history in a larger
 * list. Its data comes from a BoostPageData, either given at construction or rebuilt from a
 * DashboardResponse in update(). Both paths copy the page data's boost and history lists into
 * fields, and refreshCards() rebuilds the views from those fields. inflateContent() must run
 * before refreshCards() or populateList(), because it creates the small and large view holders
 * they write to. While collapsed the grid shows at most three boosts, and the history list is
 * bound later by a posted BoostCardSetupRunnable that reads the same fields.
 */
package app.dashboard.boost;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse;
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel;
import com.alsabex.selfcare.data.local.application.UserGuide;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.help.BoostClickListener;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.ui.widget.CountDownRelativeLayout;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ValidationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics3.ActionListener;
import app.dashboard.views.SectionAdapter;
import compat.ContextColors;
import app.mapper.BoostCardMapper;
import app.boost.BoostListItem;
import app.boost.BoostPageData;
import app.boost.HistoryItem;
import app.prefs.UserPreferences;
import app.prefs.CredentialsPreferences;
import app.countdown.CountdownUpdateDelegate;
import analytics4.ShopTracker;

public final class BoostCard extends BaseCardView {
    /**
     * Receives boosts that have no action when their grid cell is tapped; see
     * BoostItemClickRunnable.
     */
    public final DashBoardApiViewModel viewModel;
    public final ShopTracker shopTracker;
    public BoostPageData boostPageData;
    public final ActionListener clickListener;
    /**
     * Decides whether the grid shows the countdown layout and supplies the remaining time it
     * starts from.
     */
    public final CountdownUpdateDelegate updateWaitTimer;
    /**
     * Replaced together with boostPageData in update(). The history list may be trimmed in place
     * by refreshCards(), which changes the page data's own list.
     */
    public List<BoostListItem> boostItems;
    public List<HistoryItem> historyItems;
    /**
     * Both view holders stay null until inflateContent() runs.
     */
    public SmallCardViews smallCard;
    public LargeCardViews largeCard;
    public String title;
    /**
     * Colour strings parsed with Color.parseColor in onBindHolder. They are filled from the page
     * data's footer and note only when a server heading exists.
     */
    public String titleTextColor;
    public String headerBackgroundColor;
    /**
     * Starts false. It is set to true by collapsed truncation, a shown autoboost disclaimer or
     * non-empty history, and no code in this class sets it back to false.
     */
    public boolean actionable;

    public BoostCard(Context context, final ShopTracker shopTracker, final BoostPageData boostPageData, final CountdownUpdateDelegate updateWaitTimer, final ActionListener clickListener, final DashBoardApiViewModel viewModel) {
        super(context);
        this.shopTracker = shopTracker;
        this.updateWaitTimer = updateWaitTimer;
        this.boostPageData = boostPageData;
        this.clickListener = clickListener;
        this.viewModel = viewModel;
        this.boostItems = boostPageData.boostItems;
        this.historyItems = boostPageData.historyItems;
        // The history size is stored under "boost_history_count" only when history exists, so a
        // null or empty list leaves any earlier count in place.
        if (!SelfCareUtils.isNullOrEmpty(this.historyItems)) {
            UserGuide userGuide = new UserGuide(AmApplication.Companion.getInstance());
            userGuide.putInt(this.historyItems.size(), "boost_history_count");
        }
    }

    @Override
    public final int getViewType() {
        return R.layout.dashboard_boost_card_list_layout;
    }

    @Override
    public final String getTitle() {
        // A server heading takes priority and also brings the title colour from footer and the
        // header background from note. Without a heading, a localized default title is chosen by
        // whether the account is a zero account.
        if (this.boostPageData.heading != null) {
            this.title = this.boostPageData.heading;
            this.titleTextColor = this.boostPageData.footer;
            this.headerBackgroundColor = this.boostPageData.note;
        } else {
            if (CredentialsPreferences.getInstance().isZeroAccount()) {
                this.title = this.context.getString(R.string.circleszero_dashboard_boost_title);
            } else {
                this.title = this.context.getString(R.string.dashboard_boost_title);
            }
        }
        return this.title;
    }

    @Override
    public final boolean usesCrossFade() {
        return false;
    }

    @Override
    public final boolean isActionable() {
        return this.actionable;
    }

    @Override
    public final void inflateContent(View view) {
        // The two view holders must be created before refreshCards(true), because refreshCards and
        // populateList write to both.
        bindActions();
        this.smallCard = new SmallCardViews(view.findViewById(R.id.small_cardview));
        this.largeCard = new LargeCardViews(view.findViewById(R.id.large_cardview));
        refreshCards(true);
        // The info icon is shown only when a tooltip action exists. The click handler re-reads
        // boostPageData at tap time, so if update() brings page data without a tooltip, tapping
        // does nothing.
        if (this.boostPageData.toolTip != null) {
            this.holder.infoIcon.setVisibility(View.VISIBLE);
        } else {
            this.holder.infoIcon.setVisibility(View.GONE);
        }
        this.holder.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (clickListener != null && boostPageData.toolTip != null) {
                    clickListener.onAction(boostPageData.toolTip.getAction(), null);
                }
            }
        });
    }

    @Override
    public final void onToggled() {
        // Rebuilds only the grid. Expanded, every boost is listed; collapsed, the list drops back
        // to the first three.
        populateList(this.collapsed);
    }

    /**
     * animate only changes the delay before the history list is bound: 1000 ms from
     * inflateContent(), 0 ms from update().
     */
    public final void refreshCards(boolean animate) {
        populateList(this.collapsed);
        // The disclaimer is shown only when subheading has text and the user's autoboost toggle is
        // checked. With text but the toggle off, it ends up hidden.
        boolean shouldShow = !ValidationUtils.isEmptyText(this.boostPageData.subheading);
        this.largeCard.disclaimer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (shouldShow && UserPreferences.getInstance().getAutoboostToggle().isChecked()) {
            this.actionable = true;
            this.largeCard.disclaimer.setText(this.boostPageData.subheading);
            this.largeCard.disclaimer.setVisibility(View.VISIBLE);
        } else {
            this.largeCard.disclaimer.setVisibility(View.GONE);
        }
        if (this.historyItems != null && this.historyItems.size() > 0) {
            this.actionable = true;
        }
        // Keep at most 45 history entries.
        if (this.historyItems != null && this.historyItems.size() > 45) {
            // Removing from the tail keeps the first 45 entries; for example, 50 entries lose the
            // last 5.
            while (this.historyItems.size() > 45) {
                this.historyItems.remove(this.historyItems.size() - 1);
            }
        }
        // The runnable reads historyItems when it runs, not now, so the trimmed list is what gets
        // bound.
        this.largeCard.root.postDelayed(new BoostCardSetupRunnable(this), animate ? 1000L : 0);
        List<String> campaignTags = this.boostPageData.tags;
        // Without tags the badge is hidden. With tags, only "boost_lottery" shows the play badge,
        // and other tags leave its visibility unchanged.
        if (campaignTags == null) {
            this.holder.labelBadge.setVisibility(View.GONE);
        } else {
            if (campaignTags.contains("boost_lottery")) {
                this.holder.labelBadge.setImageDrawable(ContextColors.Drawables.get(this.context, R.drawable.boost_play));
                this.holder.labelBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one grid entry per boost, each paired with its own BoostItemClickRunnable. It then
     * sets the empty view, the disabled overlay, the wait countdown and possibly the free-boost
     * tip.
     */
    public final void populateList(boolean isCollapsed) {
        Context context = BoostCard.this.context;
        Context appContext = context.getApplicationContext();
        new MutableLiveData<>();
        // The tip is due until "free_boost_tip" is true in the "user_guide" shared preferences;
        // mode 0 is private mode.
        boolean showFreeBoostTip = !appContext.getSharedPreferences("user_guide", 0).getBoolean("free_boost_tip", false);
        List<BoostItemEntry> data = new ArrayList<>();
        View tooltipTargetView = null;
        if (!SelfCareUtils.isNullOrEmpty(this.boostItems)) {
            boolean hasEnabledItems = false;
            for (BoostListItem item : this.boostItems) {
                // The overlay over the whole grid is shown only when no item is enabled. For
                // example, three disabled items show it, but one enabled item among them hides it.
                hasEnabledItems = hasEnabledItems || item.enabled;
                BoostItemClickRunnable clickRunnable = new BoostItemClickRunnable(this, item);
                data.add(new BoostItemEntry(item, clickRunnable));
            }
            this.smallCard.boostListOverlay.setVisibility(hasEnabledItems ? View.GONE : View.VISIBLE);
            // Three columns, matching the collapsed limit of three entries.
            this.smallCard.boostList.setLayoutManager(new GridLayoutManager(context, 3));
            // For example, five boosts while collapsed become a subList view of the first three,
            // and the card is marked actionable and its actions re-bound.
            if (isCollapsed && data.size() > 3) {
                this.actionable = true;
                bindActions();
                data = data.subList(0, 3);
            }
            this.updateWaitTimer.isWaiting();
            BoostItemAdapter boostItemAdapter = new BoostItemAdapter(this.shopTracker, data);
            this.smallCard.boostList.setAdapter(boostItemAdapter);
            if (showFreeBoostTip) {
                tooltipTargetView = boostItemAdapter.tooltipAnchor;
            }
        }

        // Tested on the field rather than on data, so the not-available message also shows when
        // boostItems is null.
        if (SelfCareUtils.isNullOrEmpty(this.boostItems)) {
            this.smallCard.emptyView.setVisibility(View.VISIBLE);
            this.smallCard.emptyView.setText(context.getString(R.string.boost_not_available_message));
        } else {
            this.smallCard.emptyView.setVisibility(View.GONE);
        }
        // While waiting, the countdown starts from the delegate's current remaining time each time
        // the grid is rebuilt.
        if (this.updateWaitTimer.isWaiting()) {
            this.smallCard.updateWaitLayout.startCountDown(this.updateWaitTimer.getRemainingWaitTime(), false);
            this.smallCard.updateWaitLayout.setVisibility(View.VISIBLE);
        } else {
            this.smallCard.updateWaitLayout.setVisibility(View.GONE);
        }
        // Posted 1300 ms later with a count of 0, so FreeBoostCountTipRunnable picks the singular
        // message.
        if (tooltipTargetView != null) {
            tooltipTargetView.postDelayed(new FreeBoostCountTipRunnable(this, 0, tooltipTargetView), 1300L);
        }
    }

    @Override
    public final void onBindHolder(ViewHolder holder) {
        // Colours are applied only when a server heading supplied them. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (this.titleTextColor != null) {
            holder.titleView.setTextColor(Color.parseColor(this.titleTextColor));
        }
        if (this.headerBackgroundColor != null) {
            holder.headerContainer.setBackgroundColor(Color.parseColor(this.headerBackgroundColor));
        }
    }

    /**
     * Views of the grid area, looked up once from the small card root.
     */
    public final class SmallCardViews {
        public final View root;
        public final CountDownRelativeLayout updateWaitLayout;
        public final RecyclerView boostList;
        public final FrameLayout boostListOverlay;
        public final TextView emptyView;

        public SmallCardViews(View smallCard) {
            this.root = smallCard;
            this.emptyView = (TextView) smallCard.findViewById(R.id.empty_view);
            this.boostList = (RecyclerView) smallCard.findViewById(R.id.dashboard_boost_card_list);
            this.boostListOverlay = (FrameLayout) smallCard.findViewById(R.id.dashboard_boost_card_list_overlay);
            this.updateWaitLayout = (CountDownRelativeLayout) smallCard.findViewById(R.id.update_wait_layout_container);
        }
    }

    /**
     * Views of the history area: the list that BoostCardSetupRunnable fills and the autoboost
     * disclaimer.
     */
    public final class LargeCardViews {
        public final ListView historyList;
        public final View root;
        public final TextView disclaimer;

        public LargeCardViews(View largeCard) {
            this.root = largeCard;
            this.historyList = (ListView) largeCard.findViewById(R.id.boost_history_list);
            this.disclaimer = (TextView) largeCard.findViewById(R.id.boost_disclaimer);
        }
    }

    /**
     * History adapter with one section per entry, in list order. A null or empty list adds no
     * sections.
     */
    public final class BoostListAdapterView extends SectionAdapter {
        public BoostListAdapterView(Context context, List<HistoryItem> items) {
            super(context);
            if (!SelfCareUtils.isNullOrEmpty(items)) {
                Iterator<HistoryItem> it = items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    HistoryItem historyItem = it.next();
                    addSection(new NotificationLaunchAction(context, historyItem));
                }
            }
        }

    }

    @Override
    public final void update(BaseDataModel data) {
        // Only a DashboardResponse is handled; any other model is ignored. The page data is
        // re-mapped and both lists replaced before refreshCards(false), so the rebuilt grid and
        // the zero-delay history post use the new data. inflateContent() must have run first.
        if (data instanceof DashboardResponse) {
            DashboardResponse response = (DashboardResponse) data;
            BoostPageData boostPageData = BoostCardMapper.INSTANCE.toBoostCard(response);
            this.boostPageData = boostPageData;
            this.boostItems = boostPageData.boostItems;
            this.historyItems = boostPageData.historyItems;
            this.bindActions();
            this.refreshCards(false);
        }
    }

    /**
     * Caches the subviews of one topup_item_holder cell.
     */
    public static final class BoostItemViewHolder extends RecyclerView.ViewHolder {
        public final View itemRoot;
        public final View buttonContainer;
        public final TextView titleButton;
        public final TextView subtitleView;
        public final TextView priceView;
        public final FrameLayout overlay;

        public BoostItemViewHolder(View topupItem) {
            super(topupItem);
            this.itemRoot = topupItem;
            this.buttonContainer = topupItem.findViewById(R.id.boost_data_btn_container);
            this.titleButton = topupItem.findViewById(R.id.boost_data_btn);
            this.subtitleView = topupItem.findViewById(R.id.boost_data_btn_subtitle);
            this.priceView = topupItem.findViewById(R.id.boost_price_text);
            this.overlay = topupItem.findViewById(R.id.topup_item_holder_overlay);
        }
    }

    /**
     * Pairs a boost with the click action populateList built for it.
     */
    public static final class BoostItemEntry {
        public final BoostListItem item;
        public final Runnable clickAction;

        public BoostItemEntry(BoostListItem data, BoostItemClickRunnable clickRunnable) {
            this.item = data;
            this.clickAction = clickRunnable;
        }
    }

    /**
     * Grid adapter over the list it is given, which may be a subList view of the list built in
     * populateList.
     */
    public static final class BoostItemAdapter extends RecyclerView.Adapter {
        public final List<BoostItemEntry> entries;
        public final ShopTracker tracker;
        public Context context;
        public TextView tooltipAnchor = null;

        public BoostItemAdapter(ShopTracker tracker, List<BoostItemEntry> data) {
            this.entries = data;
            this.tracker = tracker;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is captured from the parent here and reused in onBindViewHolder for
            // strings and colours.
            this.context = parent.getContext();
            View topupItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.topup_item_holder, parent, false);
            return new BoostItemViewHolder(topupItem);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final BoostListItem boostItem;
            Runnable clickRunnable;
            BoostItemViewHolder boostItemViewHolder = (BoostItemViewHolder) viewHolder;
            BoostItemEntry entry = this.entries.get(position);
            // A null entry, or an entry without an item, leaves the cell unbound.
            if (entry != null) {
                boostItem = entry.item;
                clickRunnable = entry.clickAction;
            } else {
                clickRunnable = null;
                boostItem = null;
            }
            if (boostItem != null) {
                boostItemViewHolder.itemRoot.setVisibility(View.VISIBLE);
                if (!SelfCareUtils.isNullOrEmpty(null)) {
                    this.tooltipAnchor = boostItemViewHolder.priceView;
                    throw null;
                }
                Context context = this.context;
                if (!SelfCareUtils.isNullOrEmpty(null)) {
                    throw null;
                }
                String type = boostItem.type;
                // Items whose type is "unlimited_data", trimmed and compared case-insensitively,
                // get the localized unlimited title; every other item shows boostItem.title.
                String title = (type != null && type.trim().equalsIgnoreCase("unlimited_data")) ?
                        context.getString(R.string.boost_unlimited_title) : CredentialsPreferences.getInstance().isZeroAccount() ?
                        boostItem.title : boostItem.title;

                boostItemViewHolder.titleButton.setText(title);
                boostItemViewHolder.titleButton.setTag(boostItem);
                String secondaryInfo = boostItem.subtitle;
                // A null subtitle counts as empty, which hides the subtitle view.
                if (secondaryInfo == null) {
                    secondaryInfo = "";
                }
                if (!TextUtils.isEmpty(secondaryInfo)) {
                    boostItemViewHolder.subtitleView.setText(secondaryInfo);
                    boostItemViewHolder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    boostItemViewHolder.subtitleView.setVisibility(View.GONE);
                }
                boostItemViewHolder.priceView.setText(boostItem.price);
                boostItemViewHolder.priceView.setTextColor(ContextColors.getColor(context, R.color.circlesText_02));
                // The listener wraps the click action together with the title view and the
                // tracker. It is set on the container, so the whole button area is tappable.
                if (clickRunnable != null) {
                    boostItemViewHolder.buttonContainer.setOnClickListener(new BoostClickListener(1, boostItemViewHolder.titleButton, tracker, clickRunnable));
                }
                // A disabled item gets a disabled container and a visible overlay over the cell.
                boolean enabled = boostItem.enabled;
                boostItemViewHolder.buttonContainer.setEnabled(enabled);
                boostItemViewHolder.overlay.setVisibility(enabled ? View.GONE : View.VISIBLE);
                return;
            }
        }

        @Override
        public final int getItemCount() {
            // A null list counts as zero items.
            return this.entries != null ? this.entries.size() : 0;
        }
    }
}
