package featuretracking

/**
 * The feature tracker the app provides; see [FeatureTracker].
 */
class FeatureTrackerImpl : FeatureTracker
