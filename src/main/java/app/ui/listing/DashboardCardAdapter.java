/*
 * Binds a list of dashboard items into image cards in a RecyclerView. Each item of type "card"
 * gets its background loaded with Glide and a BannerClickListener carrying its popup image URL,
 * Android app link, title and position. Items of other types get a cleared cell with no click
 * handler. The adapter is also the link listener for the image dialogs those listeners open, and
 * it shares its context, deep-link container and tracker with them.
 */
package app.ui.listing;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics4.AnalyticsTracker;
import app.links.DashboardItem;
import app.links.LinkTargets;
import app.links.PlatformLinks;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.GlideUtils;
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager;
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser;
import com.alsabex.selfcare.ui.dialog.ImageDialog;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class DashboardCardAdapter extends RecyclerView.Adapter implements ImageDialog.LinkListener {
    public final Context context;
    public final AnalyticsTracker eventListener;
    /**
     * Set only when the context implements DeeplinkContainer; otherwise null is passed on to
     * DeeplinkParser.
     */
    public DeeplinkManager.DeeplinkContainer deeplinkManager = null;
    /**
     * Starts as an empty list, so the adapter reports zero items until this public list is
     * replaced.
     */
    public List<DashboardItem> items = Collections.emptyList();

    public DashboardCardAdapter(Context context, AnalyticsTracker eventListener) {
        this.context = context;
        this.eventListener = eventListener;
        if (context instanceof DeeplinkManager.DeeplinkContainer) {
            this.deeplinkManager = (DeeplinkManager.DeeplinkContainer) context;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, which is why onBindViewHolder can cast any
        // holder to CardViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ez_link_dashboard_card_deeplinked, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public final void onLinkClick(String link, String text) {
        // Uses the application context rather than the adapter's own context.
        DeeplinkParser.handleUrl(AmApplication.Companion.getContext(), this.deeplinkManager, link, null);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DashboardItem item = this.items.get(position);
        // A null entry is skipped, so the recycled view keeps whatever its previous binding set.
        if (item != null) {
            String type = item.getType();
            // A missing type counts as a card, and the match ignores case; other types leave the
            // cell empty.
            if (type == null) {
                type = "card";
            }
            if (type.equalsIgnoreCase("card")) {
                PlatformLinks deeplink = item.getDeeplink();
                // A missing deeplink, Android target or app link all end as an empty string, which
                // the click listener treats as no URL.
                LinkTargets androidTargets = deeplink != null ? deeplink.getAndroid() : null;
                String appLink = androidTargets != null ? androidTargets.getAppLink() : null;
                if (appLink == null) {
                    appLink = "";
                }
                String title = item.getTitle() != null ? item.getTitle() : "";
                String background = item.getBackgroundUrl();
                String modalUrl = item.getPopupImageUrl();
                // A blank background URL shows a fixed drawable. Otherwise Glide loads the URL
                // with a white placeholder and corners rounded by 8 dp converted to pixels, for
                // example 16 px at density 2.
                if (!SelfCareUtils.isBlank(background)) {
                    CardViewHolder card = (CardViewHolder) holder;
                    GlideUtils.getViewRequestManager(card.backgroundImage).load(Uri.parse(background)).placeholder(R.drawable.white_bg).apply(new RequestOptions().transform(new RoundedCorners(ViewUtils.dpToPx(this.context, 8.0f)))).into(card.backgroundImage);
                } else {
                    ((CardViewHolder) holder).backgroundImage.setImageResource(R.drawable.custom_data_usage_indicator_enabled);
                }
                // modalUrl becomes the listener's message, so a card with a popup image opens the
                // dialog instead of navigating.
                holder.itemView.setOnClickListener(new BannerClickListener(this, modalUrl, appLink, title, position));
            } else {
                CardViewHolder card = (CardViewHolder) holder;
                // Clearing the Glide request stops a pending load from an earlier card from
                // landing in this recycled view.
                GlideUtils.getViewRequestManager(card.backgroundImage).clear(card.backgroundImage);
                card.backgroundImage.setImageDrawable(null);
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final class CardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView backgroundImage;

        public CardViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once, when the holder is created, and reused on every
            // bind.
            this.backgroundImage = (ImageView) itemView.findViewById(R.id.deeplinked_ez_link_bg_container);
        }
    }
}
