/*
 * Declares Retrofit endpoints that fetch quilt pages as RxJava Observables. Through its companion,
 * it also supplies a Gson TypeAdapterFactory that picks concrete component and widget subclasses
 * from labels in the JSON. Four endpoints parse the body into QuiltResponse, while getQuiltPageRaw
 * hands back the untouched response. The factory has to be registered with the Gson that parses
 * these responses for the subclass mapping to apply. Every endpoint sends the VLI-Version and
 * VLI-Prefix headers. Some also add flags for app version or localisation.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.api

import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyDisclaimer
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.RTZOnboardingComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileActionIconRightComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileBottomStickyComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonTextComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileDropdownComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHeaderCenterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHtmlText
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageCheckBoxComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TilePromoComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileText
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileTextFieldComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TutorialCardComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.CarouselWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.PageNavWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.PageWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomHorizontalSticky
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomStickyWidget
import com.alsabex.selfcare.repo.network.RuntimeTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.Observable

interface VelriVelApi {

    /**
     * The page argument is URL-encoded by Retrofit into the path, and the body is parsed into
     * QuiltResponse.
     */
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    @GET("quilt/page/{page}")
    fun getQuiltPage(
        @Path("page") page: String
    ): Observable<QuiltResponse>

    /**
     * Fixed loyalty page; unlike the generic fetch it also sends Quilt_App_Version: true.
     */
    @GET("quilt/page/app-loyalty-v2")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun getLoyaltyPage(): Observable<QuiltResponse>

    /**
     * Same request as getQuiltPage, but it returns the Retrofit Response with the raw body, so the
     * caller can read status and headers and must parse the content itself.
     */
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    @GET("quilt/page/{page}")
    fun getQuiltPageRaw(
        @Path("page") page: String
    ): Observable<Response<ResponseBody>>

    /**
     * Besides the usual two headers, this request sends Quilt_Localize: true.
     */
    @Headers(
        "VLI-Version: v1",
        "VLI-Prefix: /api",
        "Quilt_Localize: true"
    )
    /**
     * Each entry of the map becomes a separate query parameter named by its key, so the caller
     * chooses the parameter names as well as the ids.
     */
    @GET("quilt/page/plan-renewal")
    fun getPlanRenewalPage(
        @QueryMap incentivePrepaidIds: Map<String, String>
    ): Observable<QuiltResponse>

    @Headers(
        "VLI-Version: v1",
        "VLI-Prefix: /api",
        "Quilt_Localize: true"
    )
    /**
     * With encoded = true Retrofit does not escape planIds, so the caller must pass an already
     * encoded string; reserved characters in it reach the server as written.
     */
    @GET("quilt/page/order-summary-details")
    fun getOrderSummaryDetails(
        @Query(value = "items", encoded = true) planIds: String
    ): Observable<QuiltResponse>

    /**
     * Gson asks this factory for every type it meets. It answers only for AbsComponent, AbsWidget
     * and LoyaltyProgress.Status, and returns null for everything else so Gson falls back to its
     * other factories.
     */
    companion object : TypeAdapterFactory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // Matching is on the exact raw class, so a request for a concrete subclass such as
            // TileText gets null here and is parsed by Gson's other adapters.
            val adapter: TypeAdapter<*>? = when (type.rawType) {
                AbsComponent::class.java -> {
                    // A new RuntimeTypeAdapterFactory is built and configured each time Gson asks
                    // for this type. Each registration ties one label to one subclass, e.g. an
                    // element labelled tile-button is read as TileButtonComponent.
                    RuntimeTypeAdapterFactory(AbsComponent::class.java).apply {
                        registerSubtype(LoyaltyProgress::class.java, "tile-progress-tracker")
                        registerSubtype(TutorialCardComponent::class.java, "tutorial-card-animated")
                        // The two tutorial labels map to different classes: tutorial-card-animated
                        // gives TutorialCardComponent and tutorial-card-static gives
                        // RTZOnboardingComponent.
                        registerSubtype(RTZOnboardingComponent::class.java, "tutorial-card-static")
                        registerSubtype(LoyaltyDisclaimer::class.java, "tile-disclaimer")
                        registerSubtype(TileRadioComponent::class.java, "tile-image-radio-expandable")
                        registerSubtype(TileImageCheckBoxComponent::class.java, "tile-image-text-checkboxed")
                        registerSubtype(TileButtonFooterComponent::class.java, "tile-button-footer-deeplinked")
                        registerSubtype(TileHorizontalComponent::class.java, "tile-horizontal")
                        registerSubtype(TileVerticalTitleComponent::class.java, "tile-vertical-title-subtitle")
                        registerSubtype(TileHorizontalTileComponent::class.java, "tile-horizontal-title-subtitle")
                        registerSubtype(TileOneLinerComponent::class.java, "tile-one-liner")
                        registerSubtype(TilePromoComponent::class.java, "tile-promo-code")
                        registerSubtype(TileImageComponent::class.java, "tile-image")
                        registerSubtype(TileElevatedCardImageComponent::class.java, "tile-elevated-card-image")
                        registerSubtype(TileElevatedCardDetailListComponent::class.java, "tile-elevated-card-detail-list")
                        registerSubtype(TileButtonTextComponent::class.java, "tile-button-text")
                        registerSubtype(TileActionIconRightComponent::class.java, "tile-action-icon-right")
                        registerSubtype(TileButtonComponent::class.java, "tile-button")
                        registerSubtype(TileBottomStickyComponent::class.java, "tile-bottom-sticky")
                        registerSubtype(TileHeaderCenterComponent::class.java, "tile-header-center")
                        registerSubtype(TileTextFieldComponent::class.java, "tile-text-field")
                        registerSubtype(TileDropdownComponent::class.java, "tile-dropdown")
                        registerSubtype(TileText::class.java, "tile-text")
                        registerSubtype(TileHtmlText::class.java, "tile-html-text")
                        registerSubtype(TileIconGrid::class.java, "tile-icon-grid")
                    }.create(gson, type)
                }
                AbsWidget::class.java -> {
                    // Widgets use a separate factory and label set, so similar labels stay apart:
                    // bottom-sticky here yields TileBottomStickyWidget, while tile-bottom-sticky
                    // in the component set yields TileBottomStickyComponent.
                    RuntimeTypeAdapterFactory(AbsWidget::class.java).apply {
                        registerSubtype(BorderedListWidget::class.java, "bordered-list")
                        registerSubtype(CarouselWidget::class.java, "carousel")
                        registerSubtype(PageWidget::class.java, "page")
                        registerSubtype(ListWidget::class.java, "list")
                        registerSubtype(TileBottomStickyWidget::class.java, "bottom-sticky")
                        registerSubtype(TileBottomHorizontalSticky::class.java, "tile-bottom-horizontal-sticky")
                        registerSubtype(PageNavWidget::class.java, "page-navigation-bar")
                    }.create(gson, type)
                }
                LoyaltyProgress.Status::class.java -> {
                    // Status is read and written by the adapter its own newTypeAdpter returns,
                    // instead of by Gson's reflective default.
                    LoyaltyProgress.Status.newTypeAdpter()
                }
                else -> null
            }
            // The unchecked cast is sound because each branch is chosen by the requested raw type
            // and builds its adapter for that type. A null result passes through unchanged, so
            // Gson keeps searching its other factories.
            return adapter as TypeAdapter<T>?
        }
    }

}
