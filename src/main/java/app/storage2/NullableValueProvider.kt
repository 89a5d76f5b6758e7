/*
 * Names a no-argument function type that returns T.
 */
package app.storage2

interface NullableValueProvider<T> : kotlin.jvm.functions.Function0<T>
