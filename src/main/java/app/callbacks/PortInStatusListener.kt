/*
 * Callback that receives a port-in status model when one is reported.
 */
package app.callbacks

import com.alsabex.selfcare.data.model.PortInStatusModel

interface PortInStatusListener {
    fun onStatus(status: PortInStatusModel)
}
