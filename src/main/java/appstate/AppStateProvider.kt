package appstate

/**
 * The app state, [AppStateStore], under the name its monitor implements.
 */
typealias AppStateProvider = AppStateStore
