/*
 * Shows offline-roaming network help: a header, a subheader with a link, and a nested list of
 * step-by-step guides for Android and iOS. In onViewCreated the views are looked up, and the guide
 * data is built from string resources and handed to PlatformHelpAdapter, which gives each
 * platform's guides to GuideAdapter. Links in the subheader and in each platform's third guide
 * title ask the host's FragmentNavigator to open another screen by a numeric type. They do nothing
 * if the host is not a FragmentNavigator. The footer is always hidden.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.createClickableText
import navigation.FragmentNavigator

class OfflineNetworkHelpFragment3: BaseFragment() {

    /**
     * Set in onViewCreated; reading them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var headerView: TextView
    private lateinit var subHeaderView: TextView
    private lateinit var footerView: TextView
    /**
     * Filled in onAttach from the host context; stays null when the host is not a
     * FragmentNavigator.
     */
    private var fragmentNavigator: FragmentNavigator? = null

    /**
     * One span shared by both platforms' third guide titles, so either link opens the same target
     * screen.
     */
    private val linkSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            fragmentNavigator?.createFragmentByType(TARGET_FRAGMENT_INT, false)
        }
    }

    /**
     * Screen title and fragment tag both return the same constant TAG.
     */
    override fun getScreenTitle(): String = TAG

    override fun getFragmentTag(): String = TAG

    override fun getToolbarTitle(): String {
        return getString(R.string.offline_roaming_menu_setup)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentNavigator = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the container's context and without attaching, leaving the fragment
        // framework to add the view.
        return LayoutInflater.from(container?.context).inflate(R.layout.cc_fragment_offline_network_help_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView = view.findViewById(R.id.tvHeader)
        subHeaderView = view.findViewById(R.id.tvSubHeader)
        footerView = view.findViewById(R.id.tvFooter)
        view.findViewById<RecyclerView>(R.id.rvNetworkHelp).apply {
            // Builds two platform entries, Android then iOS, each with four guides in order, the
            // third having a clickable title built from two string resources and linkSpan.
            listOf(
                PlatformHelpAdapter.PlatformHelp(
                    platform = getString(R.string.offline_roaming_help_android_platform),
                    guides = arrayListOf(
                        PlatformHelpAdapter.PlatformHelp.GuideItem(
                            title = getString(R.string.offline_roaming_help_android_header_1),
                            description = getString(R.string.offline_roaming_help_android_description_1)),
                        PlatformHelpAdapter.PlatformHelp.GuideItem(
                            title = getString(R.string.offline_roaming_help_android_header_2),
                            description = getString(R.string.offline_roaming_help_android_description_2)),
                        PlatformHelpAdapter.PlatformHelp.GuideItem(
                            title = createClickableText(this@OfflineNetworkHelpFragment3.context, R.string.offline_roaming_help_android_header_3,
                                R.string.offline_roaming_help_android_header_31, linkSpan),
                            description = getString(R.string.offline_roaming_help_android_description_3)),
                        PlatformHelpAdapter.PlatformHelp.GuideItem(
                            title = getString(R.string.offline_roaming_help_android_header_4),
                            description = getString(R.string.offline_roaming_help_android_description_4))
                    ).apply {
                        // The third guide is only kept for the "sg" country
                        if (!"sg".equals("sg", ignoreCase = true)) {
                            removeAt(2)
                        }
                    }),
                PlatformHelpAdapter.PlatformHelp(
                    platform = getString(R.string.offline_roaming_help_ios_platform),
                    guides = arrayListOf(
                        PlatformHelpAdapter.PlatformHelp.GuideItem(
                            title = getString(R.string.offline_roaming_help_ios_header_1),
                            description = getString(R.string.offline_roaming_help_ios_description_1)),
                        PlatformHelpAdapter.PlatformHelp.GuideItem(
                            title = getString(R.string.offline_roaming_help_ios_header_2),
                            description = getString(R.string.offline_roaming_help_ios_description_2)),
                        PlatformHelpAdapter.PlatformHelp.GuideItem(
                            title = createClickableText(this@OfflineNetworkHelpFragment3.context, R.string.offline_roaming_help_ios_header_3,
                                R.string.offline_roaming_help_ios_header_31, linkSpan),
                            description = getString(R.string.offline_roaming_help_ios_description_3)),
                        PlatformHelpAdapter.PlatformHelp.GuideItem(
                            title = getString(R.string.offline_roaming_help_ios_header_4),
                            description = getString(R.string.offline_roaming_help_ios_description_4))
                    ).apply {
                        // The third guide is only kept for the "sg" country
                        if (!"sg".equals("sg", ignoreCase = true)) {
                            removeAt(2)
                        }
                    })).let { platformHelps ->
                adapter = PlatformHelpAdapter(platformHelps)
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Nested scrolling is turned off, so this list does not take part in nested scroll
                // events with its parents.
                isNestedScrollingEnabled = false
            }
        }
        headerView.setText(getString(R.string.offline_roaming_network_help_header))
        // Set before the text so the clickable span in the subheader receives taps; without it the
        // link would show but do nothing.
        subHeaderView.movementMethod = LinkMovementMethod.getInstance()
        // The subheader link leads to TARGET_MOBILE_SEGMENT, while the guide-title links lead to
        // TARGET_FRAGMENT_INT.
        subHeaderView.text = createClickableText(context, R.string.offline_roaming_network_help_subheader,
            R.string.offline_roaming_network_help_skip_last_segment, object: ClickableSpan() {
                override fun onClick(widget: View) {
                    fragmentNavigator?.createFragmentByType(TARGET_MOBILE_SEGMENT, false)
                }
            })
        // Hidden unconditionally; this screen shows no footer.
        footerView.visibility = View.GONE
    }

    /**
     * newInstance passes the bundle through unchanged as the arguments; a null bundle leaves the
     * fragment without arguments.
     */
    object Factory {
        /**
         * Lets Java callers use Factory.newInstance without going through INSTANCE.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): OfflineNetworkHelpFragment3 {
            return OfflineNetworkHelpFragment3().apply {
                arguments = bundle
            }
        }
    }
    companion object {
        private const val TAG = "v0"

        /**
         * Numeric screen types passed to FragmentNavigator.createFragmentByType by the two kinds
         * of link.
         */
        private const val TARGET_FRAGMENT_INT = 14006

        private const val TARGET_MOBILE_SEGMENT = 14005
    }
}
