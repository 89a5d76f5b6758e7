/*
 * Shows a promotion banner dialog whose content comes from a DashBoardViewModel kept in this
 * fragment's own view model store. Once the activity is created, the view model is asked for the
 * banner, and the promotionBanner observer fills the texts, loads the icon with Glide and wires
 * the share button. A share tap asks the view model for the banner image, and the bannerImage
 * observer turns the bitmap into a uri, hands it to the Instagram share, and then closes the
 * dialog. onStart sizes the window to 90% of the screen width on a transparent background.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.analytics4.AnalyticsTracker
import app.clicklisteners.BaseDialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.util.ImageUtils
import com.alsabex.selfcare.util.htmlToSpanned
import org.koin.android.ext.android.inject
import app.util.AndroidUtils

class PromotionDialogFragment : BaseDialogFragment() {

    var viewModel: DashBoardViewModel? = null
    /**
     * The repository is resolved through Koin as soon as the fragment object is built, so the
     * factory is ready before onActivityCreated needs it.
     */
    private val viewModelFactory = DashBoardViewModel.Factory(inject<DashboardRepository>().value)
    val lazyTracker: Lazy<AnalyticsTracker> = inject()

    companion object {
        fun newInstance(
        ): PromotionDialogFragment {
            return PromotionDialogFragment()
        }
    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Because the provider uses this fragment's own viewModelStore, the view model and its
        // pending loads last only as long as this dialog fragment.
        val model = ViewModelProvider(viewModelStore, viewModelFactory).get(DashBoardViewModel::class.java)
        viewModel = model
        model.loadPromotionBanner()


        // The skip listener is set before any banner arrives, so the dialog can be closed even if
        // loading never finishes.
        dialog?.findViewById<TextView>(R.id.tvSkip)?.setOnClickListener { dialog?.dismiss() }


        // Each banner emission rebinds every view, so a later emission replaces the texts, the
        // share listener and the icon.
        viewModel?.promotionBanner?.observe(this, Observer { banner ->

            dialog?.findViewById<TextView>(R.id.tvSkip)?.text = banner.skipButtonTitle?.htmlToSpanned()
            dialog?.findViewById<TextView>(R.id.btnShare)?.run {
                this.text = banner.actionButton?.title
                this.setOnClickListener {
                    // The dialog stays until the image arrives: dismissing it would clear this
                    // fragment's view model and its download. The bannerImage observer shares the
                    // image through activity?.let and then dismisses the dialog. With no image to
                    // load, the dialog closes at once.
                    if (banner.iconUrl.isNullOrEmpty()) dialog?.dismiss()
                    viewModel?.loadBannerImage(banner.iconUrl)
                }
            }

            dialog?.findViewById<TextView>(R.id.tvTitle)?.text = banner.title
            dialog?.findViewById<TextView>(R.id.tvSubTitle)?.text = banner.subtitle
            // The skip title and the description are rendered from HTML, while the title, subtitle
            // and button title are set as plain text.
            dialog?.findViewById<TextView>(R.id.tvDesc)?.text = banner.descriptionHtml?.htmlToSpanned()

            dialog?.findViewById<ImageView>(R.id.ivPromotion)?.run {
                // shared request options, created on first use
                (Glide.with(this) as CircleRequestManager).load(banner.iconUrl)
                    .apply(com.bumptech.glide.request.RequestOptions.centerInsideTransform().placeholder(R.drawable.ic_validity_blue).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .into(this)
            }


        })

        viewModel?.bannerImage?.observe(this, Observer { bitmap ->

            try {
                // If no uri comes back, nothing is shared, but the dialog is still dismissed
                // below.
                val uri = ImageUtils.getUriFromBitmap2(activity, bitmap, "bd_ig_share_code")
                if (uri != null) {
                    activity?.let {
                        AndroidUtils.shareToInstagram(it, uri)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                // ActivityNotFoundException means no app could take the share, so the user sees a
                // toast instead.
                activity?.let {
                    AndroidUtils.showToastResource(
                        R.string.instagram_not_installed_general,
                        it
                    )
                }
            }
            // Runs after a share, after a null uri, and after a caught ActivityNotFoundException
            // alike, closing the dialog once the image step ends.
            dialog?.dismiss()

        })


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.promotion_banner_dialog, container, false)
    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // With a screen 1080 px wide, the dialog becomes 972 px wide and as tall as its
            // content.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.9f).toInt()
            val window = dialog.window
            window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

}
