/*
 * A function object that returns the given list unchanged, typed as Iterable.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

class ListToIterable : (List<*>) -> Iterable<*> {
    companion object {
        val instance = ListToIterable()
    }

    override fun invoke(list: List<*>): Iterable<*> {
        return list
    }
}
