/*
 * Holds the action, icon, title and description for the waiver request form entry in the help
 * section.
 */
package com.alsabex.selfcare.model

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.HelpEnum

class HelpWaiverRequestForm constructor(
    val action: Action?,
    val icon: String?,
    val title: String?,
    val description: String?
) : HelpSectionItems {

    /**
     * The id is the constant's ordinal, so reordering HelpEnum changes it.
     */
    override val id: Int
        get() = HelpEnum.WAIVER_REQUEST_FORM.ordinal
}
