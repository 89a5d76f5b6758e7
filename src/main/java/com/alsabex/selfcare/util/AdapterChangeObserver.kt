/*
 * Runs the given callback whenever the observed adapter reports a full data change.
 */
package com.alsabex.selfcare.util

import androidx.recyclerview.widget.RecyclerView

class AdapterChangeObserver(private val callback: Function0<Unit>) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        callback.invoke()
    }
}
