/*
 * Rx Action whose effect depends on flag. Flag 0 casts target to PromoCodeViewModel and hides its
 * loading indicator. Any other flag casts target to UsageLogsViewModel and posts 4 to emailStatus.
 */
package com.alsabex.selfcare.ui.promo

import android.view.View
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import io.reactivex.functions.Action

class PromoRunnable(
        private val target: ViewModel,
        private val flag: Int
) : Action {

    override fun run() {
        when (flag) {
            0 -> {
                val target = target as PromoCodeViewModel
                target.loadingVisibility.set(View.GONE)
            }
            else -> {
                val target = target as UsageLogsViewModel
                target.emailStatus.postValue(4)
            }
        }
    }

}
