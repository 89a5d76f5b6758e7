/*
 * Opens settings fragment type 10012 through the settings listener, if one is set.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

internal class ProfileItemNavigateAction(private val fragment: DiscoverSettingsFragment) : () -> Unit {

  override fun invoke() {
    fragment.settingsListener?.run {
      createFragmentByType(10012, false)
    }
  }
}
