package app.branch

/**
 * Whether the application has set up Branch for this process.
 */
object BranchState {
    @JvmStatic
    var initialized: Boolean = false
}
