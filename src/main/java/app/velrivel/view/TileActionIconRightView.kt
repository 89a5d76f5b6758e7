/*
 * Component view that shows a single icon and makes the whole view clickable. bindComponent picks
 * the icon from ActionIconMap by its name. It then attaches a ClickActionListener, which is given
 * the listener and the component. A missing or unmapped icon name falls back to resource id 0.
 */
package app.velrivel.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import analytics3.ActionListener
import app.quilt.ActionIconMap
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.container.ClickActionListener
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileActionIconRightComponent

class TileActionIconRightView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context), ComponentView {

    val icon: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quilt_component_action_icon_right, this, true)
        icon = findViewById(R.id.icon)
    }

    override fun bindComponent(component: AbsComponent, listener: ActionListener) {
        // The cast throws ClassCastException if any other component type is passed; after it, the
        // component is smart-cast for the lines below.
        component as TileActionIconRightComponent

        icon.setImageResource(ActionIconMap.ICON_RES_BY_NAME[component.data?.icon] ?: DEFAULT_VALUE)
        setOnClickListener(ClickActionListener(3, listener, component))

    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
