/*
 * Builds a dialog that shows a message and an optional image. Builder.build copies the Options
 * fields and extras into the fragment's argument Bundle, and bindContent reads the same keys back
 * to fill the views. The key strings in build and bindContent must stay identical, or values
 * silently come back null or default.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.clicklisteners.BaseDiscoverDialogFragment
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager

class ImageDialog : BaseDiscoverDialogFragment() {

    override fun getContentLayoutId() = R.layout.dialog_sphere_image

    override fun bindContent(view: View) {
        view.findViewById<TextView>(R.id.tvMessage).text = arguments?.getCharSequence("x-msg")
        val imageView = view.findViewById<ImageView>(R.id.ivContent)
        // The -1 default from Options skips the resource load, so a dialog with no image leaves
        // ivContent untouched unless a URL follows.
        arguments?.getInt("x-img")?.let { if (it != -1) (Glide.with(this) as CircleRequestManager).load(it).into(imageView) }
        // build always stores null here, so this runs only when options.extras supplies a URL. That
        // request targets the same view after the resource, so the URL image wins.
        arguments?.getString("x-img-url")?.let { if (it.isNotEmpty()) (Glide.with(this) as CircleRequestManager).load(it).into(imageView) }
    }

    companion object Builder {

        class Options : BaseDiscoverDialogFragment.DialogArgs() {
            // -1 means no image resource
            var imageResId = -1
        }

        /**
         * The caller's lambda runs against a fresh Options, so unset fields keep their defaults,
         * such as imageResId staying -1.
         */
        fun build(block: Options.() -> Unit): ImageDialog {
            val options = Options().apply(block)
            val alert = ImageDialog()

            val args = Bundle().apply {
                putString("x_title", options.title)
                putString("x_pos_btn", options.positiveButton)
                putString("x_neg_btn", options.negativeButton)
                putString("x-img-url", null)
                putCharSequence("x-msg", options.message)
                putInt("x-img", options.imageResId)
                // This runs last, so any extras entry that uses a key written above, such as
                // "x-msg", replaces that value.
                putAll(options.extras)
            }

            alert.arguments = args
            return alert
        }
    }
}
