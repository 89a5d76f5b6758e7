package analytics4

/**
 * Setters for the revamp, boost and subscribe toggles. Each takes the new state.
 */
interface ToggleSettings {
    fun setRevampEnabled(newValue: Boolean)
    fun setBoostEnabled(newValue: Boolean)
    fun setSubscribeEnabled(newValue: Boolean)
}
