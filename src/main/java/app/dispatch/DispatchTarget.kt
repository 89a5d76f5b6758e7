package app.dispatch

/**
 * Target of dispatch kind 0, which has no action: running that kind throws.
 */
interface DispatchTarget
