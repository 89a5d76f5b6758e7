package dialogs

/**
 * The message dialog, [app.dialog.MessageDialog], under this package's name.
 */
typealias SphereDialogFragment = app.dialog.MessageDialog
