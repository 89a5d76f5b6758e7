package handlers

/**
 * The type of the "handler" variable that data-binding layouts declare for their click handlers.
 */
interface BindingHandler
