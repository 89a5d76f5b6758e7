/*
 * Shows a RecyclerView list that mixes section headers with contacts the user can select, and lets
 * a search filter narrow it. The constructor gives the original list to a ContactFilter and copies
 * it into items. Later filter results arrive through ContactFilterListener, which replaces the
 * contents of items. Every count and bind reads that same items list. A ContactType item binds as
 * a header; other items bind as contact rows. A contact row's checkbox writes isSelected back into
 * its ContactViewable and tells the click listener.
 */
package com.alsabex.selfcare.ui.contacts.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import contacts.search.ContactFilter
import app.contacts.ContactSelector

class ContactsBroadcastAdapter(
    private val context: Context?,
    originalItems: ArrayList<out Any>,
    val clickListener: ContactClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * These are the view type ids that getItemViewType returns and onCreateViewHolder switches on.
     * SECTION is 0 and CONTACT is 1.
     */
    enum class RowType(val id: Int) {
        SECTION(0), CONTACT(1)
    }

    /**
     * Holds the rows shown now. ContactFilterListener clears and refills it, so it can differ from
     * the original list.
     */
    val items = ArrayList<Any>()
    private val contactFilter: ContactFilter

    init {
        // The filter keeps originalItems as its source, while items is a separate copy. Clearing
        // items for a filter result therefore leaves the source list intact.
        @Suppress("UNCHECKED_CAST")
        contactFilter = ContactFilter(originalItems as ArrayList<ContactSelector>, ContactFilterListener(this))
        this.items.clear()
        this.items.addAll(originalItems)
    }

    /**
     * Gives every contact row the checked state; each contact whose state changes is passed to
     * the click listener, as a tap on its checkbox would be.
     */
    fun selectAll(checked: Boolean) {
        for (item in items) {
            if (item is ContactViewable && item.isSelected != checked) {
                item.isSelected = checked
                clickListener?.onContactClicked(item)
            }
        }
        // One full redraw runs after the loop, not one per changed row.
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return contactFilter
    }

    override fun getItemViewType(position: Int): Int {
        // Only ContactType items are headers, and anything else counts as a contact. For items
        // [ContactType, ContactViewable], this returns 0 and then 1.
        return when (items[position]) {
            is ContactType -> RowType.SECTION.id
            else -> RowType.CONTACT.id
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * The public items property already creates a JVM getter named getItems(), so this function
     * takes another JVM name to avoid the clash. Kotlin callers still write getItems().
     */
    @JvmName("readItems")
    fun getItems(): ArrayList<Any> {
        return this.items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RowType.SECTION.id -> {
                // attachToRoot is false because the RecyclerView attaches the holder's view
                // itself.
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.contact_section_item, parent, false)
                SectionViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.contact_broadcast_list_item, parent, false)
                ContactViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (items[position]) {
            is ContactViewable -> {
                val contactViewable = items[position] as ContactViewable
                val contactViewHolder = holder as ContactViewHolder
                // A tap anywhere on the row clicks the checkbox, so it takes the same
                // toggle-and-notify path as a direct tap on the box.
                contactViewHolder.itemView.setOnClickListener {
                    contactViewHolder.selectBox.performClick()
                }
                val finalName = contactFilter.highlightMatches(contactViewable.name)
                contactViewHolder.nameText.text = finalName
                // A name that is empty or only whitespace hides the name view.
                contactViewHolder.nameText.visibility =
                    if (TextUtils.isEmpty(contactViewable.name.trim())) View.GONE else View.VISIBLE

                // A contact bound here must have a phone number, because a null value throws
                // NullPointerException.
                val phoneNumber = contactViewable.phoneNumber!!
                val finalPhoneNumber = contactFilter.highlightMatches(phoneNumber)
                contactViewHolder.phoneText.text = finalPhoneNumber
                contactViewHolder.phoneText.visibility =
                    if (TextUtils.isEmpty(phoneNumber.trim())) View.GONE else View.VISIBLE

                contactViewHolder.selectBox.setOnClickListener(null)
                contactViewHolder.selectBox.isChecked = contactViewable.isSelected
                // Holders are reused, so each bind registers a new listener for this row's
                // contact. A CheckBox toggles before its click listener runs, so isChecked already
                // holds the new state here.
                contactViewHolder.selectBox.setOnClickListener {
                    contactViewable.isSelected = contactViewHolder.selectBox.isChecked
                    clickListener?.onContactClicked(contactViewable)
                }
            }
            is ContactType -> {
                val contactType = items[position] as ContactType
                val sectionViewHolder = holder as SectionViewHolder
                // The header shows the type text of the ContactType.
                sectionViewHolder.nameText.text = contactType.type
            }
        }
    }

    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.contact_broadcast_item_name_txt)
        val phoneText: TextView = itemView.findViewById(R.id.contact_broadcast_item_phone_txt)
        val selectBox: CheckBox = itemView.findViewById(R.id.contact_broadcast_item_status)
    }

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.contact_section_name_txt)
    }

    /**
     * This is called for each contact whose selection changes, from a checkbox tap or from
     * selectAll.
     */
    interface ContactClickListener {
        fun onContactClicked(viewable: ContactViewable)
    }

}
