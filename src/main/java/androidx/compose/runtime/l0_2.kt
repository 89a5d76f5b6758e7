package androidx.compose.runtime

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object l0_2 {

    /** Inflates [resource] with the inflater of [view]'s context, into [root] when [attach] is set. */
    @JvmStatic
    fun b(view: View, resource: Int, root: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(view.context).inflate(resource, root, attach)

    /** Appends [value] and then [suffix] to [builder] and returns the whole text. */
    @JvmStatic
    fun c(builder: StringBuilder, value: Any?, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }
}
