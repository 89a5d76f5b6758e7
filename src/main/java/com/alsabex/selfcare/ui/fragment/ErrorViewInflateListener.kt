/*
 * Builds an ErrorViewBinding from the inflated error layout and stores it in the fragment's
 * bErrorBinding. It looks up four required child views one after another. If any of them is
 * missing, it throws with that view's resource name. MVVMBaseFragmentV3 registers this listener
 * before it inflates its error stub, so the binding is set before the retry button is wired.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.alsabex.selfcare.R
import layoutbinding.ErrorViewBinding

// Binds the error layout's views once its stub has been inflated.
class ErrorViewInflateListener(
    @JvmField val fragment: MVVMBaseFragmentV3
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        // missingId is moved forward before each lookup so that, on failure, it names the view not
        // found; for example, a null ivMascot leaves it at R.id.ivMascot.
        var missingId = R.id.btnRefresh
        val button = ViewBindings.findChildViewById<Button>(
            inflated,
            R.id.btnRefresh
        )

        if (button != null) {
            // The inflated root must be a FrameLayout, or this cast throws.
            val root = inflated as FrameLayout
            missingId = R.id.ivMascot
            val image = ViewBindings.findChildViewById<ImageView>(
                inflated,
                R.id.ivMascot
            )

            if (image != null) {
                missingId = R.id.tvDescription
                val description = ViewBindings.findChildViewById<TextView>(
                    inflated,
                    R.id.tvDescription
                )

                if (description != null) {
                    missingId = R.id.tvTitle
                    val title = ViewBindings.findChildViewById<TextView>(
                        inflated,
                        R.id.tvTitle
                    )

                    if (title != null) {
                        fragment.bErrorBinding = ErrorViewBinding(
                            root,
                            button,
                            root,
                            description,
                            title
                        )
                        return
                    }
                }
            }
        }

        val resourceName = inflated.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
