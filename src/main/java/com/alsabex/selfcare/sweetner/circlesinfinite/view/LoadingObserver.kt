/*
 * Uses each observed Int as the progress bar's visibility, hiding the bar with GONE on null, and
 * always stops the fragment's refreshing indicator.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R

class LoadingObserver(private val view: View, private val fragment: UnlimitedRollOverFragment) : Observer<Int?> {
    override fun onChanged(it: Int?) {
        view.findViewById<ProgressBar>(R.id.progressBar).visibility = it ?: View.GONE
        fragment.refreshView.isRefreshing = false
    }
}
