/*
 * Hides the soft keyboard when the search key is pressed in the sheet's search field. It returns
 * true to consume only that action and false for every other action.
 */
package app.countries

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alsabex.selfcare.util.ViewUtils

class SearchEditorActionListener internal constructor(
  private val fragment: CountryListBottomSheet
) : TextView.OnEditorActionListener {

  override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      ViewUtils.hideKeyboard(fragment.requireView())
      true
    } else {
      false
    }
  }
}
