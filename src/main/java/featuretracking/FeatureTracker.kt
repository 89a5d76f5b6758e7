package featuretracking

/**
 * Tracking of feature use. No screen reports through it yet, so it declares no event.
 */
interface FeatureTracker
