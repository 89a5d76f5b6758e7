package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import tallenex.loader.TallenexController

/**
 * Base activity for showing fragments in the help container.
 */
abstract class FragmentHostActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached after super.onCreate, once the activity is set up.
        TallenexController.getInstance(this).attach(this)
    }

    /**
     * Returns true if a fragment with the given tag is currently visible; false otherwise.
     */
    open fun isTagVisible(tag: String?): Boolean {
        return isFragmentVisible(tag)
    }

    /**
     * A null tag never matches, so it returns false.
     */
    open fun isFragmentVisible(tag: String?): Boolean {
        for (fragment in supportFragmentManager.getFragments()) {
            if (fragment != null &&
                tag != null && tag == fragment.tag &&
                fragment.isVisible()
            ) {
                return true
            }
        }
        return false
    }

    abstract fun postTask(task: Runnable)

    companion object {
        /**
         * Shows the given fragment if it is already added; otherwise adds it to the help
         * container and the back stack.
         *
         * @param fragment      The fragment to show.
         * @param transaction   The transaction to use.
         * @param tag           The tag of the fragment and of its back stack entry.
         */
        @JvmStatic
        fun showFragment(fragment: BaseFragment, transaction: FragmentTransaction, tag: String) {
            // An added fragment is only shown. A new one goes into the help container and onto the
            // back stack under the same tag, so back pops it.
            if (fragment.isAdded) {
                transaction.show(fragment)
            } else {
                transaction.add(R.id.help_root_container, fragment, tag)
                transaction.addToBackStack(tag)
            }
        }
    }
}
