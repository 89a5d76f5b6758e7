package haptics

/**
 * Something that can give haptic feedback on request.
 */
interface HapticAction {
    fun performHapticFeedback()
}
