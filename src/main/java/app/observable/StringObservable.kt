/*
 * A closeable source of nullable strings, delivered to callbacks registered through observe.
 */
package app.observable

import java.io.Closeable

interface StringObservable : Closeable {
    fun observe(callback: (String?) -> Unit)
}
