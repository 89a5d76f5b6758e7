package feedback

import haptics.HapticAction

/**
 * Keeps the haptic action a posted task performs when it runs.
 */
class HapticFeedbackHolder(val action: HapticAction)
