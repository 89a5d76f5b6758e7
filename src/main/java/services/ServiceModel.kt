package services

/** A service of the subscriber's plan, as produced by a mapping callback. */
class ServiceModel
