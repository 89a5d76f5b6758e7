/*
 * Names a no-argument function type returning T, the same shape as NullableValueProvider.
 */
package app.storage2

interface ValueProvider<T> : Function0<T>
