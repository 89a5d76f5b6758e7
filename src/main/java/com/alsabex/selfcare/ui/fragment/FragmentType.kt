package com.alsabex.selfcare.ui.fragment

/**
 * Screen ids passed to a FragmentNavigator to open a screen.
 */
object FragmentType {
    /** Login and password setup, opened in the login and registration flow. */
    const val UPDATE_PASSWORD_LOGIN_FRAGMENT = 18000
}
