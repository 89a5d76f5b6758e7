package functions

/**
 * A one-argument function, Kotlin's [Function1], under this package's name.
 */
typealias UnaryFunction<P, R> = Function1<P, R>
