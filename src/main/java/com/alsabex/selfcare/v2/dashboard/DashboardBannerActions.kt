/*
 * A dialog fragment showing a full-screen banner image. onAttach keeps the host as an
 * ActionListener if it is one, and onCreateView inflates the layout and reads the banner from the
 * x-result argument. onStart sizes the window to 95% of the screen width over a transparent
 * background. onActivityCreated hides the progress layout, loads the banner image with Glide, and
 * attaches click handlers to the close button and the image.
 */
package com.alsabex.selfcare.v2.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import analytics3.ActionListener
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideApp
import com.alsabex.selfcare.discover.movies.SearchClickHandler
import com.alsabex.selfcare.ui.bills.BillsDialogClickListener
import app.clicklisteners.BaseDialogFragment

class DashboardBannerActions : BaseDialogFragment() {
    var banner: Action.FullScreenBanner? = null
    var dialogListener: ActionListener? = null

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // For example, a 1080-pixel-wide screen gives a 1026-pixel dialog, and the height
            // wraps its content.
            val dialogWidth = requireContext().resources.displayMetrics.widthPixels * 0.95f
            window?.apply {
                setLayout(dialogWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.run {
            findViewById<RelativeLayout>(R.id.progress_layout).visibility = View.GONE
            val closeView = findViewById<ImageView>(R.id.close_button)
            closeView.setOnClickListener(SearchClickHandler(7, this))

            val imageView = findViewById<ImageView>(R.id.notification_image)
            // The image is loaded without animation and cached on disk with DiskCacheStrategy.ALL.
            val request = GlideApp.with(imageView)
                .load(banner?.imageUrl)
            // Shared request options are created once and cached
            request.apply(com.bumptech.glide.request.RequestOptions.noAnimation().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .into(imageView)

            imageView.setOnClickListener(
                BillsDialogClickListener(2, this@DashboardBannerActions, this)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.full_image_dialog_layout, container, false)
        view?.apply {
            // A missing x-result argument leaves banner null, so a null image URL reaches Glide.
            banner = arguments?.getSerializable("x-result") as Action.FullScreenBanner?
        }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dialogListener = context as? ActionListener
    }
}
