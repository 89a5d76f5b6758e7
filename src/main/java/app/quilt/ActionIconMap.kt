/*
 * Maps icon names received as strings to drawable resource ids. A name that is not listed gives
 * null from the map lookup, so callers must handle unknown icons.
 */
package app.quilt

import com.alsabex.selfcare.R

internal object ActionIconMap {

    @JvmField
    val ICON_RES_BY_NAME: Map<String, Int> = mapOf(
        "ic_edit" to R.drawable.ic_edit,
        "ic_info" to R.drawable.ic_info,
        "ic_info_black" to R.drawable.ic_info_black,
        "ic_status_active" to R.drawable.ic_status_active,
        "ic_status_pending" to R.drawable.ic_status_pending,
        "ic_status_inactive" to R.drawable.ic_status_inactive,
        "ic_copy" to R.drawable.ic_copy,
    )
}
