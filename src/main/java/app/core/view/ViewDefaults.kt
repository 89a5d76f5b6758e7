package app.core.view

import androidx.core.view.n1_2

/**
 * The property has no backing field, so two reads can differ.
 */
object ViewDefaults {

    /**
     * Read from the androidx.core.view helper on every access.
     */
    val opacity: Int
        get() = n1_2.d()

}
