/*
 * Contract for mapping an Action to an ActionListener and for rendering a listener, optionally
 * tied to a LifecycleOwner.
 */
package actions2

import analytics3.AbstractActionListener
import analytics3.ActionListener
import androidx.lifecycle.LifecycleOwner
import com.alsabex.api.model.common.Action

interface ActionHandler {

    fun mapAction(action: Action?, listener: ActionListener?): ActionListener?

    fun render(listener: AbstractActionListener, lifecycleOwner: LifecycleOwner?)
}
