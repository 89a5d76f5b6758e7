/*
 * Exposes one string observable to callers through a read-only property.
 */
package app.observable

interface ObservableProvider {
    val observable: StringObservable
}
