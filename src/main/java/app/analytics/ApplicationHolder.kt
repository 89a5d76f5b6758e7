/*
 * Wraps an Application so it can be passed around as a read-only property.
 */
package app.analytics

import android.app.Application

class ApplicationHolder(val application: Application) {

}
