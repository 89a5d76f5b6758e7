package observers

import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment

/**
 * Applies a View visibility constant to a screen's progress bar; [caseIndex] 1 is the help chat
 * screen's. A null value leaves the bar as it is.
 */
class VisibilityObserver(private val fragment: BaseFragment, private val caseIndex: Int) :
    Observer<Int?> {

    override fun onChanged(value: Int?) {
        when (caseIndex) {
            1 -> {
                val progress = fragment.view?.findViewById<ProgressBar>(R.id.chat_help_progress)
                if (progress != null && value != null) {
                    progress.visibility = value
                }
            }
        }
    }
}
