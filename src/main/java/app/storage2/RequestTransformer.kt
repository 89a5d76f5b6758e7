/*
 * Names a one-argument function type from P to R.
 */
package app.storage2

interface RequestTransformer<P, R> : Function1<P, R>
