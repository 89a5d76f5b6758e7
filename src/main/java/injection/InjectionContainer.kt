package injection

/**
 * The app's dependency container, [component.DependencyProvider], under this package's name.
 */
typealias InjectionContainer = component.DependencyProvider
