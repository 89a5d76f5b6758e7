/*
 * Handles the keyboard's search action on the movie search field only by hiding the keyboard and
 * consuming the action. Any other action returns false, leaving it to default handling.
 */
package com.alsabex.selfcare.discover.movies

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alsabex.selfcare.util.ViewUtils

class SearchEditorActionListener(val searchFragment: MoviesSearchFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(_view: TextView?, action: Int, event: KeyEvent?): Boolean {
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            // hide keyboard
            ViewUtils.hideKeyboard(searchFragment.movieSearchET)
            return true
        }
        return false
    }
}
