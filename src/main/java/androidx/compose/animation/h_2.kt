package androidx.compose.animation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object h_2 {

    /** Inflates [resource] with the inflater of [view]'s context; [name] names the view argument. */
    @JvmStatic
    fun e(view: View, name: String, resource: Int, root: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(view.context).inflate(resource, root, attach)
}
