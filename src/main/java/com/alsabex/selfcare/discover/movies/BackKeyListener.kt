/*
 * Only on key-down of Back, tells the movie details fragment its preferences changed and returns
 * true to consume the event; every other key event passes on.
 */
package com.alsabex.selfcare.discover.movies

import android.view.KeyEvent
import android.view.View

class BackKeyListener(val fragment: MovieDetailsFragment) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.notifyPreferencesChanged()
            true
        } else {
            false
        }
    }
}
