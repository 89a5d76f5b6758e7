/*
 * Profile section row for changing the phone number, with a fixed title and subtitle and a visible
 * chevron. createView either adopts a recycled view, whose tag holds the ItemHolder stored when it
 * was first inflated, or inflates the layout once and tags it. Both branches look up the three
 * child views into lateinit fields before bindViews writes the texts, and the method returns the
 * holder's root view.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ProfileRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import app.dashboard.views.SectionItem

class ChangeNumberItem(
    context: Context,
    val listener: ProfileCardContainer.ProfileCardListener
) : SectionItem() {
    val profileRc: Lazy<ProfileRC> = lazy {
        FirebaseHelper.create(
            ProfileRC::class.java
        )
    }
    private var holder: ItemHolder? = null
    override fun getViewType(): Int = R.layout.profile_user_item_layout

    private lateinit var titleText: TextView
    private lateinit var subTitleText: TextView
    private lateinit var chevronView: ImageView

    override fun createView(
        view: View?,
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): View {
        view?.let {
            // The tag must be an ItemHolder, which holds only for views this class inflated; any
            // other view fails the cast.
            this.holder = view.tag as ItemHolder
            titleText = it.findViewById(R.id.title_text)
            subTitleText = it.findViewById(R.id.value_text)
            chevronView = it.findViewById(R.id.next_action)
            bindViews()
        } ?: kotlin.run {
            // With no recycled view and an existing holder nothing is inflated, and the earlier
            // view is returned again.
            if (holder == null) {
                val inflatedView =
                    layoutInflater.inflate(R.layout.profile_user_item_layout, parent, false)
                // ItemHolder and bindViews() read these views, so they must be bound first
                titleText = inflatedView.findViewById(R.id.title_text)
                subTitleText = inflatedView.findViewById(R.id.value_text)
                chevronView = inflatedView.findViewById(R.id.next_action)
                holder = run {
                    ItemHolder(
                        inflatedView
                    )
                }
                inflatedView.tag = holder
                bindViews()
            }
        }

        return holder!!.itemView
    }


    override fun update(model: BaseDataModel?) {

    }

    private inner class ItemHolder(val itemView: View) {
        init {
            // Runs once per holder, so the chevron is made visible only when the layout is first
            // inflated and recycled views keep that state.
            chevronView.visibility = View.VISIBLE
        }
    }

    /**
     * Called only after the holder and the three views are set, since it writes to the views and
     * attaches the row's click listener to the holder's root view.
     */
    private fun bindViews() {
        titleText.setText(R.string.change_number_title)
        subTitleText.setText(R.string.change_number_subtitle)

        holder?.itemView?.setOnClickListener { }
    }
}
