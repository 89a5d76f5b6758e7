package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.racetozero.data.RTZTutorialSlide

/**
 * Pages of the onboarding tutorial. Each slide shows its image or animation and one button per
 * entry of its buttons map; a tap hands the button's action and the slide position to [onAction].
 * Buttons without a supported action are not shown.
 */
class OnboardingAdapter(
    val onAction: (RTZTutorialSlide.Action, Int) -> Unit
) : RecyclerView.Adapter<OnboardingAdapter.SlideHolder>() {

    val slides: MutableList<RTZTutorialSlide> = ArrayList()

    override fun getItemCount(): Int = slides.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHolder =
        SlideHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_rtz_onboarding_slide, parent, false)
        )

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        val slide = slides[position]

        // A slide with an animation plays it in place of the image.
        if (slide.lottieUrl.isNotEmpty()) {
            holder.image.visibility = View.GONE
            holder.animation.visibility = View.VISIBLE
            holder.animation.setAnimationFromUrl(slide.lottieUrl)
            holder.animation.playAnimation()
        } else {
            holder.animation.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            GlideUtils.getViewRequestManager(holder.image).load(slide.image).into(holder.image)
        }

        holder.buttons.removeAllViews()
        slide.buttons.values
            .filter { it != RTZTutorialSlide.Action.Unsupported }
            .forEach { action ->
                val button = Button(holder.itemView.context)
                button.text = action.message
                button.setOnClickListener { onAction(action, holder.bindingAdapterPosition) }
                holder.buttons.addView(button)
            }
    }

    class SlideHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivSlideImage)
        val animation: LottieAnimationView = view.findViewById(R.id.lavSlideAnimation)
        val buttons: LinearLayout = view.findViewById(R.id.llSlideButtons)
    }
}
