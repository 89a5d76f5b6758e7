package app.dashboard.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.repository.AccountRepository;
import com.alsabex.selfcare.dashboard.telco.view.CallbackAdapter;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.DashboardDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.UnitFormatter;

import java.util.ArrayList;
import java.util.List;

import analytics4.ShopTracker;
import instrumentation2.ClickStreamTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Dashboard card listing the boost add-ons the user can buy. The list is loaded from the boost
 * repository when the card is inflated and again after a boost is bought; tapping a boost opens
 * its purchase dialog.
 */
public final class BoostDashboardCard extends BaseCardView {
    public DashboardDataModel dashboardData;
    public final CommonActionDialog.ActionCallback actionListener;
    public final ShopTracker shopTracker;
    public final AccountRepository boostRepository;
    public final CallbackAdapter delightCallback;
    public final CompositeDisposable compositeDisposable;
    public final BoostNavigator boostNavigator = new BoostNavigator();
    public final List<BoostAddonModel> boosts = new ArrayList<>();
    /** The boost whose purchase dialog was opened last. */
    public BoostAddonModel selectedBoost;
    /** Runs once a boost was bought: the list is loaded again. */
    public final Runnable boostAddedRunnable = new Runnable() {
        @Override
        public void run() {
            loadBoosts();
        }
    };
    private RecyclerView boostList;
    private TextView emptyView;

    public BoostDashboardCard(Context context, DashboardDataModel dashboardData, CommonActionDialog.ActionCallback actionListener, ShopTracker shopTracker, AccountRepository boostRepository, CallbackAdapter delightCallback, CompositeDisposable compositeDisposable) {
        super(context);
        this.dashboardData = dashboardData;
        this.actionListener = actionListener;
        this.shopTracker = shopTracker;
        this.boostRepository = boostRepository;
        this.delightCallback = delightCallback;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public int getViewType() {
        return R.layout.dashboard_boost_card_list_layout;
    }

    @Override
    public String getTitle() {
        return this.context.getString(R.string.circleszero_dashboard_boost_title);
    }

    @Override
    public boolean isActionable() {
        return false;
    }

    @Override
    public void inflateContent(View view) {
        this.emptyView = (TextView) view.findViewById(R.id.empty_view);
        this.boostList = (RecyclerView) view.findViewById(R.id.dashboard_boost_card_list);
        this.boostList.setLayoutManager(new GridLayoutManager(this.context, 3));
        this.boostList.setAdapter(new BoostAdapter());
        showBoosts();
        loadBoosts();
    }

    @Override
    public void update(BaseDataModel data) {
        if (data instanceof DashboardDataModel) {
            this.dashboardData = (DashboardDataModel) data;
            loadBoosts();
        }
    }

    /** Fetches the boosts on offer and shows them; a failed fetch keeps the list shown before. */
    public void loadBoosts() {
        this.compositeDisposable.add(this.boostRepository.boostAddonGet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    this.boosts.clear();
                    if (response.addons != null) {
                        this.boosts.addAll(response.addons);
                    }
                    showBoosts();
                }, error -> showBoosts()));
    }

    private void showBoosts() {
        if (this.boostList == null) {
            return;
        }
        this.boostList.getAdapter().notifyDataSetChanged();
        boolean empty = this.boosts.isEmpty();
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            this.emptyView.setText(this.context.getString(R.string.boost_not_available_message));
        }
    }

    /** Records clicks on the card's boosts. */
    public static final class BoostTracker {
        public void trackClick(String name, String identifierType, Object extras) {
            ClickStreamTracker.track(name != null ? name : "", ViewIdentifierType.valueOf(identifierType), null, UserAction.click, null, extras);
        }
    }

    /** Gives the tracker the card's boost actions report to. */
    public static final class BoostNavigator {
        private final BoostTracker tracker = new BoostTracker();

        public BoostTracker getTracker() {
            return this.tracker;
        }
    }

    private static final class BoostViewHolder extends RecyclerView.ViewHolder {
        final View buttonContainer;
        final TextView titleView;
        final TextView subtitleView;
        final TextView priceView;
        final View overlay;

        BoostViewHolder(View itemView) {
            super(itemView);
            this.buttonContainer = itemView.findViewById(R.id.boost_data_btn_container);
            this.titleView = (TextView) itemView.findViewById(R.id.boost_data_btn);
            this.subtitleView = (TextView) itemView.findViewById(R.id.boost_data_btn_subtitle);
            this.priceView = (TextView) itemView.findViewById(R.id.boost_price_text);
            this.overlay = itemView.findViewById(R.id.topup_item_holder_overlay);
        }
    }

    private final class BoostAdapter extends RecyclerView.Adapter<BoostViewHolder> {
        @Override
        public BoostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.topup_item_holder, parent, false);
            return new BoostViewHolder(item);
        }

        @Override
        public void onBindViewHolder(BoostViewHolder holder, int position) {
            BoostAddonModel boost = boosts.get(position);
            holder.titleView.setText(boost.getName());
            String subtitle = boost.getSecondaryDescription();
            holder.subtitleView.setText(subtitle);
            holder.subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
            holder.priceView.setText(boost.isPayWithPoints() ? boost.getPointsPrice() : UnitFormatter.formatSignedPrice(boost.getPrice(), true));
            boolean enabled = !boost.isDisabled();
            holder.buttonContainer.setEnabled(enabled);
            holder.overlay.setVisibility(enabled ? View.GONE : View.VISIBLE);
            holder.buttonContainer.setOnClickListener(enabled ? v -> new BoostAddonRunnable(BoostDashboardCard.this, boost).run() : null);
        }

        @Override
        public int getItemCount() {
            return boosts.size();
        }
    }
}
