/*
 * Takes the filtered contacts that the search filter publishes, replaces every row in the
 * adapter's shared item list with them, and redraws the whole list.
 */
package com.alsabex.selfcare.ui.contacts.adapter

import app.contacts.ContactSelector
import contacts.search.ContactFilter

class ContactFilterListener(private val adapter: ContactsBroadcastAdapter) :
    ContactFilter.FilterListener {
    override fun onResultsPublished(contactListFiltered: ArrayList<ContactSelector>) {
        this.adapter.getItems().clear();
        this.adapter.getItems().addAll(contactListFiltered)
        this.adapter.notifyDataSetChanged()
    }
}
