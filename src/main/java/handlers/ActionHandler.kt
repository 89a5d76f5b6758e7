package handlers

/**
 * The action handler of [actions2.ActionHandler], under this package's name.
 */
typealias ActionHandler = actions2.ActionHandler
