package events

/**
 * The app event router, [router.EventRouterApi], under this package's name.
 */
typealias EventDispatcher = router.EventRouterApi
