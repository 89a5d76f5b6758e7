/*
 * Runtime-retained annotation for functions that carries an integer errorClass, 0 by default.
 */
package app.errorcodes

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorCode(
    val errorClass: Int = 0
)
