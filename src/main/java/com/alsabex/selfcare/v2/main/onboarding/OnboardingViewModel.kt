/*
 * Loads onboarding tutorial slides from a page fetched by path name and publishes them through
 * LiveData. A carousel widget supplies the main slides. An optional page widget supplies extra
 * slides, which are flagged as coming from a page widget. A refresh loads "app-onboarding" with
 * hideOnSkip false. Every failure, including a carousel with no tutorial cards, goes to onError,
 * and each subscription is kept in disposables.
 */
package com.alsabex.selfcare.v2.main.onboarding

import android.graphics.Color
import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.lifecycle.MutableLiveData
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TutorialCardComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.CarouselWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.PageWidget
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.Observable

class OnboardingViewModel(private val velriVelApi: VelriVelApi) :
    BaseViewModel<OnboardingViewModel.OnboardingData>() {
    private val onboardingLiveData = MutableLiveData<OnboardingData>()
    override fun getData(): MutableLiveData<OnboardingData> = onboardingLiveData

    override fun onRefreshData() {
        fetchOnboardingItems("app-onboarding", false)
    }

    fun fetchOnboardingItems(pathName: String, hideOnSkip: Boolean) {
        // Any exception inside map ends the stream in onError rather than crashing. Causes include
        // no CarouselWidget (first() throws), null carousel components and a slide that fails to
        // convert.
        velriVelApi.getQuiltPage(pathName)
            .compose(IoMainRetryTransformer(0L))
            .map { response ->
                val carouselComponents = response.widgets
                    .filterIsInstance<CarouselWidget>().first()
                    .components!!
                val items = carouselComponents.filterIsInstance<TutorialCardComponent>()
                    .map(slideTransformer)

                // The page widget is optional. When it or its components are absent, the page
                // slides are an empty list.
                val pageComponents = (response.widgets
                    .filterIsInstance<PageWidget>()
                    .firstOrNull()
                    ?.components?.filterIsInstance<TutorialCardComponent>() ?: listOf())
                    .map(slideTransformer)

                // The flag is set after conversion, so only page-widget slides carry it.
                pageComponents.forEach {
                    it.parentIsPageWidget = true
                }

                // The flatMap that follows turns an empty items list into an error, so setData
                // only ever receives at least one carousel slide.
                OnboardingData(
                    items,
                    pageComponents,
                    hideOnSkip
                )
            }
            .flatMap { if (it.items.isEmpty()) Observable.error(Throwable()) else Observable.just(it) }
            .subscribe({
                setData(it)
            }, {
                onError(it)
            }).let { disposables.add(it) }
    }

    /**
     * Converts one tutorial card into a slide, keeping each button's key and mapping its action.
     * Null card data throws, and an unparseable bgColor makes Color.parseColor throw. Either
     * failure surfaces as onError.
     */
    private val slideTransformer: (component: TutorialCardComponent) -> TutorialSlide =
        { component ->
            val data = component.data!!
            val actions = data.buttons?.mapValues { button ->
                when (button.value.action) {
                    "next" -> {
                        // "next" with no generalAction becomes a plain Next. With a generalAction
                        // it becomes a DeepLink carrying that action's type and link, either of
                        // which may be null.
                        if (button.value.generalAction == null) TutorialSlide.Action.Next(
                            button.value.title
                        )
                        else {
                            TutorialSlide.Action.DeepLink(
                                button.value.title,
                                button.value.generalAction?.type,
                                button.value.generalAction?.data?.deepLink?.link
                            )
                        }
                    }
                    "back" -> TutorialSlide.Action.Back(button.value.title)
                    "skip" -> TutorialSlide.Action.Skip(button.value.title)
                    else -> {
                        // Any other action string becomes Unsupported. Null buttons give an empty
                        // action map.
                        TutorialSlide.Action.Unsupported
                    }
                }
            } ?: mapOf()
            TutorialSlide(
                color = Color.parseColor(data.bgColor),
                title = data.title,
                msg = data.message,
                lottieUrl = data.lottieUrl,
                actions,
                false
            )
        }

    /**
     * When produced by fetchOnboardingItems, items is non-empty and onSkip holds the page-widget
     * slides, possibly empty but not null.
     */
    data class OnboardingData(
        val items: List<TutorialSlide>,
        val onSkip: List<TutorialSlide>?,
        val hideOnSkip: Boolean
    )
}
