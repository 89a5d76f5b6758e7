package com.alsabex.selfcare.ui.dashboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.dashboard.handlers.BannerClickListener
import app.dashboard.handlers.GlideImageListener
import app.input.CardClickListener
import com.alsabex.api.model.account.GameBannerModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.DashboardDataModel
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.bumptech.glide.Glide

/**
 * Dashboard card with the game banner: a tap opens the banner's deeplink or full-screen image,
 * and the close button, like a banner image that fails to load, removes the card through
 * [loadListener].
 */
class DashboardFragment2(
        context: Context,
        private var gameBannerModel: GameBannerModel?,
        @JvmField val loadListener: CardClickListener?)
    : BaseCardView(context) {

    private lateinit var bannerView: ImageView

    /** The screen a banner deeplink navigates in: the hosting activity, when it is one. */
    val mDeeplinkContainer: DeeplinkManager.DeeplinkContainer?
        get() = context as? DeeplinkManager.DeeplinkContainer

    override fun getTitle(): String = ""

    override fun hidesHeader(): Boolean = true

    override fun getViewType(): Int = R.layout.dashboard_game_banner_card

    override fun isActionable(): Boolean = false

    override fun inflateContent(view: View) {
        bannerView = view.findViewById(R.id.dashboard_game_banner_image)
        view.findViewById<View>(R.id.dashboard_game_banner_close).setOnClickListener {
            loadListener?.onCardClick()
        }
        bindModel()
    }

    /** Takes the game banner of a new dashboard model; any other model keeps the current one. */
    override fun update(dataModel: BaseDataModel?) {
        (dataModel as? DashboardDataModel)?.mProfileModel?.gameBannerModel?.let {
            gameBannerModel = it
        }
        if (::bannerView.isInitialized) {
            bindModel()
        }
    }

    private fun bindModel() {
        val model = gameBannerModel ?: return
        Glide.with(context)
                .load(model.bannerUrl)
                .listener(GlideImageListener(this))
                .into(bannerView)
        bannerView.setOnClickListener(BannerClickListener(this, model.bannerDeeplink, model.fullscreenUrl))
    }
}
