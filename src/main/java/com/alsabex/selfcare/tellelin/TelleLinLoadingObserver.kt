/*
 * Observes a nullable visibility, applies it to the progress bar with GONE as the fallback for
 * null, and always stops the fragment's pull-to-refresh spinner.
 */
package com.alsabex.selfcare.tellelin

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer

class TelleLinLoadingObserver(private val progressBar: ProgressBar, private val fragment: TelleLinFragment) : Observer<Int?> {
    override fun onChanged(visibility: Int?) {
        with(fragment) {
            progressBar.visibility = (visibility ?: View.GONE)
            refreshLayout.isRefreshing = false
        }
    }
}
