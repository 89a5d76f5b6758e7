package profile.menu

/**
 * Profile menu item
 */
interface ProfileMenuItem {

    /**
     * Each item returns its ProfileMenuEnum ordinal, so reordering that enum changes these ids.
     */
    fun getLayoutId(): Int
}
