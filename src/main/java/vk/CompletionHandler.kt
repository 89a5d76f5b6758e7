package vk

/**
 * A completion callback that holds the listener it reports to.
 */
interface CompletionHandler {
    val listener: Any
}
