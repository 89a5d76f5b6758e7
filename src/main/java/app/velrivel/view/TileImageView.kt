/*
 * Component view that is itself an image view: bindComponent loads the component's image URL with
 * Glide, through a request manager cast to CircleRequestManager, and scales it with fitCenter. The
 * listener argument is ignored.
 */
package app.velrivel.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import analytics3.ActionListener
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent

class TileImageView @JvmOverloads constructor(
    context: Context
) : AppCompatImageView(context), ComponentView {

    override fun bindComponent(component: AbsComponent, listener: ActionListener) {
        component as TileImageComponent
        (Glide.with(this) as CircleRequestManager).load(component.data?.imageUrl).fitCenter().into(this)
    }
}
