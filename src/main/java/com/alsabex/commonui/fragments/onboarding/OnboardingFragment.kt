/*
 * Dialog fragment that shows tutorial slides in a ViewPager2 through a TutorialAdapter, whose
 * actions come back to handleAction. onViewCreated reads the main slides, the skip slides and the
 * hide-on-skip flag from arguments, fills the adapter, and only then attaches it to the pager.
 * Skipping either dismisses the dialog and tells the listener, or swaps in the compact skip
 * slides. A page callback, also rerun after each full data change, hides the skip label on the
 * last main slide.
 */
package com.alsabex.commonui.fragments.onboarding

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.clicklisteners.BaseDialogFragment
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.alsabex.selfcare.R
import org.koin.android.ext.android.inject
import tracking.DashboardTracker

class OnboardingFragment : BaseDialogFragment() {

    /**
     * Set from the x-items argument in onViewCreated. Reading it before then throws.
     */
    lateinit var slides: ArrayList<TutorialSlide>
    lateinit var onSkip: List<TutorialSlide>
    var hideOnSkip = false
    /**
     * The page to restore on Back. Only the Skip action stores it; the skip label's click leaves
     * it unchanged.
     */
    var savedPosition = ZERO
    var listener: OnboardingListener? = null
    lateinit var vpContent: ViewPager2
    lateinit var skipView: TextView
    private val tracker: DashboardTracker by inject()

    /**
     * Built with the fragment, so it exists before any view. Slide actions come back through
     * handleAction.
     */
    val adapter = TutorialAdapter(::handleAction)

    fun handleAction(action: Any?) {
        when (action) {
            is TutorialSlide.Action.Skip -> {
                if (hideOnSkip) {
                    dialog?.dismiss()
                    listener?.onSkip()
                } else {
                    // Saved before the list swap, because the pager position refers to the main
                    // slides.
                    savedPosition = vpContent.currentItem
                    adapter.slides.clear()
                    adapter.slides.addAll(onSkip)
                    adapter.compact = true
                    // A full data change also fires the observer from onViewCreated, which
                    // rechecks skip visibility.
                    adapter.notifyDataSetChanged()
                }
            }
            is TutorialSlide.Action.Back -> {
                adapter.slides.clear()
                adapter.slides.addAll(slides)
                adapter.compact = false
                adapter.notifyDataSetChanged()
                // Jumps without animation once the main list is back. The page is 0 if no Skip
                // action ran.
                vpContent.setCurrentItem(savedPosition, false)
            }
            is TutorialSlide.Action.Next -> {
                dialog?.dismiss()
                // With hideOnSkip set, onNext is not called, but the dialog still closes and the
                // tracker still records completion.
                if (!hideOnSkip) {
                    listener?.onNext()
                }
                tracker.tapDashboardTutorialDone()
            }
            is TutorialSlide.Action.DeepLink -> {
                dialog?.dismiss()
                // Null link parts reach the listener as empty strings.
                listener?.onDeepLink(action.deepLink.orEmpty(), action.fallbackUrl.orEmpty())
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the target fragment, else the parent fragment, else the activity
        listener = targetFragment as? OnboardingListener
        // Each takeIf stops the later lookups once a listener has been found.
        parentFragment?.takeIf { listener == null }?.let {
            listener = it as? OnboardingListener
        }
        activity?.takeIf { listener == null }?.let {
            // Uses as, not as?, so an activity that does not implement OnboardingListener makes
            // attach throw ClassCastException.
            listener = it as OnboardingListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clones the inflater with the tutorial theme, so the layout is styled by it whatever the
        // host theme is.
        return inflater.cloneInContext(
            ContextThemeWrapper(
                inflater.context,
                R.style.VwaveApp_AppTutorial
            )
        ).inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Sizes the window to full screen width and parent height over a transparent
            // background. context!! throws if the fragment is detached.
            val widthPixels = this@OnboardingFragment.context!!.resources.displayMetrics.widthPixels
            window?.apply {
                setLayout(widthPixels, MATCH_PARENT)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vpContent = view.findViewById(R.id.vpContent)
        skipView = view.findViewById(R.id.tvSkip)

        // Same as the Skip action, except it does not save the page for Back.
        skipView.setOnClickListener {
            if (hideOnSkip) {
                dialog?.dismiss()
                listener?.onSkip()
                return@setOnClickListener
            }
            adapter.slides.clear()
            adapter.slides.addAll(onSkip)
            adapter.compact = true
            adapter.notifyDataSetChanged()
        }

        val pageChange = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The count always comes from slides, even while skip slides are shown. For 4
                // slides, only position 3 hides the label.
                skipView.isVisible = !(position == slides?.size?.minus(1) ?: 0)
            }
        }

        vpContent.registerOnPageChangeCallback(pageChange)

        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Deferred with post, so the page check runs after this change notification
                // returns.
                view.post { pageChange.onPageSelected(vpContent.currentItem) }
            }
        }

        adapter.registerAdapterDataObserver(observer)

        // A missing x-items fails at once. x-skip defaults to empty, and x-hide-onskip defaults to
        // false.
        slides = arguments?.getParcelableArrayList("x-items") ?: throw IllegalStateException("x-items are required")
        onSkip = arguments?.getParcelableArrayList("x-skip") ?: emptyList()
        hideOnSkip = arguments?.getBoolean("x-hide-onskip", false) ?: false

        // The adapter is filled and observed before setAdapter, so this first notify also runs the
        // visibility check.
        adapter.slides.clear()
        adapter.slides.addAll(slides)
        adapter.compact = false
        adapter.notifyDataSetChanged()
        tracker.tapDashboardTutorialStart()

        vpContent.setAdapter(adapter)
    }

    interface OnboardingListener {
        fun onNext()
        fun onSkip()
        fun onDeepLink(deepLink: String, fallbackUrl: String)
    }

    companion object {
        private const val ZERO = 0
    }
}
