/*
 * Mutable holder for a badge's title, subtitle and progress data, all null at first.
 */
package com.alsabex.selfcare.v2.badges

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress

class BadgeModel {
    var title: String? = null
    var subtitle: String? = null
    var data: LoyaltyProgress.Data? = null
}
