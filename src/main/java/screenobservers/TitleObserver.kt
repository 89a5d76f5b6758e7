package screenobservers

import androidx.lifecycle.Observer
import com.alsabex.selfcare.ui.fragment.BaseFragment

/**
 * Puts a screen's title into its toolbar; [caseIndex] 1 is the help chat screen. The toolbar
 * holder ignores the title while the layout has no toolbar.
 */
class TitleObserver(private val fragment: BaseFragment, private val caseIndex: Int) :
    Observer<String?> {

    override fun onChanged(value: String?) {
        when (caseIndex) {
            1 -> fragment.toolbarHolder.setTitle(value)
        }
    }
}
