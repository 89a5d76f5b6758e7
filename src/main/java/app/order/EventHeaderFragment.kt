package app.order

/**
 * The "popup_failure" entry of a product's benefits; no screen reads its content, so it maps no
 * fields.
 */
class EventHeaderFragment
