/*
 * Contract for views that render one component and pass its actions to a listener.
 */
package app.velrivel.view

import analytics3.ActionListener
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent

interface ComponentView {

    fun bindComponent(component: AbsComponent, listener: ActionListener)
}
