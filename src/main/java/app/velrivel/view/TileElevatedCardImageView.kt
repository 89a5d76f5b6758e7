/*
 * Component view for an elevated card with a title and an image. bindComponent sets the title text
 * and loads the image URL into the image view with Glide. Glide's request manager is cast to
 * CircleRequestManager, and the cast throws if Glide returns any other type. The action listener
 * is not used here.
 */
package app.velrivel.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import analytics3.ActionListener
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardImageComponent

class TileElevatedCardImageView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context), ComponentView {

    val title: TextView
    val image: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quilt_component_elevated_card_image, this, true)
        title = findViewById(R.id.title)
        image = findViewById(R.id.image)
    }

    override fun bindComponent(component: AbsComponent, listener: ActionListener) {
        component as TileElevatedCardImageComponent
        // A null data object sets the title to null, which leaves the text view empty.
        title.text = component.data?.title
        (Glide.with(this) as CircleRequestManager).load(component.data?.imageURL).into(image)
    }
}
