package app.clicklisteners

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog fragments. Dialog texts reach a dialog through its arguments, filled
 * from a [Builder] under "x_title", "x_pos_btn" and "x_neg_btn".
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Texts and extra arguments of a dialog before it is built.
     */
    open class Builder {
        var title: String? = null
        var positiveButton: String? = null
        var negativeButton: String? = null
        var extras: Bundle = Bundle()
    }
}
