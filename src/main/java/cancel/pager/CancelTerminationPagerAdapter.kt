/*
 * Supplies a pager with exactly one page, a CancelTerminationSuccessFragment that receives perk
 * and perkTitle as string arguments under the keys "perk" and "perkTitle".
 */
package cancel.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.fragments.CancelTerminationSuccessFragment

class CancelTerminationPagerAdapter(
    supportFragmentManager: FragmentManager,
    private val perk: String?,
    private val perkTitle: String?
) :
    FragmentStatePagerAdapter(supportFragmentManager, 0) {


    override fun getCount(): Int {
        return 1
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Both perk and perkTitle must be non-null by the time page 0 is built, because the !!
            // operators throw on null.
            0 -> CancelTerminationSuccessFragment().apply {
                val bundle = Bundle()
                bundle.putString("perk", perk!!)
                bundle.putString("perkTitle", perkTitle!!)
                arguments = bundle
            }
            else -> {
                // Any position other than 0 throws, which matches getCount returning 1.
                throw RuntimeException("Invalid number of items (expected: 1)")
            }
        }
    }

}
