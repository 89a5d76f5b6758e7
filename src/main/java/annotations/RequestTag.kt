package annotations

/**
 * Marks a request that carries its service method as a tag, so its calls can be told apart.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RequestTag
