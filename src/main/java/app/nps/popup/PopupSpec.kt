/*
 * Builds a Litho layout for a pop-up card. A height-animated container holds a vertical scroll,
 * and inside it a centred column shows the popup's title, media, description, action button and
 * dismiss text in that order. The action button and the dismiss text send their clicks to the two
 * event handlers at the bottom. Both handlers pass CardType.POP_UP_UNFINISHED to the view model.
 * Layout data comes from the popup and glide props, while the handlers read a separate viewModel
 * prop.
 */
package app.nps.popup

import android.text.Layout
import app.nps.media.PopupMedia
import app.text2.CirclesNotoBoldText
import app.text2.CirclesNotoText
import app.ui.button.RoundButton
import app.ui.transparency.HeightAnimation
import com.bumptech.glide.RequestManager
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ClickEvent
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.annotations.LayoutSpec
import com.facebook.litho.annotations.OnCreateLayout
import com.facebook.litho.annotations.OnEvent
import com.facebook.litho.annotations.Prop
import com.facebook.litho.annotations.ResType
import com.facebook.litho.widget.TextAlignment
import com.facebook.litho.widget.VerticalScroll
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap

@LayoutSpec
object PopupSpec
{
    // Reads only popup and glide. The footer's action and dismiss button titles are reached
    // without null checks, so the footer must be present when the layout is created.
    @OnCreateLayout
    fun onCreateLayout (c: ComponentContext,
                        @Prop(resType = ResType.NONE) popup : PopUpSection,
                        @Prop (resType = ResType.NONE) glide: RequestManager) : Component
    {
        // fillViewport with flexGrow makes the column at least as tall as the visible area, so
        // SPACE_BETWEEN spreads the children over it. When the content is taller than the area,
        // the column scrolls instead.
        return HeightAnimation.create(c)
            .contentPaddingHorizontalRes(R.dimen.mp_standard)
            .contentPaddingVerticalRes(R.dimen.mp_half)
            .child(
                VerticalScroll.create(c)
                    .fillViewport(true)
                    .flexGrow(1f)
                    .childComponent (
                        Column.create (c)
                            .paddingRes (YogaEdge.ALL, R.dimen.mp_double)
                            .justifyContent (YogaJustify.SPACE_BETWEEN)
                            .alignItems (YogaAlign.CENTER)
                            .flexGrow (1F)
                            .wrap (YogaWrap.WRAP)
                            .child (
                                CirclesNotoBoldText.create (c)
                                    .fontSize (20f)
                                    .alignment (Layout.Alignment.ALIGN_CENTER)
                                    .text (popup.title))
                            .child (PopupMedia.create(c)
                                .glide (glide)
                                .media (popup.media)
                                .marginRes (YogaEdge.TOP, R.dimen.mp_double)
                                .marginRes (YogaEdge.BOTTOM, R.dimen.mp_double)
                                .heightRes(R.dimen.increment_2)
                                .widthRes(R.dimen.increment_2))
                            .child (
                                CirclesNotoText.create (c)
                                    .fontSize (14f)
                                    .text (popup.description)
                                    .textAlignment (TextAlignment.CENTER)
                                    .alignment (Layout.Alignment.ALIGN_CENTER)
                                    .marginRes (YogaEdge.TOP, R.dimen.mp_double))
                            .child (
                                RoundButton.create (c)
                                    .text (popup.footer.actionButton.title)
                                    .clickHandler (PopupComponent.onViewFeedback (c))
                                    .marginRes (YogaEdge.TOP, R.dimen.mp_double))
                            .child (
                                CirclesNotoText.create (c)
                                    .fontSize (14f)
                                    .text (popup.footer.dismissButton.title)
                                    .clickHandler (PopupComponent.onClose (c))
                                    .textAlignment (TextAlignment.CENTER)
                                    .alignment (Layout.Alignment.ALIGN_CENTER)
                                    .textColorRes (R.color.circlesPrimary)
                                    .marginRes (YogaEdge.TOP, R.dimen.mp_half)))
                    .build())
            .build ()
    }

    // Runs when the dismiss text is tapped, through the handler bound with PopupComponent.onClose.
    @OnEvent(ClickEvent::class)
    fun onClose (c: ComponentContext, @Prop(resType = ResType.NONE) viewModel: NpsViewModel) {
        // Reports the dismissal of the unfinished pop-up card to the view model.
        viewModel.onPopUpDismissed(CardType.POP_UP_UNFINISHED)
    }

    // Runs when the round action button is tapped.
    @OnEvent(ClickEvent::class)
    fun onViewFeedback (c: ComponentContext, @Prop(resType = ResType.NONE) viewModel: NpsViewModel)
    {
        // Calls onPopUpShown, not a dismiss method, with the same card type the close handler
        // uses.
        viewModel.onPopUpShown(CardType.POP_UP_UNFINISHED)
    }
}
