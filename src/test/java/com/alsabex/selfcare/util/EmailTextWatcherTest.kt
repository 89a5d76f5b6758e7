package com.alsabex.selfcare.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmailTextWatcherTest {

    @Test
    fun reportsWhetherTheWholeTextIsAnEmailAddress() {
        val results = mutableListOf<Boolean>()
        val watcher = EmailTextWatcher { results.add(it) }
        watcher.onTextChanged("user@example.com", 0, 0, 0)
        watcher.onTextChanged("user@", 0, 0, 0)
        watcher.onTextChanged("see user@example.com", 0, 0, 0)
        watcher.onTextChanged(null, 0, 0, 0)
        assertEquals(listOf(true, false, false, false), results)
    }
}
