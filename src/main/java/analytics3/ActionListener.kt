/*
 * Single callback contract receiving a possibly null action and an optional Bundle.
 */
package analytics3

import android.os.Bundle
import com.alsabex.api.model.common.Action

interface ActionListener {
    fun onAction(action: Action?, data: Bundle?)
}
