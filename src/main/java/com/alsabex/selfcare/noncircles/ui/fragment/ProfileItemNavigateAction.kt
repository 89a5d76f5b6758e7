package com.alsabex.selfcare.noncircles.ui.fragment

internal class ProfileItemNavigateAction(private val fragment: NCLDiscoverSettingsFragment) : () -> Unit {

  override fun invoke() {
    // Does nothing when settingsListener is null.
    fragment.settingsListener?.run {
      createFragmentByType(10012, false)
    }
  }
}
