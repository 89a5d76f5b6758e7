/*
 * Shows a settings screen with two short lists: a profile section with a liked-items entry and
 * another section with a share entry. onCreateView inflates the layout, finds both RecyclerViews
 * on the raw root and then wraps that root with createContentView. onViewCreated builds each
 * section's DiscoverSetting rows and gives every list its own DiscoverSettingsAdapter with a
 * vertical divider. Clicking a row runs the callback stored in that row's DiscoverSetting.
 * onAttach keeps the host as a FragmentNavigator when the host implements that type.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseResultFragment
import navigation.FragmentNavigator

class DiscoverSettingsFragment : BaseResultFragment() {

    /**
     * Both lists are assigned in onCreateView, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profileList: RecyclerView
    lateinit var othersList: RecyclerView

    var settingsListener: FragmentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves settingsListener null instead of throwing when the host is not a
        // FragmentNavigator.
        settingsListener = context as? FragmentNavigator
    }

    override fun getToolbarTitle() = getString(R.string.ncl_discover_screen_settings)

    override fun getFragmentTag() = "NCLDiscoverSettingsFrag"

    override fun getScreenTitle() = "Non Circles - Settings"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.ncl_fragment_discover_setting, container, false)
        profileList = root.findViewById(R.id.ncl_fragment_discover_setting_profile_list)
        othersList = root.findViewById(R.id.ncl_fragment_discover_setting_others_list)
        return createContentView(inflater, root, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val profileSettingList = arrayListOf<DiscoverSetting>()
        // The action object is stored as the row's callback and is invoked when the row is
        // clicked.
        profileSettingList.add(
            DiscoverSetting(
                R.drawable.ic_bookmark_wht_sml,
                getString(R.string.ncl_discover_screen_settings_liked),
                ProfileItemNavigateAction(this@DiscoverSettingsFragment)
            )
        )
        val profileAdapter = DiscoverSettingsAdapter(profileSettingList)
        profileList.adapter = profileAdapter
        // DividerItemDecoration takes its divider drawable from the activity's theme.
        profileList.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        val otherSettingList = arrayListOf<DiscoverSetting>()
        otherSettingList.add(
            DiscoverSetting(
                R.drawable.ic_discover_setting_share,
                getString(R.string.ncl_discover_screen_settings_share),
                OtherItemsShareAction(this@DiscoverSettingsFragment)
            )
        )
        val otherAdapter = DiscoverSettingsAdapter(otherSettingList)
        othersList.adapter = otherAdapter
        othersList.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
    }

    class DiscoverSettingsAdapter(items: ArrayList<DiscoverSetting>) : RecyclerView.Adapter<DiscoverSettingViewHolder>() {
        /**
         * The passed list itself is kept, exposed here as a read-only List.
         */
        val items: List<DiscoverSetting> = items

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverSettingViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ncl_fragment_discover_setting_item, parent, false)
            return DiscoverSettingViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: DiscoverSettingViewHolder, position: Int) {
            val settingItem = items[position]
            // The icon is set as the view's background, not as its image source.
            holder.itemIcon.setBackgroundResource(settingItem.settingIconId)
            holder.itemTitle.text = settingItem.settingName
            // Each bind replaces the listener, so a recycled holder runs the callback of the item
            // it currently shows.
            holder.itemContainer.setOnClickListener {
                settingItem.callback.invoke()
            }
        }
    }

    class DiscoverSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * All three ids must exist in the item layout, because a null lookup assigned to these
         * non-null vals throws when the holder is built.
         */
        val itemContainer: View = itemView.findViewById(R.id.ncl_fragment_discover_setting_item_container)
        val itemIcon: ImageView = itemView.findViewById(R.id.ncl_fragment_discover_setting_item_icon)
        val itemTitle: TextView = itemView.findViewById(R.id.ncl_fragment_discover_setting_item_title)
    }

    data class DiscoverSetting(
        val settingIconId: Int,
        val settingName: String,
        val callback: () -> Unit
    )

    object DiscoverSettingsFragmentFactory {
        @JvmStatic
        fun newInstance(): DiscoverSettingsFragment {
            // A new instance is returned each time with no arguments set.
            val discoverSettingFragment = DiscoverSettingsFragment()
            return discoverSettingFragment
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
