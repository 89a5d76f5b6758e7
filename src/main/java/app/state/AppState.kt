/*
 * Holds the Application, exposes it as a Context, and offers a shared read-write lock.
 */
package app.state

import android.app.Application
import java.util.concurrent.locks.ReentrantReadWriteLock

class AppState(
    application: Application
) {

    val lock = ReentrantReadWriteLock()

    val application = application

    val context: android.content.Context get() = application
}
