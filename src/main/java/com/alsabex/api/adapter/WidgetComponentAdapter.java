package com.alsabex.api.adapter;

import com.alsabex.api.gson.QuiltTypeAdapterFactory;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid;
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.AddonTile;
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.ManageTile;
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TelcoDetail;
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TelcoDetailResponse;
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileElevatedCardListComponent;
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileHorizontalButtons;
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileProgressTracker;
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileRewardTracker;
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileStatusCard;
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileUserGrid;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.cards2.ActionTitleCard;
import app.cards2.BannerCard;
import app.cards2.ButtonCard;
import app.cards2.Card2;
import app.cards2.ColouredButtonCard;
import app.cards2.ColouredCard;
import app.cards2.ColorTitleCard;
import app.cards2.DescriptionCard;
import app.cards2.DescriptionLinkCard;
import app.cards2.DetailCard;
import app.cards2.DualTitleCard;
import app.cards2.ExpandableCard;
import app.cards2.GaugeCard;
import app.cards2.HeaderCard;
import app.cards2.HelpCard;
import app.cards2.HeroCard;
import app.cards2.IconCard;
import app.cards2.IconLinkCard;
import app.cards2.ImageActionCard;
import app.cards2.ImageActionCard2;
import app.cards2.ImageCard;
import app.cards2.ImageCard2;
import app.cards2.ImageIdCard;
import app.cards2.ImageLinkCard;
import app.cards2.ImageTitleCard;
import app.cards2.LabelCard;
import app.cards2.LinkCard;
import app.cards2.LottieCard;
import app.cards2.NavCard;
import app.cards2.NotificationCard;
import app.cards2.ProductCard;
import app.cards2.ProductImageCard;
import app.cards2.ProfileCard;
import app.cards2.ProgressCard;
import app.cards2.SectionCard;
import app.cards2.SizedImageCard;
import app.cards2.SubtitleCard;
import app.cards2.SubtitleCard2;
import app.cards2.SubtitleTextCard;
import app.cards2.TextCard;
import app.cards2.TileDataActionComponent;
import app.cards2.TileDetailsComponent;
import app.cards2.TileHelpToggleComponent;
import app.cards2.TileImageActionComponent;
import app.cards2.TileElevatedCardImageComponent;
import app.cards2.TileOptionsComponent;
import app.cards2.TileTitleComponent;
import app.cards2.TitleActionCard;
import app.cards2.TitleCard;
import app.cards2.TitleCard2;
import app.cards2.TitleCard3;
import app.cards2.TitleOnlyCard;
import app.cards2.TitledActionCard;

import app.components.ActionComponent;
import app.components.BackgroundComponent;
import app.components.BaseComponent;
import app.components.BottomStickyComponent;
import app.components.DividerComponent;
import app.components.FooterComponent;
import app.components.HeaderComponent;
import app.components.ListComponent;
import app.components.PaginationComponent;
import app.components.PlainComponent;
import app.components.ProgressComponent;
import app.components.SpacerComponent;
import app.components.StartIndexCarouselComponent;
import app.components.StartIndexComponent;
import app.components.TextComponent;
import app.components.TreasureCardComponent;
import app.components.TreasureComponent;

/**
 * Gson factory that picks the concrete class for BaseComponent and Card2 values from the "type"
 * string in each JSON object. The labels below are the wire contract. Renaming a class leaves
 * parsing unchanged, but editing a label breaks every payload that still uses the old string.
 * Class names do not follow the labels, so the mapping has to be read entry by entry.
 */
public final class WidgetComponentAdapter implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // The check is for exact identity, not assignability. A field declared as a concrete
        // subclass, for example PlainComponent, skips this polymorphic adapter and is handled by
        // whatever other adapter Gson finds for that class.
        if (rawType == BaseComponent.class) {
            // Each label should appear only once within a registry, so one string maps to one
            // class. The two registries are independent. That is why "scrollable-telco-detail"
            // here and "scrollable-telco-detail-item" in the Card2 table do not interfere.
            return QuiltTypeAdapterFactory.of(BaseComponent.class, "type")
                    .registerSubtype(PlainComponent.class, "addon-expandable")
                    .registerSubtype(BottomStickyComponent.class, "bottom-sticky")
                    .registerSubtype(TreasureComponent.class, "bottom-sticky-floating")
                    .registerSubtype(StartIndexComponent.class, "carousel-full")
                    .registerSubtype(StartIndexCarouselComponent.class, "carousel-full-paging")
                    .registerSubtype(SpacerComponent.class, "carousel-medium")
                    .registerSubtype(DividerComponent.class, "grid-max-four")
                    .registerSubtype(BackgroundComponent.class, "grid-max-two")
                    .registerSubtype(HeaderComponent.class, "grid-max-two-expandable")
                    .registerSubtype(FooterComponent.class, "notification-banner")
                    .registerSubtype(ListComponent.class, "page-navigation-bar")
                    .registerSubtype(ActionComponent.class, "list")
                    .registerSubtype(TreasureCardComponent.class, "right-bottom-floating")
                    .registerSubtype(TextComponent.class, "roaming-card-base")
                    .registerSubtype(PaginationComponent.class, "scrollable-telco-detail")
                    .registerSubtype(ProgressComponent.class, "user-base-card").create(gson, typeToken);
        }
        // Returning null is the Gson signal that this factory does not handle the type, so Gson
        // moves on to the next registered factory.
        if (rawType != Card2.class) {
            return null;
        }
        // Card2 registry. It also includes classes from other packages, such as AddonTile and
        // TelcoDetail, and these are matched only through their labels. Gson caches the adapter it
        // gets for each type token, so this chain is normally built once per Gson instance, not
        // once per parse. Adding a new card kind means adding one registerSubtype line here with a
        // label that no other entry uses.
        return QuiltTypeAdapterFactory.of(Card2.class, "type")
                .registerSubtype(HeaderCard.class, "addon-disclaimer")
                .registerSubtype(SectionCard.class, "addon-section")
                .registerSubtype(AddonTile.class, "addon-tile")
                .registerSubtype(NotificationCard.class, "floating-button")
                .registerSubtype(ColorTitleCard.class, "legend")
                .registerSubtype(ManageTile.class, "manage-tile")
                .registerSubtype(TelcoDetailResponse.class, "plan-detail")
                .registerSubtype(TextCard.class, "plan-header")
                .registerSubtype(ImageActionCard2.class, "scrollable-telco-detail-item")
                .registerSubtype(ExpandableCard.class, "section-expander")
                .registerSubtype(ImageTitleCard.class, "section-explore")
                .registerSubtype(TelcoDetail.class, "telco-detail")
                .registerSubtype(IconCard.class, "tile-action-icon-right")
                .registerSubtype(HelpCard.class, "tile-address")
                .registerSubtype(ImageIdCard.class, "tile-banner")
                .registerSubtype(HeroCard.class, "tile-button")
                .registerSubtype(BannerCard.class, "tile-button-destructive")
                .registerSubtype(ActionTitleCard.class, "tile-button-secondary")
                .registerSubtype(TitleActionCard.class, "tile-button-secondary-destructive")
                .registerSubtype(TitleOnlyCard.class, "tile-button-text")
                .registerSubtype((Class) LabelCard.class, "tile-card-nav-right")
                .registerSubtype(NavCard.class, "tile-credit-card")
                .registerSubtype(TileTitleComponent.class, "tile-disclaimer-left")
                .registerSubtype((Class) TileOptionsComponent.class, "tile-dropdown-search")
                .registerSubtype(TileDetailsComponent.class, "tile-elevated-card-detail-list")
                .registerSubtype(TileElevatedCardImageComponent.class, "tile-elevated-card-image")
                .registerSubtype((Class) TileElevatedCardListComponent.class, "tile-elevated-card-details")
                .registerSubtype(TitleCard3.class, "tile-elevated-card-text")
                .registerSubtype(DualTitleCard.class, "tile-text-grid")
                .registerSubtype(TitleCard.class, "tile-header-center")
                .registerSubtype(TileHorizontalButtons.class, "tile-horizontal-buttons")
                .registerSubtype(SubtitleCard.class, "tile-html-text")
                .registerSubtype((Class) TileIconGrid.class, "tile-icon-grid")
                .registerSubtype(ImageActionCard.class, "tile-image")
                .registerSubtype(ImageCard.class, "tile-image-center")
                .registerSubtype((Class) SizedImageCard.class, "tile-image-downloadable")
                .registerSubtype(LottieCard.class, "tile-image-lottie")
                .registerSubtype(ImageLinkCard.class, "tile-image-padding")
                .registerSubtype(TitledActionCard.class, "tile-nav-right")
                .registerSubtype(ButtonCard.class, "tile-nav-right-elevated-card")
                .registerSubtype(ColouredButtonCard.class, "tile-notification")
                .registerSubtype(ColouredCard.class, "tile-notification-banner")
                .registerSubtype(ProductCard.class, "tile-product-banner")
                .registerSubtype(ProductImageCard.class, "tile-product-header")
                .registerSubtype(DescriptionCard.class, "tile-product-info-vertical-v2")
                .registerSubtype(TileProgressTracker.class, "tile-progress-tracker")
                .registerSubtype(TileRewardTracker.class, "tile-reward-tracker")
                .registerSubtype(TileStatusCard.class, "tile-status-card")
                .registerSubtype(ProfileCard.class, "tile-telco-profile")
                .registerSubtype(TitleCard2.class, "tile-text")
                .registerSubtype(LinkCard.class, "tile-text-center")
                .registerSubtype(IconLinkCard.class, "tile-text-center-with-icon")
                .registerSubtype(DescriptionLinkCard.class, "tile-text-leading-revamp")
                .registerSubtype(SubtitleCard2.class, "tile-text-nav-right-revamp")
                .registerSubtype(SubtitleTextCard.class, "tile-text-stack-revamp")
                .registerSubtype(TileDataActionComponent.class, "tile-toggle-right")
                .registerSubtype(TileHelpToggleComponent.class, "tile-toggle-right-help")
                .registerSubtype(TileUserGrid.class, "tile-user-grid")
                .registerSubtype(TileImageActionComponent.class, "tile-product-info-vertical")
                .registerSubtype(GaugeCard.class, "user-base-card-usage")
                .registerSubtype(ImageCard2.class, "user-roaming-card-default")
                .registerSubtype(DetailCard.class, "user-roaming-card-usage")
                .registerSubtype(ProgressCard.class, "user-shopback-info-card").create(gson, typeToken);
    }
}
