/*
 * Dialog for a joined giveaway that inflates its own content layout and hides the inherited title
 * view. ViewState and Builder add nothing to their base classes.
 */
package app.giveaway

import android.view.View
import app.clicklisteners.BaseDialogFragment
import app.clicklisteners.BaseDiscoverDialogFragment
import com.alsabex.selfcare.R

class GiveawayJoinedDialog : BaseDiscoverDialogFragment() {
    override fun getContentLayoutId(): Int =
        R.layout.dialog_giveaway_joined


    override fun bindContent(view: View) {
        title.visibility = View.GONE
    }

    class ViewState : DialogArgs()

    /** Texts of the dialog shown once a giveaway is saved. */
    class Builder : BaseDialogFragment.Builder()

}
