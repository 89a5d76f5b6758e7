/*
 * Same shape as RequestTransformer: a function from P to R.
 */
package app.storage2

interface ResultMapper<P, R> : Function1<P, R>
