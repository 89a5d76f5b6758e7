package appstate

/**
 * The app state, [AppStateStore], under the name the app module binds it by.
 */
typealias AppStateObserver = AppStateStore
