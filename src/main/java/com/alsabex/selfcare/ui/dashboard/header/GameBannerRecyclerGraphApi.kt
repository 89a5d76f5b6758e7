/*
 * Shows a horizontally paging carousel of dashboard banners with a page indicator, click routing
 * and view analytics. inflateContent must run first: it builds the RecyclerView, adapter,
 * indicator and scroll listener, and reports the first banner. update later refills the adapter's
 * list in place. Both paths pass banners through buildBannerItems, which may prepend a generated
 * banner, and then call updateIndicator. clickListener sends a tap to the passport flow, the
 * action listener, the callback dispatcher or an in-app web view, while ScrollListener reports
 * each banner that a scroll settles on.
 */
package com.alsabex.selfcare.ui.dashboard.header

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.compose.ui.graphics.h2_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.analytics4.AnalyticsTracker
import app.callback.CallbackHandler
import app.decor.IndicatorDecoration
import app.sphere.tracking.PassportTracker
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BannerItem
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.TopCardsSummary
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import navigation.FragmentNavigator

/**
 * The constructor values are kept as properties so that inflateContent, clickListener and
 * ScrollListener can reach the navigator, the action listener, the image loader and both trackers.
 */
class GameBannerRecyclerGraphApi(context: Context, imageListener: h2_2, val  bannerItems: kotlin.collections.List<BannerItem>, val menuController: FragmentNavigator, val mIActionTypeController: ActionListener, val glide: CircleRequestManager, val passportInstrumentation: PassportTracker
                                 , val dashboardInstrumentation: AnalyticsTracker

) : BaseCardView(context) {
    /**
     * Set in inflateContent; reading it or the two properties below earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gameBanner: RecyclerView
    lateinit var pageIndicator: IndicatorDecoration
    lateinit var gameAdapter: GameBannerAdapter
    val bannerContext = context


    /**
     * Built on first access, which is the first buildBannerItems call, and reused after that.
     */
    val sphereRemoteConfig by lazy { FirebaseHelper.create(SphereRC::class.java) }

    override fun getViewType(): Int {
        return R.layout.game_banner_recycler
    }

    /**
     * Needs onLayoutAttached to have run first, because gameAdapter and gameBanner are lateinit.
     * Click and scroll lookups use the adapter's items, so they see this list.
     */
    override fun update(viewModel: BaseDataModel) {
        // Other model types, and a null or empty banner list, leave the current items and
        // indicator untouched.
        if (viewModel is TopCardsSummary) {
            val banners = viewModel.banners
            if (!banners.isNullOrEmpty()) {
                val bannerItemList2 = buildBannerItems(banners)
                val adapterItems = gameAdapter.items
                adapterItems.clear()
                adapterItems.addAll(bannerItemList2)
                gameAdapter.notifyDataSetChanged()
                // The indicator follows the new count, including any prepended banner.
                updateIndicator(bannerItemList2.size)
            }
        }
    }

    override fun getTitle(): String {
        return ""
    }

    override fun hidesHeader(): Boolean {
        return true
    }

    override fun isActionable(): Boolean {
        return false
    }

    override fun inflateContent(view: View) {
        // Only a CardView container gets the background colour and the side margins; its width
        // fills the parent and its height wraps the banner.
        if (holder.baseContainer is CardView) {
            val card = holder.baseContainer as CardView
            card.setCardBackgroundColor(view.resources.getColor(R.color.circlesBG_01))
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.marginStart =  card.resources.getDimensionPixelSize(R.dimen.mp_standard)
            params.marginEnd = card.resources.getDimensionPixelSize(R.dimen.mp_standard)
            card.layoutParams = params
        }

        gameBanner = view.findViewById(R.id.game_banner)
        gameBanner.layoutManager = LinearLayoutManager(bannerContext, LinearLayoutManager.HORIZONTAL, false)
        // PagerSnapHelper settles each drag or fling on a single banner instead of stopping part
        // way between two.
        val snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        snapHelper.attachToRecyclerView(gameBanner)

        // Constructor banners go through the same builder as update, so the optional generated
        // banner also appears on first inflation.
        val tmpData = buildBannerItems(bannerItems)

        // The lambda reads gameAdapter.items only when a click happens, so it can be created
        // before gameAdapter is assigned and always indexes the adapter's current list.
        val clickListenerExternal: (BannerItem) -> Unit = { clickListener(gameAdapter.items, it) }

        // The adapter gets a copy of tmpData, so later edits to the adapter's list leave tmpData
        // unchanged.
        gameAdapter =
            GameBannerAdapter(ArrayList(tmpData), glide, clickListenerExternal)
        // Created before updateIndicator, which adds or removes it and would otherwise read an
        // uninitialised property.
        pageIndicator = IndicatorDecoration(bannerContext)
        gameBanner.adapter = gameAdapter
        updateIndicator(tmpData.size)

        //trigger first view
        val drpIds = ArrayList<String>().apply {
            add("8142451b-9efc-4507-880f-e598917dde29")
        }
        // ScrollListener reports only after a scroll settles, so the first banner is reported here
        // at position 0; a null deepLink or id is sent as an empty string.
        if (tmpData.isNotEmpty()) {
            val item = tmpData[0]
            val displayText = item.deepLink ?: ""
            val id = item.id ?: ""
            dashboardInstrumentation.trackEvent(displayText, 0, id, false)
        }

        // Registered last, once gameAdapter exists, so the list it holds is the one that update
        // refills.
        gameBanner.addOnScrollListener(ScrollListener(gameAdapter.items, this))

    }

    /**
     * Finds the clicked item in the list passed in by equals; an item that is not found (index -1)
     * is ignored.
     */
    private fun clickListener(tmpData: List<BannerItem>, item: BannerItem) {

        val indexOf = tmpData.indexOf(item)
        if (indexOf > -1) {
            // The purchase position is one-based: tapping the third banner gives indexOf 2 and
            // index 3, unlike the zero-based position that ScrollListener reports.
            val index = indexOf + 1
            val id =
                item.id ?: ""
            val deepLink = item.deepLink ?: ""
            val isSph001 = id == "SPH001"
            // Handle Sph001 clicks
            if (isSph001) {
                // SPH001 banners open the passport flow through menuController with next set to
                // passport and skip the purchase tracking below.
                passportInstrumentation.trackDashboardEntryClicked()
                val next = Bundle()
                next.putString("next", "passport")
                menuController.createFragment(12000,  next,  false)
            } else {
                // Every other banner is tracked before any navigation, even one with neither an
                // action nor a usable deep link.
                dashboardInstrumentation.trackPurchase(index, deepLink, id, "", false)
                // A non-null action takes precedence, and the deep link is then ignored.
                if (item.action != null) {
                    val action = item.action
                    if (action != null) {
                        mIActionTypeController.onAction(action, null)
                    }
                } else {
                    if (!TextUtils.isEmpty(deepLink)) {
                        // Links containing .app.link go to the callback dispatcher; otherwise only
                        // a valid https URL opens WebViewActivity under the x-url extra, and
                        // anything else, such as an http link, does nothing.
                        if (deepLink.contains(".app.link")) {
                            CallbackHandler.Dispatcher.dispatchEvent(
                                menuController,
                                deepLink,
                                ""
                            )
                        } else if (URLUtil.isHttpsUrl(deepLink) && URLUtil.isValidUrl(
                                deepLink
                            )
                        ) {
                            val intent = Intent(bannerContext, WebViewActivity::class.java)
                            intent.putExtra("x-url", deepLink)
                            bannerContext.startActivity(intent)
                        }
                    }
                }
            }

        }
    }

    fun updateIndicator(size:Int){
        // Shows the indicator only for two or more banners: a size of 0 or 1 removes it and a size
        // of 3 adds it. Presence is judged by the total decoration count, so the indicator is
        // added only when the RecyclerView has no decoration at all.
        gameBanner.invalidateItemDecorations()
        //show or hide indicator decoration
        if (size <= 1 ){
            if (gameBanner.itemDecorationCount > 0){
                gameBanner.removeItemDecoration(pageIndicator)
            }
        }else{
            if (gameBanner.itemDecorationCount == 0){
                gameBanner.addItemDecoration(pageIndicator)
            }

        }
    }

    fun buildBannerItems(items: List<BannerItem>): ArrayList<BannerItem> {
        // Builds a new list, so the caller's list is never modified.
        val bannerItems = ArrayList<BannerItem>()
        bannerItems.addAll(items)
        val featureFlags = FeatureFlags.getInstance()
        val sphereRC = sphereRemoteConfig
        // When either the remote config or the feature flag enables the sphere tab, a generated
        // banner goes to index 0, so two input banners become three and the originals move to
        // positions 1 and 2.
        if (sphereRC.isSphereTabEnabled || featureFlags.sphereTabEnabled()) {
            val item = BannerItem()
            item.setSphereId()
            item.setPassportBannerImage()
            item.setSphereDeepLink()
            bannerItems.add(0, item)
        }
        return bannerItems
    }

    /**
     * Reports a view event each time scrolling comes to rest, using the first visible position as
     * a zero-based index into the list it was given.
     */
    class ScrollListener : RecyclerView.OnScrollListener {
        private val items :List<BannerItem>
        private val api:GameBannerRecyclerGraphApi
        constructor(list: List<BannerItem>, api:GameBannerRecyclerGraphApi){
            items = list //copy reference
            this.api = api
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast relies on the LinearLayoutManager set in inflateContent; any other
                // layout manager would throw ClassCastException.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstVisibleItemPosition()
                // This skips -1, meaning no visible item, and any position past the adapter's
                // current items.
                if (position != -1 && position < items.size) {
                    val item = items[position]
                    val displatText =
                        item.deepLink ?: ""
                    val id =
                        item.id ?: ""
                    api.dashboardInstrumentation.trackEvent(displatText, position, id, false)
                }
            }
        }
    }
}
