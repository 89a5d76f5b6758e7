/*
 * A string observable that invokes each callback once, immediately, with null; closing it releases
 * nothing.
 */
package app.observable

import androidx.appcompat.app.AppCompatActivity

class NullStringObservable(owner: AppCompatActivity, key: String?) : StringObservable {
    override fun close() {}

    override fun observe(callback: (String?) -> Unit) {
        callback.invoke(null)
    }
}
