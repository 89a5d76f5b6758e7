package cache

/**
 * Marks a request whose answer must always come from the server, never from a cache.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NoCache
