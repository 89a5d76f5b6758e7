/*
 * Rx Action whose type picks the job: 0 casts obj to the article fragment and tracks a reminder,
 * and any other value sets the discount add-on view model's actionVisibility to GONE.
 */
package com.alsabex.selfcare.data.map

import android.view.View
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import io.reactivex.functions.Action

class ArticleReminderTask(private val type: Int, private val obj: Any) : Action {

    override fun run() {
        when (type) {
            0 -> {
                (obj as NCLEventArticleFragment).trackAction(ArticleActionType.reminder)
            }
            else -> {
                (obj as DiscountAddonViewModel).actionVisibility.set(View.GONE)
            }
        }
    }
}
