package app.ui.clicks

/**
 * The click dispatcher of this package under the name its view callers use.
 */
typealias ViewClickListener = ActionClickListener
