package actions

import android.view.View
import com.alsabex.selfcare.ui.profile.ProfileAdapter
import navigation.FragmentNavigator
import profile.menu.SettingsItem

/**
 * Click on a profile menu row: [kind] 3 opens the screen whose id the settings item carries,
 * through the adapter's context when it is a FragmentNavigator.
 */
class MenuActionClickListener(val kind: Int, val owner: Any, val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val adapter = owner as ProfileAdapter
                val menuItem = item as SettingsItem
                (adapter.context as? FragmentNavigator)?.navigate(menuItem.count, false)
            }
        }
    }
}
