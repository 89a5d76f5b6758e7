package app.nps.media

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.InterStagePropsContainer
import com.facebook.litho.SpecGeneratedComponent
import java.util.BitSet

/**
 * Shows the popup's image: mounts an ImageView and loads the high-resolution url into it with
 * the given Glide request manager. The size comes from the caller's width and height.
 */
class PopupMedia : SpecGeneratedComponent("PopupMedia") {

    lateinit var glide: RequestManager

    lateinit var media: PopUpSection.ImageDataHolder

    override fun getMountType(): Component.MountType = Component.MountType.VIEW

    override fun onCreateMountContent(context: Context): Any = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun onMount(c: ComponentContext, content: Any, interStagePropsContainer: InterStagePropsContainer?) {
        glide.load(media.high).into(content as ImageView)
    }

    override fun onUnmount(c: ComponentContext, content: Any, interStagePropsContainer: InterStagePropsContainer?) {
        // Stops a pending load and frees the view for reuse.
        glide.clear(content as ImageView)
    }

    /**
     * Bits 0 and 1 of required stand for "glide" and "media".
     */
    class Builder(c: ComponentContext, @JvmField var component: PopupMedia) :
            Component.Builder<Builder>(c, 0, 0, component) {

        @JvmField
        val requiredPropNames = arrayOf("glide", "media")

        @JvmField
        val required = BitSet(2)

        init {
            required.clear()
        }

        fun glide(glide: RequestManager): Builder {
            component.glide = glide
            required.set(0)
            return this
        }

        fun media(media: PopUpSection.ImageDataHolder): Builder {
            component.media = media
            required.set(1)
            return this
        }

        override fun getThis(): Builder = this

        override fun build(): Component {
            checkArgs(2, required, requiredPropNames)
            return component
        }

        override fun setComponent(component: Component) {
            this.component = component as PopupMedia
        }
    }

    companion object {
        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, PopupMedia())
    }
}
