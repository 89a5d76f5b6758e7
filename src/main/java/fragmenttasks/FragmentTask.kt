/*
 * Runnable that dispatches on taskCode to one of five UI actions and casts obj to the type each
 * code expects. Code 1 scrolls a movie list and schedules a follow-up task, code 2 refetches the
 * dashboard, code 3 sends a bill email, code 4 sets a bottom sheet state, and any other code
 * triggers haptic feedback.
 */
package fragmenttasks

import androidx.compose.ui.text.input.DeferredTask
import com.alsabex.selfcare.discover.movies.MoviesDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLDashBoardFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController
import feedback.HapticFeedbackHolder

/**
 * obj must have the type that taskCode expects; otherwise the cast throws ClassCastException.
 */
class FragmentTask(val taskCode: Int, val obj: Any) : Runnable {
    override fun run() {
        when (taskCode) {
            1 -> {
                val instance = obj as MoviesDiscoverFragment
                // Scroll so that the selected movie row is in view
                if (instance.rvMovieData.getChildAt(instance.selectedPosition) != null) {
                    // The target y is the list's offset plus the row's offset within it, for
                    // example 200 + 340 = 540.
                    val yOne = instance.rvMovieData.y + instance.rvMovieData.getChildAt(
                        instance.selectedPosition
                    ).y
                    instance.nestedScrollView.scrollTo(0, yOne.toInt())
                }
                instance.handler.postDelayed(DeferredTask(3, instance), 500)
                instance.upcomingOnly = false
            }
            2 -> {
                val instance = obj as NCLDashBoardFragment
                instance.store.dashboard().fetchDashboard()
            }
            3 -> {
                val instance = obj as IntlBillFragment
                instance.viewModel.sendBillEmail()
            }
            4 -> {
                val instance = obj as ReferralBottomSheetController
                val bottomSheetBehavior = instance.behavior
                // The safe call leaves everything unchanged when behavior is null.
                bottomSheetBehavior?.state = 3
            }
            else -> {
                // This branch also catches 0, negative codes and codes above 4, so obj must then
                // be a HapticFeedbackHolder.
                val instance = obj as HapticFeedbackHolder
                instance.action.performHapticFeedback()
            }
        }
    }
}
