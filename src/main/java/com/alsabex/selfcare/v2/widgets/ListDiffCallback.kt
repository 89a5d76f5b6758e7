/*
 * Diff callback comparing two lists by equality. The same equals check decides both identity and
 * contents, so DiffUtil reports a changed item as a removal plus an insertion rather than a
 * change. Null entries compare with Kotlin's null-safe ==.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(private val oldList: List<Any?>, private val newList: List<Any?>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
