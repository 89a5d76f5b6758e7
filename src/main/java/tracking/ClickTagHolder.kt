package tracking

/**
 * Marks a server-driven component model; its fields are filled by name from the response.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ClickTagHolder
