package app.order

/**
 * The "popup_success" entry of a product's benefits; no screen reads its content, so it maps no
 * fields.
 */
class ClearSelectionDialogListener
