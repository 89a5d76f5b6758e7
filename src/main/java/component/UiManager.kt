package component

/**
 * Screen-level state shared by the app's screens.
 */
class UiManager {
    private val navigationState = NavigationState()

    fun navigationController(): NavigationState = navigationState
}

/**
 * Navigation state shared across screens: whether a plan upgrade is running, while which the
 * upgrading screen holds back navigation away from it.
 */
class NavigationState {
    @Volatile
    private var upgradeInProgress = false

    fun setUpgradeInProgress(inProgress: Boolean) {
        upgradeInProgress = inProgress
    }
}
